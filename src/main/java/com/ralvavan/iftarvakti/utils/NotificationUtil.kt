/*
 * Posts a notification under one fixed channel and id. On Android O and later it registers the
 * channel first, because that version needs a channel for the notification to appear.
 */
package com.ralvavan.iftarvakti.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.ralvavan.iftarvakti.R

/**
 * Posts a notification with the app's logo, on its own channel where the Android version needs
 * one.
 */
class NotificationUtil {

    private val channelId = "prayerTime"
    /**
     * Every call reuses id 1, so a new notification replaces the previous one instead of stacking.
     */
    private val notificationId = 1

    fun showNotification(context: Context, title: String, message: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists updates that channel, so repeating this on
        // every post still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // With setAutoCancel the notification is removed when the user taps it.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(notificationId, notification)
    }
}
