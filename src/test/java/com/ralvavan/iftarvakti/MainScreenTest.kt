/*
 * Robolectric tests of MainActivity with a saved district. Before each test, district İSTANBUL
 * with id 9541 is saved and given an export of 25 days starting two days ago, and then a fresh
 * activity is set up. Helpers pick drawer items and read the fragment in R.id.frame, the toolbar
 * title and the texts of list rows. Each UI action is followed by idle(), so posted fragment
 * transactions and callbacks have run before anything is asserted.
 */
package com.ralvavan.iftarvakti

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.services.BroadCastReceiverTimer
import com.ralvavan.iftarvakti.ui.adapter.GridSpacingItemDecoration
import com.ralvavan.iftarvakti.ui.fragment.Privacy_Policy
import com.ralvavan.iftarvakti.ui.fragment.fragment_text.AllahIsimleriFragment
import com.ralvavan.iftarvakti.ui.fragment.fragment_text.SureDetail
import com.ralvavan.iftarvakti.ui.fragment.fragment_text.TumSureler
import com.ralvavan.iftarvakti.ui.fragment.mothly.MonthlyPrayTimesFragment
import com.ralvavan.iftarvakti.ui.fragment.prayertime.PrayerTime2
import com.ralvavan.iftarvakti.ui.main.MainActivity
import com.ralvavan.iftarvakti.ui.selectcity.SelectCityFragment

