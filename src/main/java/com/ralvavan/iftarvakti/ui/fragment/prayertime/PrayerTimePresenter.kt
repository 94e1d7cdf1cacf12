/*
 * Loads a district's daily prayer times from Firebase Realtime Database and hands them to the view
 * as ModelPrayerTime rows. getPrayerTime detaches any earlier listener, then attaches a persistent
 * value listener on that district's node. Each onDataChange rebuilds the shared list from the
 * whole snapshot, normalizes every time string to HH:mm and flags rows dated before today. The
 * view only receives the list once it holds more than 20 rows. onViewDestroyed detaches the
 * listener using the node and listener fields that getPrayerTime stored.
 */
package com.ralvavan.iftarvakti.ui.fragment.prayertime

import android.content.Context
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.ralvavan.iftarvakti.core.BasePresenter
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PrayerTimePresenter(view: PrayerTimeContract.View) : PrayerTimeContract.Presenter, BasePresenter<PrayerTimeContract.View>(view) {
    var i: Int = 0
    /**
     * Assigned in getPrayerTime, so reading it before the first request throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: ArrayList<ModelPrayerTime>
    /**
     * Stored together with listener so that onViewDestroyed removes the listener from the same
     * reference it was added to.
     */
    private var node: DatabaseReference? = null
    private var listener: ValueEventListener? = null

    override fun getPrayerTime(districtId: Int, context: Context) {
        // Each request starts a new list and drops the listener of the last one, so rows from an
        // earlier district are not carried over.
        onViewDestroyed()
        list = ArrayList<ModelPrayerTime>()
        list.clear()

        // Created once per request and captured by the listener, so every later delivery of this
        // request uses and advances the same calendar.
        val cal: Calendar = Calendar.getInstance()
        val firebaseDatabase: FirebaseDatabase = FirebaseDatabase.getInstance()
        val Db: DatabaseReference = firebaseDatabase.reference
        // Reads the node vakit1/<districtId>; for example, districtId 9541 reads vakit1/9541.
        val nodeDb: DatabaseReference = Db.child("vakit1").child("${districtId}")
        // The listener stays registered until onViewDestroyed, so onDataChange runs again whenever
        // data under this node changes, not just once.
        node = nodeDb
        listener = nodeDb.addValueEventListener(object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each delivery holds the whole node, so the rows are built anew.
                list.clear()
                // Runs once per child; with zero children the range 0..-1 is empty, so nothing is
                // added and the view is not called.
                for (i: Long in 0..dataSnapshot.childrenCount - 1) {
                    try {
                        cal.add(Calendar.DATE, 0)
                        // The whole snapshot value is turned into a string and parsed as a JSON
                        // array on every pass, and only element i of it is used.
                        val body: String = "${dataSnapshot.getValue()}"
                        val jsonarr1: JSONArray = JSONArray(body)
                        val `object`: JSONObject = jsonarr1.getJSONObject(i.toInt())
                        val jsonObject: JSONObject = JSONObject(`object`.toString())
                        // The first key of the element is treated as the row's date (yyyy-MM-dd)
                        // and keys an array whose first object holds the times.
                        var place: String = jsonObject.names()!!.get(0).toString()
                        // cal.time is the only format argument, so a key without format specifiers
                        // comes back unchanged.
                        place = String.format(place, cal.time)
                        val jsonobjbody: JSONArray = jsonObject.getJSONArray(place)
                        val data: JSONObject = jsonobjbody.getJSONObject(0)
                        // Times arrive as "H.mm" and are normalized to "HH:mm"
                        var morning: String = data.getString("morning")
                        if (!morning.equals("")) {
                            // Worked cases: "5.3" gives "05:30", "12" gives "12:00", "4.05" gives
                            // "04:05"; an empty string is left empty. The same steps repeat below
                            // for every other time field.
                            val morningpart: Array<String> = morning.split(".").toTypedArray()
                            var morningHour: String = morningpart[0]
                            var morningmin: String = "00"
                            if (morningpart.size > 1) morningmin = morningpart[1]
                            morningHour = if (morningHour.length < 2) "0$morningHour" else morningHour
                            morningmin = if (morningmin.length < 2) "${morningmin}0" else morningmin
                            morning = "$morningHour:$morningmin"
                        }
                        var kible: String = data.getString("kible")
                        if (!kible.equals("")) {
                            val kiblepart: Array<String> = kible.split(".").toTypedArray()
                            var kiblehour: String = kiblepart[0]
                            var kiblemin: String = "00"
                            if (kiblepart.size > 1) kiblemin = kiblepart[1]
                            kiblehour = if (kiblehour.length < 2) "0$kiblehour" else kiblehour
                            kiblemin = if (kiblemin.length < 2) "${kiblemin}0" else kiblemin
                            kible = "$kiblehour:$kiblemin"
                        }
                        var sun: String = data.getString("sun")
                        if (!sun.equals("")) {
                            val sunpart: Array<String> = sun.split(".").toTypedArray()
                            var sunhour: String = sunpart[0]
                            var sunmin: String = "00"
                            if (sunpart.size > 1) sunmin = sunpart[1]
                            sunhour = if (sunhour.length < 2) "0$sunhour" else sunhour
                            sunmin = if (sunmin.length < 2) "${sunmin}0" else sunmin
                            sun = "$sunhour:$sunmin"
                        }
                        var noon: String = data.getString("noon")
                        if (!noon.equals("")) {
                            val noonpart: Array<String> = noon.split(".").toTypedArray()
                            var noonhour: String = noonpart[0]
                            var noonmin: String = "00"
                            if (noonpart.size > 1) noonmin = noonpart[1]
                            noonhour = if (noonhour.length < 2) "0$noonhour" else noonhour
                            noonmin = if (noonmin.length < 2) "${noonmin}0" else noonmin
                            noon = "$noonhour:$noonmin"
                        }
                        var afternoon: String = data.getString("afternoon")
                        if (!afternoon.equals("")) {
                            val afternonpart: Array<String> = afternoon.split(".").toTypedArray()
                            var afternoonhour: String = afternonpart[0]
                            var afternoonmin: String = "00"
                            if (afternonpart.size > 1) afternoonmin = afternonpart[1]
                            afternoonhour = if (afternoonhour.length < 2) "0$afternoonhour" else afternoonhour
                            afternoonmin = if (afternoonmin.length < 2) "${afternoonmin}0" else afternoonmin
                            afternoon = "$afternoonhour:$afternoonmin"
                        }
                        var night: String = data.getString("night")
                        if (!night.equals("")) {
                            val nightpart: Array<String> = night.split(".").toTypedArray()
                            var nighthour: String = nightpart[0]
                            var nightmin: String = "00"
                            if (nightpart.size > 1) nightmin = nightpart[1]
                            nighthour = if (nighthour.length < 2) "0$nighthour" else nighthour
                            nightmin = if (nightmin.length < 2) "${nightmin}0" else nightmin
                            night = "$nighthour:$nightmin"
                        }
                        var evening: String = data.getString("evening")
                        if (!evening.equals("")) {
                            val eveningpart: Array<String> = evening.split(".").toTypedArray()
                            var eveninghour: String = eveningpart[0]
                            var eveningmin: String = "00"
                            if (eveningpart.size > 1) eveningmin = eveningpart[1]
                            eveninghour = if (eveninghour.length < 2) "0$eveninghour" else eveninghour
                            eveningmin = if (eveningmin.length < 2) "${eveningmin}0" else eveningmin
                            evening = "$eveninghour:$eveningmin"
                        }
                        // Formatting today's date and parsing it back drops the time of day, so
                        // date1 is midnight today in the default time zone and can be compared
                        // with the date parsed from the key.
                        val myFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date1: Date = myFormat.parse(myFormat.format(Date()))
                        // A null here leaves onDataChange entirely, so rows already collected in
                        // this delivery are not sent to the view.
                        val names: JSONArray = jsonObject.names() ?: return
                        val date2: Date = myFormat.parse(names.get(0)!!.toString())

                        // Greater than zero means today is later than the row's date, so only past
                        // days get true; today and later days get false.
                        if (date1.compareTo(date2) > 0) {
                            val key: String = (jsonObject.names() ?: return).get(0).toString()
                            list.add(ModelPrayerTime(morning, kible, sun, noon, afternoon, night, evening, key, true))
                        } else {
                            val key: String = (jsonObject.names() ?: return).get(0).toString()
                            list.add(ModelPrayerTime(morning, kible, sun, noon, afternoon, night, evening, key, false))
                        }
                        // Only reached when the row parsed without a JSONException, so cal moves
                        // one day forward per added row.
                        cal.add(Calendar.DATE, 1)
                    } catch (e: JSONException) {
                        Log.d("jsonparse error", "${e}")
                    }
                }

                // With 20 or fewer rows, for example 20, the view gets nothing from this delivery.
                if (list.size > 20) {
                    // The view gets the presenter's own list object, which the next onDataChange
                    // clears and refills.
                    view.onLoadData(list)
                }
            }

            // Database errors are ignored, so the view gets no callback when a read is cancelled.
            override fun onCancelled(databaseError: DatabaseError) {}
        })


    }

    /**
     * Also called at the start of getPrayerTime; it does nothing until a listener has been stored,
     * and both fields keep their values afterwards.
     */
    override fun onViewDestroyed() {
        listener?.let { node?.removeEventListener(it) }
    }
}
