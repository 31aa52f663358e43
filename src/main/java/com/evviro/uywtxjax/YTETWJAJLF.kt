/*
 * Keeps a sticky foreground service alive with a custom-layout notification; tapping the
 * notification's clickable view opens SplashActivityZs. onCreate publishes the running service in
 * the companion `instance` field and onDestroy clears it, so other code can call update() only
 * while the service exists. Both onStartCommand and update post the notification under the same ID
 * through createNotification, which also registers the channel on API 26 and later before
 * building.
 */
package com.evviro.uywtxjax

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.qq.e.R
import com.ywtwgxa.usywty.YTETWJAJKF

class YTETWJAJLF : Service() {
    /**
     * Every startForeground call uses this ID, so update replaces the shown notification instead
     * of adding a second one.
     */
    private val NOTIFICATION_ID = 109090
    private val CHANNEL_ID = "ForegroundServiceChannel"

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun update() {
        startForeground(NOTIFICATION_ID, createNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // START_STICKY lets the system recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Passing true also removes the notification from the status bar.
        stopForeground(true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotification(): Notification {
        // Channels exist only from Android O; registering an existing channel ID again does not
        // create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                YTETWJAJKF.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }
        val remoteViews = RemoteViews(
            YTETWJAJKF.CONTEXT.packageName,
            com.lantavio.photo.wmzjzzz.R.layout.gywzwy_djba
        )

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val qtPendingIntent = PendingIntent.getActivity(
            this, 0, Intent(
                this,
                SplashActivityZs::class.java
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(com.lantavio.photo.wmzjzzz.R.id.ptyb_cydwv, qtPendingIntent)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(com.lantavio.photo.wmzjzzz.R.mipmap.ehgcyjq_qdgaz_chlmzy)
            .setCustomContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    companion object {
        /**
         * The lint warning about holding a Context statically is suppressed; the reference lives
         * only between onCreate and onDestroy, and the private setter keeps outside code from
         * changing it.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: YTETWJAJLF? = null
            private set

    }
}