import java.time.LocalDate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // The district and the export are prepared before setup(), so the first screen loads from
        // them.
        saveDistrict("İSTANBUL", "İSTANBUL", "9541")
        // Starting two days back means the monthly list holds all 25 days, and its row 0 is dated
        // two days ago.
        useExport("9541", days(25, LocalDate.now().minusDays(2)))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        idle()
    }

    private fun select(item: Int) {
        // performIdentifierAction with flag 0 triggers the item as a tap would, so the activity's
        // drawer selection handling runs.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun shown(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.frame)

    private fun title() = main.findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun rows(id: Int): RecyclerView = main.findViewById(id)

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and the !!
     * then fails the test, so only rows on screen can be read.
     */
    private fun rowTexts(list: RecyclerView, position: Int, vararg ids: Int) =
        ids.map { list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(it).text.toString() }

    @Test
    fun mainScreenHasToolbarDrawerAndTimerReceiver() {
        assertEquals("İftar Vakti", title())
        assertNotNull(main.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        assertEquals(7, main.findViewById<NavigationView>(R.id.nav_view).menu.size())
        assertTrue(shown() is PrayerTime2)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Looks for a registered BroadCastReceiverTimer whose filter includes
        // ACTION_TIMEZONE_CHANGED. The check runs again after destroy to show that the receiver is
        // unregistered.
        fun registered() = app.registeredReceivers.any {
            it.broadcastReceiver is BroadCastReceiverTimer && it.intentFilter.hasAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        assertTrue(registered())

        // The controller drives the lifecycle in order, pause then stop then destroy.
        controller.pause().stop().destroy()
        assertFalse(registered())
    }

    @Test
    fun monthlyTimesListTheDistrictsDays() {
        select(R.id.nav_monthly_time)

        assertTrue(shown() is MonthlyPrayTimesFragment)
        assertEquals("Aylık Vakitler", title())
        assertEquals("İSTANBUL / İSTANBUL", main.findViewById<TextView>(R.id.tvAylikSehir).text.toString())
        val list = rows(R.id.rlcViewWeekTimeList)
        assertEquals(25, list.adapter!!.itemCount)
        // Row 0 is the export's first day. A database value such as 6.44 shows as 06:44, and the
        // kible value 11.04 has no column in these rows.
        assertEquals(listOf(LocalDate.now().minusDays(2).toString(), "06:44", "08:16", "13:06", "15:24", "17:44", "19:11"),
            rowTexts(list, 0, R.id.tvTarih_item, R.id.tvSabahVakti_item, R.id.tvGunesVakti_item, R.id.tvOglenVakti_item,
                R.id.tvIkindiVakti_item, R.id.tvAksamVakti_item, R.id.tvYatsiVakti_item))
    }

    @Test
    fun namesOfAllahListsNinetyNine() {
        select(R.id.nav_names_Allah)

        assertTrue(shown() is AllahIsimleriFragment)
        assertEquals("Esma-ül Hüsna", title())
        val list = rows(R.id.rlAllahNames)
        assertEquals(99, list.adapter!!.itemCount)
        assertEquals(listOf("1- Allah", "Her ismin vasfını ihtiva eden öz adı"), rowTexts(list, 0, R.id.name_Allah, R.id.name_Allah_Desc))
        // The grid spacing decoration is the first item decoration on the names list.
        assertTrue(list.getItemDecorationAt(0) is GridSpacingItemDecoration)
    }

    @Test
    fun surahListOpensTheTappedSurah() {
        select(R.id.nav_all_sure)

        assertTrue(shown() is TumSureler)
        val list = rows(R.id.rlcSureler)
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("İhlâs Suresi", rowTexts(list, 1, R.id.tvSureAdi)[0])
        // Tapping row 1 replaces the list with SureDetail and shows a toast with the surah's name.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        assertTrue(shown() is SureDetail)
        assertEquals("İhlâs Suresi", ShadowToast.getTextOfLatestToast())
        val texts = listOf(R.id.tvSureAdiDetail, R.id.tvSureArapcaDetail, R.id.tvSureTurceDetail).map { main.findViewById<TextView>(it).text.toString() }
        assertEquals("İhlâs Suresi", texts[0])
        assertTrue(texts[1].contains("Kul hüvallâhü ehad"))
        assertTrue(texts[2].contains("O Allah birdir"))
    }

    @Test
    fun privacyPolicyShowsThePolicy() {
        select(R.id.privacy_policy)

        assertTrue(shown() is Privacy_Policy)
        // The policy text is the first child of the fragment's root view group.
        val policy = (shown()!!.view as ViewGroup).getChildAt(0) as TextView
        assertEquals(main.getString(R.string.privacy_policy_text), policy.text.toString())
    }

    @Test
    fun shareOffersAChooserWithTheStoreLink() {
        select(R.id.nav_share)

        // Choosing share starts a chooser, whose EXTRA_INTENT carries the ACTION_SEND text.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("İftar Vakti 2019", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared text starts with the shareContent string and ends with the app's store
        // address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(main.getString(R.string.shareContent)))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.ralvavan.iftarvakti"))
    }

    @Test
    fun changeCityAsksFirst() {
        // Tapping tvSehir opens a confirmation dialog. Its negative button only closes it, and
        // PrayerTime2 stays shown.
        main.findViewById<TextView>(R.id.tvSehir).performClick()
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.changeCityContent), shadowOf(asked).message)
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(asked.isShowing)
        assertTrue(shown() is PrayerTime2)

        // The drawer's location item asks the same way, and its positive button switches to
        // SelectCityFragment.
        select(R.id.nav_location)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shown() is SelectCityFragment)
        assertEquals("Şehir Değiştir", title())
    }

    @Test
    fun backAsksBeforeLeaving() {
        // Only a KEY_DOWN is sent. The activity answers with an androidx AlertDialog, which is
        // read through ShadowDialog.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val no = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(no.isShowing)
        assertFalse(main.isFinishing)

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerSelectionsCountTowardTheInterstitial() {
        // A separate PrefHelperImp reads the same preferences the activity writes, so getClick()
        // shows the activity's count.
        val prefs = PrefHelperImp(main)
        // Closing an ad hides no loading dialog when none was shown.
        main.mInterstitialAd.adListener.onAdClosed()
        // Closing the ad alone raises the count to 1, and each of the three drawer selections adds
        // one more.
        assertEquals(1, prefs.getClick())
        select(R.id.nav_names_Allah)
        select(R.id.nav_all_sure)
        select(R.id.privacy_policy)
        // No ad ever loads, so the count goes on past 3.
        assertEquals(4, prefs.getClick())

        // With an ad whose isLoaded() is true, the next selection resets the count to 0.
        main.mInterstitialAd = object : InterstitialAd(main) {
            override fun isLoaded() = true
        }
        select(R.id.nav_namaz_vakti)
        assertEquals(0, prefs.getClick())
    }
}
