/*
 * Application start-up. It stores the application context in a static field, restarts Koin with a
 * module that builds FeedbackViewModel for viewModel injection, and registers
 * ClearActivityReceiver.
 */
package com.ywtwgxa.usywty

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.casdeq.uyekxk.FeedbackViewModel
import com.evviro.uywtxjax.ClearActivityReceiver
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class YTETWJAJKF : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so that Koin and the receiver can already read CONTEXT. Reading it
        // before onCreate throws, because the property is lateinit.
        CONTEXT = this
        // A new Application object (a test run) replaces the Koin instance of the previous one.
        stopKoin()
        startKoin {
            androidContext(this@YTETWJAJKF)
            modules(module {
                // Koin's viewModel definition gives each owner its own instance.
                viewModel { FeedbackViewModel() }
            })
        }
        ClearActivityReceiver.register(this)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context
    }
}
