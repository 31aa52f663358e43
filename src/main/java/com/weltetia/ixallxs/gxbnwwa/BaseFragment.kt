/*
 * Base fragment whose view comes from setJkLayoutResId. Once the view is created, onViewCreated
 * calls initJkView and then initJkData, so both run with the view already in place.
 */
package com.weltetia.ixallxs.gxbnwwa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment base: inflates the layout, then builds the views and loads the data.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setJkLayoutResId(): Int

    abstract fun initJkView()

    abstract fun initJkData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(setJkLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initJkView()
        initJkData()
    }
}
