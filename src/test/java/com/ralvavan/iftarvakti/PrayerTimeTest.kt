/*
 * Robolectric tests of how prayer times from the written export reach PrayerTime2,
 * MonthlyPrayTimesFragment and their presenters. atLocalTime sets the default time zone so the
 * wall clock lands on a chosen hour, and restoreZone puts the earlier zone back after each test.
 * Each test saves the district and writes the export before starting MainActivity. Later database
 * writes check which listeners still react.
 */
package com.ralvavan.iftarvakti

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.countdownview.CountdownView

import com.google.android.material.navigation.NavigationView
import com.google.firebase.database.FirebaseDatabase
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import com.ralvavan.iftarvakti.ui.fragment.mothly.MonthlyPrayTimesFragment
import com.ralvavan.iftarvakti.ui.fragment.mothly.MonthlyPresenter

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
    /**
     * Read when JUnit creates the test instance, which it does for each test, so before any
     * atLocalTime call.
     */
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
        // At 14:00 the next time in the export is 15:24, 84 minutes away. The countdown check
        // allows two minutes, because the real clock moves and atLocalTime works in whole minutes.
        atLocalTime(14, 0)
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        useExport("9541", days(25))
        val main = start()

        // The loading dialog was created during start and must already be dismissed once the data
        // has arrived.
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
        assertEquals(R.layout.notif_screen, shadowOf(notifications).getNotification(21).contentView.layoutId)
        val countdown = main.findViewById<CountdownView>(R.id.count_timer).remainTime
        assertTrue("$countdown", Math.abs(countdown - 84 * 60000) < 120000)
        // Noon at 13:06 has passed and afternoon at 15:24 has not, so llOglen is the red row.
        assertTrue(isRed(main, R.id.llOglen))
    }

    @Test
    fun currentRowAndCountdownFollowTheTimeOfDay() {
        // local time -> the red row (none between Güneş and Öğle), minutes to the prayer counted down to
        val cases = listOf(
            Triple(7 * 60, R.id.llImsak, 13 * 60 + 6),
            Triple(10 * 60, 0, 13 * 60 + 6),
            Triple(16 * 60, R.id.lllIkindi, 17 * 60 + 44),
            Triple(18 * 60, R.id.llAksam, 19 * 60 + 11),
            Triple(21 * 60, R.id.llYatsi, 24 * 60 + 6 * 60 + 44))
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        // The countdown from 07:00 and from 10:00 both target 13:06, skipping 08:16. At 21:00 it
        // runs to the next day's 06:44, which is 1844 − 1260 = 584 minutes.
        for ((now, red, next) in cases) {
            atLocalTime(now / 60, now % 60)
            // For each case the export is rewritten with 22 days from today, and a new activity
            // starts under the new zone.
            useExport("9541", days(22))
            val main = start()
            val rows = listOf(R.id.llImsak, R.id.llSabah, R.id.llOglen, R.id.lllIkindi, R.id.llAksam, R.id.llYatsi)
            // Filtering both sides through rows turns red 0 into an empty list, so the 10:00 case
            // asserts that no row is red.
            assertEquals("$now", rows.filter { it == red }, rows.filter { isRed(main, it) })
            val countdown = main.findViewById<CountdownView>(R.id.count_timer).remainTime
            assertTrue("$now: $countdown", Math.abs(countdown - (next - now) * 60000L) < 120000)
        }
    }

    @Test
    fun bothPresentersTurnDatabaseTimesIntoClockTimes() {
        atLocalTime(12, 0)
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        // One digit after the point counts as tens of minutes and a whole number gives :00, so 5.3
        // becomes 05:30 and 7 becomes 07:00. The 21 later days bring the total to 22.
        useExport("9541", listOf(day(LocalDate.now(), listOf("5.3", "7", "11.04", "12.45", "15.24", "17.44", "19.11"))) + days(21, LocalDate.now().plusDays(1)))
        val main = start()
        assertEquals(listOf("05:30", "07:00", "12:45"), listOf(R.id.tvSabahVakti, R.id.tvGunesVakti, R.id.tvOglenVakti).map { text(main, it) })

        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_monthly_time, 0)
        idle()
        val row = main.findViewById<RecyclerView>(R.id.rlcViewWeekTimeList).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("05:30", "07:00", "12:45"),
            listOf(R.id.tvSabahVakti_item, R.id.tvGunesVakti_item, R.id.tvOglenVakti_item).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun daysBeforeTodayAreFlaggedAndMalformedDaysSkipped() {
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        val today = LocalDate.now()
        // Two past days, one malformed day 30 days ahead holding only morning, then 20 days from
        // today. The malformed day is dropped, leaving 22.
        useExport("9541", days(2, today.minusDays(2)) + "{\"${today.plusDays(30)}\": [{\"morning\": 6.44}]}" + days(20))
        val main = start()
        val prayerTime = main.supportFragmentManager.findFragmentById(R.id.frame) as PrayerTime2
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_monthly_time, 0)
        idle()
        val monthly = main.supportFragmentManager.findFragmentById(R.id.frame) as MonthlyPrayTimesFragment

        // Both presenters parse the same export and must agree: the two past days are flagged
        // finished, today and later days are not.
        for (list in listOf(prayerTime.mPresenter.list, (monthly.mPresenter as MonthlyPresenter).list)) {
            assertEquals(22, list.size)
            assertEquals(listOf(true, true, false, false), list.take(4).map { it.isFinished })
            assertFalse(list.any { it.date == today.plusDays(30).toString() })
        }
    }

    @Test
    fun listenersFollowChangesUntilTheirViewOrDistrictIsGone() {
        atLocalTime(14, 0)
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        useExport("9541", days(25))
        val main = start()
        val prayerTime = main.supportFragmentManager.findFragmentById(R.id.frame) as PrayerTime2
        // Writing under vakit1 through this reference reaches the listeners the presenters
        // attached.
        val vakit = FirebaseDatabase.getInstance().reference.child("vakit1")
        vakit.child("9541").setValue(dayValues(22, listOf("6.44", "8.16", "11.04", "13.1", "15.24", "17.44", "19.11")))
        idle()
        assertEquals(22, prayerTime.mPresenter.list.size)
        // PrayerTime2 follows the write, and 13.1 shows as 13:10.
        assertEquals("13:10", text(main, R.id.tvOglenVakti))

        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_monthly_time, 0)
        idle()
        vakit.child("9541").setValue(dayValues(23))
        idle()
        // Once the monthly screen replaces it, PrayerTime2's list no longer follows writes and
        // stays at 22, while the monthly adapter moves to 23.
        assertEquals(22, prayerTime.mPresenter.list.size)
        assertEquals(23, main.findViewById<RecyclerView>(R.id.rlcViewWeekTimeList).adapter!!.itemCount)

        val monthly = (main.supportFragmentManager.findFragmentById(R.id.frame) as MonthlyPrayTimesFragment).mPresenter as MonthlyPresenter
        vakit.child("9552").setValue(dayValues(21))
        // getPrayerTime(9552) moves the monthly presenter to another district. The later write to
        // 9541 must leave its list at 9552's 21 days.
        monthly.getPrayerTime(9552)
        vakit.child("9541").setValue(dayValues(24))
        idle()
        assertEquals(21, monthly.list.size)

        // After the monthly fragment is replaced, writes to 9552 no longer change its presenter's
        // list.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_names_Allah, 0)
        idle()
        vakit.child("9552").setValue(dayValues(22))
        idle()
        assertEquals(21, monthly.list.size)
    }

    @Test
    fun twentyDaysOrFewerShowNothing() {
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        useExport("9541", days(20))
        val main = start()

        // With 20 days the loading dialog stays up and the texts stay empty. SelectCityTest shows
        // that 21 days do load.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("", text(main, R.id.tvSehir))
        assertEquals("", text(main, R.id.tvSabahVakti))
    }

    @Test
    fun modelNamesEachValueUnderItsOwnField() {
        // The constructor takes kible second and sun third, while toString lists sun second and
        // kible last. Each value must appear under its own name.
        val model = ModelPrayerTime("06:44", "11:04", "08:16", "13:06", "15:24", "17:44", "19:11", "2026-12-17", false)
        assertEquals("(morning='06:44', sun='08:16', afternoon='15:24', noon='13:06', evening='17:44', night='19:11', kible='11:04')",
            model.toString())
    }
}
