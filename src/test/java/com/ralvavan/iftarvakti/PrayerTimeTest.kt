package com.ralvavan.iftarvakti

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.ralvavan.iftarvakti.ui.fragment.prayertime.PrayerTime2
import com.ralvavan.iftarvakti.ui.main.MainActivity

import java.time.LocalDate
import java.util.TimeZone

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PrayerTimeTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun isRed(main: MainActivity, id: Int) = (main.findViewById<View>(id).background as? ColorDrawable)?.color == Color.RED

    @Test
    fun showsTodaysTimesOfTheSavedDistrict() {
        atLocalTime(14, 0)
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        useExport("9541", days(25))
        val main = start()

        val loading = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("yükleniyor..", shadowOf(loading).title)
        assertFalse(loading.isShowing)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is PrayerTime2)
        assertEquals("İSTANBUL/İSTANBUL", text(main, R.id.tvSehir))
        assertTrue(text(main, R.id.tvGun).startsWith(LocalDate.now().toString() + "/"))
        assertEquals(listOf("06:44", "08:16", "11:04", "13:06", "15:24", "17:44", "19:11"),
            listOf(R.id.tvSabahVakti, R.id.tvGunesVakti, R.id.tvKibleVakti, R.id.tvOglenVakti, R.id.tvIkindiVakti,
                R.id.tvAksamVakti, R.id.tvYatsiVakti).map { text(main, it) })
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(notifications).getNotification(21) != null)
        val countdown = main.findViewById<CountdownView>(R.id.count_timer).remainTime
        assertTrue("$countdown", Math.abs(countdown - 84 * 60000) < 120000)
        assertTrue(isRed(main, R.id.llOglen))
    }
}
