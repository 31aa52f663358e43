/*
 * Adds a lazily created view model to BaseActivity. BaseActivity.onCreate first runs the layout,
 * initJkView and initJkData; then initImmersionBar and startObserve follow. Observers are
 * therefore registered only after initJkData returns.
 */
package com.weltetia.ixallxs.gxbnwwa

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Activity base with a view model: the subclass supplies it in initJkViewM (Koin getViewModel)
 * and observes it in startObserve.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {

    /**
     * Created on first access; a null from initJkViewM throws NullPointerException then.
     */
    val mViewModel: VM by lazy { initJkViewM()!! }

    abstract fun initJkViewM(): VM?

    abstract fun startObserve()

    open fun initImmersionBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        startObserve()
    }
}
