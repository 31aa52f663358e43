/*
 * Base for the camera activities. onCreate sets the layout from setLayoutId, then calls initV and
 * then initD, so views exist before data is loaded.
 */
package com.weltetia.ixallxs.gxbnwwa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Camera activity base: sets the layout, then builds the views and loads the data.
 */
abstract class BaseCameraActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }
}
