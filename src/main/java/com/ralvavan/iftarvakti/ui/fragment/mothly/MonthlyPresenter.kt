/*
 * Loads a district's prayer-time rows from the Firebase Realtime Database node
 * vakit1/<districtId>, keeps listening for changes, and hands the rows to the view. getPrayerTime
 * first detaches any earlier listener through onViewDestroyed, then registers a
 * ValueEventListener. Each onDataChange rebuilds the shared list from the snapshot. Every child
 * becomes a ModelPrayerTime whose times are turned into HH:MM and whose flag marks days before
 * today. The view is called only when more than 20 rows were built, and onViewDestroyed must run
 * when the view goes away so that deliveries stop.
 */
package com.ralvavan.iftarvakti.ui.fragment.mothly

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.ralvavan.iftarvakti.core.BasePresenter
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MonthlyPresenter(view: MonthlyContract.View):BasePresenter<MonthlyContract.View>(view),MonthlyContract.Presenter {
    lateinit var prayerTimeArrayList :List<ModelPrayerTime>
    /**
     * Handed to the view as the same object, not a copy, so a later delivery for the same load
     * clears and refills the list the view already holds.
     */
    lateinit var list: ArrayList<ModelPrayerTime>
    var i=0
    /**
     * The reference and its listener are kept together so onViewDestroyed can remove exactly the
     * listener that was registered on this node.
     */
    private var myRef: DatabaseReference? = null
    private var listener: ValueEventListener? = null

    override fun getPrayerTime(districtId: Int) {
        // A new load drops the listener of the last one.
        onViewDestroyed()
        // A new list per call means a list already given to the view by an earlier load is not
        // refilled by this one.
        list =  ArrayList<ModelPrayerTime>()
        list.clear()
        // Shared by every row and every delivery of this load: it moves one day forward per parsed
        // row and is never reset.
        val date=Calendar.getInstance()

        val db= FirebaseDatabase.getInstance()
        myRef=db.reference.child("vakit1").child("${districtId}")
        // addValueEventListener stays registered until onViewDestroyed, so onDataChange runs on the
        // first load and again on every change under this node.
        listener = myRef!!.addValueEventListener(  object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each delivery holds the whole node, so the rows are built anew.
                list.clear()
                // childrenCount is a Long, so i is a Long range; an empty node gives 0..-1, which
                // runs no pass, leaves the list empty and so never calls the view.
                for (i in 0..(dataSnapshot.childrenCount-1)) {

                    try{

                         date.add(Calendar.DATE,0)

                        // The whole node value is turned to text and parsed again on every pass,
                        // so the loop relies on it reading as a JSON array of objects.
                        val prayer=dataSnapshot.value.toString()

                        val jsonArray= JSONArray(prayer)
                        // The Long index is narrowed to Int because JSONArray takes an Int
                        // position.
                        val jsonObject=JSONObject(jsonArray.getJSONObject(i.toInt()).toString())
                        // Only the object's first key is used; it is taken as the day's date and
                        // later parsed with the yyyy-MM-dd pattern.
                        val namesOfKeys= jsonObject.names().get(0).toString()
                        // The key is used as a format string with date.time as argument; a key
                        // without format specifiers, such as a plain date, comes back unchanged.
                        val arrayOfKey= jsonObject.getJSONArray(String.format(namesOfKeys, date.time))
                        // The first element of the day's array carries the time fields; getString
                        // throws JSONException when a field is missing, which drops the whole row.
                        val objectOfKey =arrayOfKey.getJSONObject(0)

                        // Times arrive as "H.M"; they are turned into "HH:MM", a single minute digit standing for tens.
                        var prayerTimeMorning = objectOfKey.getString("morning")
                        // An empty value is kept empty. Example: "5.3" splits into "5" and "3" and
                        // becomes "05:30"; "13" has no dot and becomes "13:00"; "12.45" stays
                        // "12:45".
                        if(prayerTimeMorning!="")
                        {
                            var splitMorning=prayerTimeMorning.split(".")
                            var morningHours=splitMorning[0]
                            var morningMinute =""
                            if(splitMorning.size>1)
                            {
                                morningMinute= splitMorning[1]
                            }
                            else
                            {
                                morningMinute="00"
                            }

                            if(morningHours.length<2)
                            {
                                morningHours = "0"+morningHours
                            }
                            if(morningMinute.length<2)
                            {
                                morningMinute = morningMinute+"0"
                            }
                            prayerTimeMorning="$morningHours:$morningMinute"

                        }



                        // The same conversion is repeated below for each of the other fields, so a
                        // change to the time format has to be made in all seven blocks.
                        var prayerTimeQibla = objectOfKey.getString("kible")
                        if(prayerTimeQibla!="")
                        {
                            var qibSplit=prayerTimeQibla.split(".")
                            var qibHours=qibSplit[0]
                            var qibMinute =""
                            if(qibSplit.size>1)
                            {
                                qibMinute= qibSplit[1]
                            }
                            else
                            {
                                qibMinute="00"
                            }

                            if(qibHours.length<2)
                            {
                                qibHours = "0"+qibHours
                            }
                            if(qibMinute.length<2)
                            {
                                qibMinute = qibMinute+"0"
                            }
                            prayerTimeQibla= "$qibHours:$qibMinute"
                        }



                        var prayerTimeSun = objectOfKey.getString("sun")
                        if(prayerTimeSun!="")
                        {
                            var sunSplit=prayerTimeSun.split(".")
                            var sunHours=sunSplit[0]
                            var sunMinute =""
                            if(sunSplit.size>1)
                            {
                                sunMinute= sunSplit[1]
                            }
                            else
                            {
                                sunMinute="00"
                            }

                            if(sunHours.length<2)
                            {
                                sunHours = "0"+sunHours
                            }
                            if(sunMinute.length<2)
                            {
                                sunMinute = sunMinute+"0"
                            }
                            prayerTimeSun= "$sunHours:$sunMinute"
                        }



                        var prayerTimeNoon = objectOfKey.getString("noon")
                        if(prayerTimeNoon!="")
                        {
                            var noonSplit=prayerTimeNoon.split(".")
                            var noonHours=noonSplit[0]
                            var noonMinute =""
                            if(noonSplit.size>1)
                            {
                                noonMinute= noonSplit[1]
                            }
                            else
                            {
                                noonMinute="00"
                            }

                            if(noonHours.length<2)
                            {
                                noonHours = "0"+noonHours
                            }
                            if(noonMinute.length<2)
                            {
                                noonMinute = noonMinute+"0"
                            }
                            prayerTimeNoon= "$noonHours:$noonMinute"
                        }




                        var prayerTimeAfternoon = objectOfKey.getString("afternoon")
                        if(prayerTimeAfternoon!="")
                        {
                            var afternoonSplit=prayerTimeAfternoon.split(".")
                            var afternoonHours=afternoonSplit[0]
                            var afternoonMinute =""
                            if(afternoonSplit.size>1)
                            {
                                afternoonMinute= afternoonSplit[1]
                            }
                            else
                            {
                                afternoonMinute="00"
                            }

                            if(afternoonHours.length<2)
                            {
                                afternoonHours = "0"+afternoonHours
                            }
                            if(afternoonMinute.length<2)
                            {
                                afternoonMinute = afternoonMinute+"0"
                            }
                            prayerTimeAfternoon= "$afternoonHours:$afternoonMinute"
                        }


                        var prayerTimeNight = objectOfKey.getString("night")
                        if(prayerTimeNight!="")
                        {
                            var nightSplit=prayerTimeNight.split(".")
                            var nightHours=nightSplit[0]
                            var nightMinute =""
                            if(nightSplit.size>1)
                            {
                                nightMinute= nightSplit[1]
                            }
                            else
                            {
                                nightMinute="00"
                            }

                            if(nightHours.length<2)
                            {
                                nightHours = "0"+nightHours
                            }
                            if(nightMinute.length<2)
                            {
                                nightMinute = nightMinute+"0"
                            }
                            prayerTimeNight= "$nightHours:$nightMinute"
                        }

                        var prayerTimeEvening= objectOfKey.getString("evening")
                        if(prayerTimeEvening!="")
                        {
                            var eveningSplit=prayerTimeEvening.split(".")
                            var eveningHours=eveningSplit[0]
                            var eveningMinute =""
                            if(eveningSplit.size>1)
                            {
                                eveningMinute= eveningSplit[1]
                            }
                            else
                            {
                                eveningMinute="00"
                            }

                            if(eveningHours.length<2)
                            {
                                eveningHours = "0"+eveningHours
                            }
                            if(eveningMinute.length<2)
                            {
                                eveningMinute = eveningMinute+"0"
                            }
                            prayerTimeEvening= "$eveningHours:$eveningMinute"
                        }

                        // Today is formatted and parsed back to drop the clock time, so the
                        // comparison with the key's date is by day only: result is positive for
                        // earlier days, 0 for today and negative for later days.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val currentDate = dateFormat.format(Date())
                        val x=dateFormat.parse(currentDate)
                        val y=dateFormat.parse(namesOfKeys)
                        var result = x.compareTo(y)

                        // Days before today are flagged as passed.
                        if (result > 0) {
                            list.add(ModelPrayerTime(prayerTimeMorning,prayerTimeQibla,prayerTimeSun,prayerTimeNoon,prayerTimeAfternoon,prayerTimeNight,prayerTimeEvening,namesOfKeys,true))
                        } else {
                            list.add(ModelPrayerTime(prayerTimeMorning,prayerTimeQibla,prayerTimeSun,prayerTimeNoon,prayerTimeAfternoon,prayerTimeNight,prayerTimeEvening,namesOfKeys,false))
                        }

                        // Moves the shared calendar on one day, but only after a row was added; a
                        // row skipped by an exception does not advance it.
                        date.add(Calendar.DATE,1)

                    }catch (ex:JSONException)
                    {
                        // Only JSON errors are caught here; the row is logged and skipped and the
                        // loop goes on with the next index, while a ParseException from the date
                        // parsing is not caught by this block.
                        Log.d("jsonparse error",ex.toString())
                    }
                }

                // Rule: the view gets the list only when more than 20 rows were built; a node with
                // 20 or fewer valid rows leaves the view without a call.
                if(list.size>20)
                {
                    view.onLoadData(list)
                }


            }

            // A cancelled read is ignored and the view gets no call.
            override fun onCancelled(p0: DatabaseError) {
            }
        })
    }

    override fun onViewDestroyed() {
        // Does nothing before the first load, as both fields are still null; the fields are not
        // cleared afterwards, so a repeated call only repeats the removal.
        listener?.let { myRef?.removeEventListener(it) }
    }

}
