/*
 * On the "clearactivity_action" broadcast, it asks the YTETWJAJLF service to update() if
 * isServiceRunning reports that the service runs in the YTETWJAJKF.CONTEXT context. The companion
 * keeps at most one registered receiver. Once unregister clears the field, a later register
 * creates a fresh one.
 */
package com.evviro.uywtxjax

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ytexja.jxjakxs.isServiceRunning
import com.ywtwgxa.usywty.YTETWJAJKF

/**
 * 监听 clearactivity_action 广播，刷新前台服务通知
 */
class ClearActivityReceiver : BroadcastReceiver() {

    /**
     * instance may be null once the service is destroyed, so update() is only reached through a
     * safe call.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The literal is compared against the action, so a null intent or a null action gives
        // false instead of throwing.
        if ("clearactivity_action" == intent?.action) {
            if (isServiceRunning(YTETWJAJKF.CONTEXT,YTETWJAJLF::class.java)) {
                YTETWJAJLF.instance?.update()
            }
        }
    }

    companion object {
        /**
         * Besides holding the receiver, this field is the only record of whether one is
         * registered.
         */
        private var instance: ClearActivityReceiver? = null
        fun register(context: Context) {
            // Keeps a single registration. Further calls are ignored until unregister.
            if (instance == null) {
                instance = ClearActivityReceiver()
                val filter = IntentFilter("clearactivity_action")
                context.registerReceiver(instance, filter)
            }
        }

        fun unregister(context: Context) {
            // Without a prior register this does nothing, so unregisterReceiver never sees an
            // unknown receiver.
            if (instance != null) {
                context.unregisterReceiver(instance)
                instance = null
            }
        }
    }
}
