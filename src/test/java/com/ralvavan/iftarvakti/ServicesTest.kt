/*
 * Robolectric tests of the app's broadcasts and UpdateService. A prayerTime broadcast carrying
 * title and vakit extras posts one notification. Time, date and time zone broadcasts are recorded
 * by MainActivity's receiver. UpdateService schedules a repeating alarm whose broadcast posts the
 * same notification.
 */
package com.ralvavan.iftarvakti

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import com.ralvavan.iftarvakti.services.BroadCastReceiverTimer
import com.ralvavan.iftarvakti.services.UpdateService
import com.ralvavan.iftarvakti.ui.main.MainActivity

import java.util.Locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun prayerTimeBroadcastPostsANotification() {
        // The action alone routes the broadcast, and the notification text combines the title and
        // vakit extras.
        app.sendBroadcast(Intent("prayerTime").putExtra("title", "İSTANBUL").putExtra("vakit", "Akşam"))
        idle()

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("Namaz Vakti", notifications[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("İSTANBUL İçin Akşam Namazı Vakti", notifications[0].extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun systemChangesAreRecorded() {
        // A fresh activity is set up for each action, and the action is the assertion message, so
        // a failure names the broadcast that was not recorded.
        for (action in listOf(Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED)) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            app.sendBroadcast(Intent(action))
            idle()
            assertEquals(action, "timeChanged", main.broadCastReceiver.changedName)
        }
        // Calling onReceive directly with a locale change stores the default locale's language.
        val receiver = BroadCastReceiverTimer()
        receiver.onReceive(app, Intent(Intent.ACTION_LOCALE_CHANGED))
        assertEquals(Locale.getDefault().language, receiver.language)
    }

    @Test
    fun updateServiceSetsARepeatingAlarmForTheReceiver() {
        val intent = Intent(app, UpdateService::class.java).putExtra("diff", 60000L).putExtra("currentTime", 5000L)
            .putExtra("title", "İSTANBUL").putExtra("vakit", "Akşam")
        // create() followed by startCommand with flags 0 and start id 1 runs the service's start
        // command once.
        Robolectric.buildService(UpdateService::class.java, intent).create().startCommand(0, 1)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to five seconds until an alarm appears, then requires exactly
        // one.
        while (alarms.scheduledAlarms.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        // The currentTime extra 5000 becomes the trigger time and diff 60000 becomes the repeat
        // interval, on the elapsed-realtime clock.
        assertEquals(5000L, alarm.triggerAtTime)
        assertEquals(60000L, alarm.interval)
        val operation = shadowOf(alarm.operation)
        assertTrue(operation.isBroadcastIntent)
        assertEquals(BroadCastReceiverTimer::class.java.name, operation.savedIntent.component!!.className)

        // Sending the alarm's pending intent delivers it to BroadCastReceiverTimer, which posts
        // the notification built from the title and vakit extras.
        alarm.operation!!.send()
        idle()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("İSTANBUL İçin Akşam Namazı Vakti", notifications.single().extras.getString(Notification.EXTRA_TEXT))
    }
}
