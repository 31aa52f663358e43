/*
 * Posts a high-priority notification built from a custom layout and takes it down again. Only one
 * view in the layout responds to a tap, and that tap opens SplashActivityZs. showNotify creates
 * the channel, builds the RemoteViews and the PendingIntent, posts under the fixed id and then
 * schedules a cancel. The NotificationManager it fetches is stored in a field that the delayed
 * cancel and removeNotify both read.
 */
package com.evviro.uywtxjax

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.lantavio.photo.wmzjzzz.ui.splash.SplashActivityZs
import com.qq.e.R
import com.ywtwgxa.usywty.YTETWJAJKF

/**
 * 横幅通知工具
 */
object NotifyUtils {
    /**
     * Fixed id, so a second banner replaces the first, and any cancel removes whichever banner is
     * showing.
     */
    private const val NOTIFICATION_ID = 88888
    /**
     * Once a channel with this id exists, creating it again leaves its importance unchanged, so
     * repeated showNotify calls keep the first channel.
     */
    private const val CHANNEL_ID = "hengfu"
    private var notifiManager: NotificationManager? = null

    /**
     * The manager is kept for removeNotify. Before the first showNotify it is null, so
     * removeNotify does nothing.
     */
    fun showNotify(context: Context) {
        //获取通知管理器
        notifiManager = context.getSystemService(NotificationManager::class.java)
        //android 8.0以上需要设置渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance is what lets the notification show as a heads-up banner on 8.0 and
            // later.
            val channel = NotificationChannel(
                CHANNEL_ID,
                YTETWJAJKF.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notifiManager?.createNotificationChannel(channel)
        }
        // The system inflates RemoteViews in its own process, so the layout is named by package
        // name and resource id rather than by a view object.
        val remoteViews = RemoteViews(
            YTETWJAJKF.CONTEXT.packageName,
            com.lantavio.photo.wmzjzzz.R.layout.rmrdlau_jmleki_wipcxt )
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses and updates the same
        // PendingIntent. FLAG_IMMUTABLE is the flag Android 12 and later require to be stated.
        val qtPendingIntent = PendingIntent.getActivity(
            context, 0, Intent(
                context,
                SplashActivityZs::class.java
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only a tap on this view id opens the activity; other parts of the layout do nothing.
        remoteViews.setOnClickPendingIntent(com.lantavio.photo.wmzjzzz.R.id.swggwf_fdqp_uyycxp, qtPendingIntent)

        // setPriority controls the heads-up behaviour below 8.0, where channels do not exist.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(com.lantavio.photo.wmzjzzz.R.mipmap.ehgcyjq_qdgaz_chlmzy)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        notifiManager?.notify(NOTIFICATION_ID, builder.build())
        // Each call schedules its own cancel after 5000 ms. An earlier call's pending cancel also
        // removes a banner posted after it.
        Handler(Looper.getMainLooper()).postDelayed({
            notifiManager?.cancel(NOTIFICATION_ID)
        }, 5000)
    }

    fun removeNotify() {
        notifiManager?.cancel(NOTIFICATION_ID)
    }
}
