/*
 * For each intent it handles, sets a repeating wake-up alarm that later sends a "prayerTime"
 * broadcast to BroadCastReceiverTimer, carrying every extra of the handled intent.
 */
package com.ralvavan.iftarvakti.services

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class UpdateService : IntentService("prayerTimer") {
    override fun onHandleIntent(intent: Intent?) {
        // Both extras default to 0 when absent; the intent itself must be non-null or the !!
        // throws.
        val diff = intent!!.getLongExtra("diff", 0L)
        val currentTime = intent.getLongExtra("currentTime", 0L)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Create a PendingIntent to launch an instance of
        // BroadCastReceiverTimer, as a "prayerTime" broadcast with this intent's title and vakit
        val i = Intent(
            this,
            BroadCastReceiverTimer::class.java
        ).setAction("prayerTime").putExtras(intent)

        // Extras are not part of intent equality, so with request code 2 and flags 0 a later call
        // gets the existing PendingIntent with its first extras, and the alarm set with it
        // replaces the earlier one.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            2,
            i,
            0
        )

        // ELAPSED_REALTIME_WAKEUP reads currentTime as milliseconds since boot, not wall-clock
        // time; diff is the repeat interval, and inexact repeating lets the system shift each
        // firing.
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            currentTime,
            diff, pendingIntent
        )
    }
}
