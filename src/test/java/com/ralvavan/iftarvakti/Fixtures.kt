package com.ralvavan.iftarvakti

import android.os.Looper

import com.milarel.authors.network.pref.PrefHelperImp

import java.io.File
import java.time.LocalDate
import java.util.TimeZone

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Times of one day as the database holds them: morning, sun, kible, noon, afternoon, evening, night. */
val WINTER_DAY = listOf("6.44", "8.16", "11.04", "13.06", "15.24", "17.44", "19.11")

private val NAMES = listOf("morning", "sun", "kible", "noon", "afternoon", "evening", "night")

/** A day of the export: {"yyyy-MM-dd": [{"morning": ..., ...}]}. */
fun day(date: LocalDate, times: List<String> = WINTER_DAY): String =
    "{\"$date\": [{" + NAMES.zip(times).joinToString(", ") { "\"${it.first}\": ${it.second}" } + "}]}"

/** Days from today on as a database value, for DatabaseReference.setValue. */
fun dayValues(count: Int, times: List<String> = WINTER_DAY): List<Map<String, List<Map<String, Double>>>> =
    (0 until count).map { mapOf(LocalDate.now().plusDays(it.toLong()).toString() to listOf(NAMES.zip(times.map { it.toDouble() }).toMap())) }

/** Days from today on, one entry each. */
fun days(count: Int, from: LocalDate = LocalDate.now()): List<String> = (0 until count).map { day(from.plusDays(it.toLong())) }

/** Writes an export holding vakit1/<districtId> and points the database stand-in at it. */
fun useExport(districtId: String, entries: List<String>) {
    val file = File.createTempFile("export", ".json")
    file.deleteOnExit()
    file.writeText("{\"vakit1\": {\"$districtId\": [" + entries.joinToString(",\n") + "]}}")
    System.setProperty("firebase.database.file", file.path)
}

fun saveDistrict(city: String, district: String, districtId: String) {
    val prefs = PrefHelperImp(RuntimeEnvironment.getApplication())
    prefs.saveCity(city)
    prefs.saveDistrict(district)
    prefs.saveDistrictID(districtId)
}

/** Makes the default time zone one in which it is now hours:minutes local time. */
fun atLocalTime(hours: Int, minutes: Int) {
    val utcMinutes = (System.currentTimeMillis() / 60000 % 1440).toInt()
    var offset = hours * 60 + minutes - utcMinutes
    if (offset > 720) offset -= 1440
    if (offset < -720) offset += 1440
    val sign = if (offset < 0) "-" else "+"
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", sign, Math.abs(offset) / 60, Math.abs(offset) % 60)))
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
