/*
 * Robolectric tests of a first run, when no district is saved. MainActivity opens
 * SelectCityFragment without a loading dialog. Choices in the city and district spinners store
 * city, district and district id in preferences, and btnGetir then loads the chosen district's
 * times into PrayerTime2.
 */
package com.ralvavan.iftarvakti

import android.widget.TextView

import com.jaredrummler.materialspinner.MaterialSpinner
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.ui.fragment.prayertime.PrayerTime2
import com.ralvavan.iftarvakti.ui.main.MainActivity
import com.ralvavan.iftarvakti.ui.selectcity.SelectCityFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SelectCityTest {

    private fun firstRun(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    @Test
    fun firstRunOpensTheCityChoice() {
        val main = firstRun()

        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is SelectCityFragment)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun choosesCityAndDistrictThenLoadsThem() {
        val main = firstRun()
        val prefs = PrefHelperImp(main)
        val cities = main.findViewById<MaterialSpinner>(R.id.spinnerCity)
        val districts = main.findViewById<MaterialSpinner>(R.id.spinnerDistrict)
        assertEquals(listOf("ADANA", "İSTANBUL"), cities.getItems<String>())
        assertEquals(listOf("ADANA", "CEYHAN"), districts.getItems<String>())
        // Before any choice, the first city and its first district are already stored, with id
        // 9146.
        assertEquals(listOf("ADANA", "ADANA", "9146"), listOf(prefs.getCity(), prefs.getDistrict(), prefs.getDistrictID()))

        // Row 0 of the drop-down picks İSTANBUL, not ADANA, so the clicked list leaves out the
        // current choice. The district row 0 below picks SİLİVRİ the same way.
        cities.listView.performItemClick(null, 0, 0)
        assertEquals(listOf("İSTANBUL", "SİLİVRİ"), districts.getItems<String>())
        assertEquals(listOf("İSTANBUL", "İSTANBUL", "9541"), listOf(prefs.getCity(), prefs.getDistrict(), prefs.getDistrictID()))

        // Picking a district looks up districts under its id, which ilceler.json lacks: the list stays.
        districts.listView.performItemClick(null, 0, 0)
        assertEquals(listOf("İSTANBUL", "SİLİVRİ"), districts.getItems<String>())
        assertEquals(listOf("SİLİVRİ", "9552"), listOf(prefs.getDistrict(), prefs.getDistrictID()))

        // An export of 21 days for 9552 is enough for btnGetir to show that district's times.
        useExport("9552", days(21))
        main.findViewById<TextView>(R.id.btnGetir).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is PrayerTime2)
        assertEquals("İSTANBUL/SİLİVRİ", main.findViewById<TextView>(R.id.tvSehir).text.toString())
    }
}
