/*
 * Fragment that shows today's prayer times for the stored district, starts a countdown to the next
 * time and posts an ongoing notification. onCreateView binds the views, then initialize either
 * asks the presenter for times, showing a loading dialog first, or opens the city picker when no
 * district is stored. The presenter calls onLoadData, which hides the dialog and fills the text
 * views from today's row. calculatePrayerTime then reads the times back from those same text
 * views, so it must run after they are filled. The parsed Date fields are shared with layoutInfo
 * and getVakitInfo.
 */
package com.ralvavan.iftarvakti.ui.fragment.prayertime

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import cn.iwgang.countdownview.CountdownView

import com.google.firebase.FirebaseApp
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BaseFragment
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import com.ralvavan.iftarvakti.ui.main.MainActivity
import com.ralvavan.iftarvakti.ui.selectcity.SelectCityFragment

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Objects
import java.util.TimeZone

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PrayerTime2 : BaseFragment<PrayerTimePresenter>(), PrayerTimeContract.View {
    /**
     * Set to an "HH:mm:ss" formatter in calculatePrayerTime and used for both the prayer times and
     * the current time, so that all of them fall on the same calendar day and compare by time of
     * day only.
     */
    lateinit var date1: DateFormat
    lateinit var localTime: String
    /**
     * Milliseconds passed to the countdown view; it keeps its last value when no time window
     * matches.
     */
    var timeDiff: Long = 0
    var timeDiff1: Long = 0
    private var listener: OnFragmentInteractionListener? = null
    lateinit var tvSehir: TextView
    lateinit var tvImsak: TextView
    lateinit var tvGunes: TextView
    lateinit var tvKible: TextView
    lateinit var tvOglen: TextView
    lateinit var tvIkindi: TextView
    lateinit var tvAksam: TextView
    lateinit var tvYatsi: TextView
    lateinit var tvGun: TextView
    lateinit var tvKalan: CountdownView
    lateinit var mPresenter: PrayerTimePresenter
    /**
     * These Date fields hold clock times parsed without a date; until calculatePrayerTime parses
     * them they hold the instant the fragment was created.
     */
    private var currentTime = Date()
    private var yatsi = Date()
    private var ikindi = Date()
    private var oglen = Date()
    private var imsak = Date()
    private var gunes = Date()
    private var aksam = Date()
    private var kible = Date()
    lateinit var llImsak: LinearLayout
    lateinit var llSabah: LinearLayout
    lateinit var llOglen: LinearLayout
    lateinit var llIkindi: LinearLayout
    lateinit var llAksam: LinearLayout
    lateinit var llYatsi: LinearLayout
    lateinit var thatDay: Calendar
    var days: Long = 0
    var hours: Long = 0
    var mins: Long = 0
    var second: Long = 0
    lateinit var currentLocalTime: Date
    lateinit var fragment: Fragment
    var thread: Thread = Thread()
    private lateinit var alertDialog: AlertDialog.Builder
    lateinit var alert: AlertDialog
    /**
     * initialize reads its own local id from preferences and does not use this field.
     */
    var districtId: Int = 9541
    override fun instantiatePresenter(): PrayerTimePresenter {
        return PrayerTimePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Precondition: initView has already run, because a stored district leads to onLoadData, which
     * writes into the bound views.
     */
    override fun initialize() {
        mPresenter = instantiatePresenter()

        prefHelperImp = PrefHelperImp(activity!!)
        // Firebase is initialised before the presenter is asked for data.
        FirebaseApp.initializeApp(activity!!)
        FirebaseApp.getInstance().persistenceKey
        // An empty stored id means no district has been chosen yet, so the city picker replaces
        // the frame and the back stack entry lets the user return.
        if (prefHelperImp.getDistrictID()!=""){
            showLoading("yükleniyor..", "Vakitler yukleniyor lütfen bekleyiniz.", false, R.mipmap.logo)
            // parseInt throws NumberFormatException if the stored id is not numeric.
            var districtId:Int=Integer.parseInt(prefHelperImp.getDistrictID())
            mPresenter.getPrayerTime(districtId,activity!!)
        }else {
            fragment = SelectCityFragment()
            val fm = Objects.requireNonNull<FragmentActivity>(activity).supportFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()
            ft.replace(R.id.frame, SelectCityFragment())
            ft.addToBackStack(null)
            ft.commit()
        }

    }

    /**
     * initView runs before initialize so the views exist before any data can arrive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_prayer_time, container, false)
        initView(view)
        initialize()
        return view
    }

    // initialize() starts the times' listener with each new view, so it is dropped with the view.
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onViewDestroyed()
    }



    override fun initView(view: View) {
        tvSehir = view.findViewById(R.id.tvSehir)
        tvImsak = view.findViewById(R.id.tvSabahVakti)
        tvGunes = view.findViewById(R.id.tvGunesVakti)
        tvKible = view.findViewById(R.id.tvKibleVakti)
        tvOglen = view.findViewById(R.id.tvOglenVakti)
        tvIkindi = view.findViewById(R.id.tvIkindiVakti)
        tvAksam = view.findViewById(R.id.tvAksamVakti)
        tvYatsi = view.findViewById(R.id.tvYatsiVakti)
        tvGun = view.findViewById(R.id.tvGun)
        tvSehir = view.findViewById(R.id.tvSehir)
        tvKalan= view.findViewById(R.id.count_timer)
        llImsak = view.findViewById(R.id.llImsak)
        llSabah = view.findViewById(R.id.llSabah)
        llOglen = view.findViewById(R.id.llOglen)
        llIkindi = view.findViewById(R.id.lllIkindi)
        llAksam = view.findViewById(R.id.llAksam)
        llYatsi = view.findViewById(R.id.llYatsi)
    }

    /**
     * Precondition: showLoading has run, since hideLoading dismisses the lateinit dialog; a later
     * delivery for the same load just dismisses it again.
     */
    @Throws(ParseException::class)
    override fun onLoadData(list: ArrayList<ModelPrayerTime> ) {
        hideLoading()


            val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val day = getDate()
            tvSehir.text = (prefHelperImp.getCity() + "/" + prefHelperImp.getDistrict())
            tvGun.text = (date + "/" + day)

            // Only the row whose date equals today's yyyy-MM-dd string fills the views; if none
            // matches, the views keep their earlier text. Note that the row's night field goes to
            // the aksam view and evening to the yatsi view.
            for (i in 0 until list.size) {
                if (date == list.get(i).date) {
                    tvImsak.text = list.get(i).morning
                    tvGunes.text = list.get(i).sun
                    tvOglen.text = list.get(i).noon
                    tvIkindi.text = list.get(i).afternoon
                    tvAksam.text = list.get(i).night
                    tvYatsi.text = list.get(i).evening
                    tvKible.text = list.get(i).kible
                }
            }
            // Posted on every delivery; the fixed id makes each post replace the previous
            // notification.
            sendCustomViewNotification()

            // Must come after the views are filled, because the countdown is worked out from their
            // text.
            calculatePrayerTime(list)
    }



    /**
     * Builds a Notification through its fields: it is ongoing, so the user cannot swipe it away,
     * shows the notif_screen layout and opens MainActivity when tapped.
     */
    private fun sendCustomViewNotification() {

        val notiManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pIntent = PendingIntent.getActivities(
                activity!!,
                0,
                arrayOf(Intent(activity!!, MainActivity::class.java)),
                0
        )
        val noti = Notification()
        val image = context.getDrawable(R.mipmap.logo) as BitmapDrawable
        noti.largeIcon = image.bitmap

        noti.flags = Notification.FLAG_ONGOING_EVENT
        noti.`when` = System.currentTimeMillis()
        noti.visibility = Notification.VISIBILITY_PRIVATE
        var rView = RemoteViews(activity!!.packageName, R.layout.notif_screen)
        noti.contentView = rView
        noti.contentIntent = pIntent

        notiManager.notify(21, noti)
    }


    /**
     * Maps Calendar.DAY_OF_WEEK for the current day to its Turkish weekday name; all seven values
     * are covered.
     */
    fun getDate(): String {
        var date: String = ""

        val calendar = Calendar.getInstance()
        val week = calendar[Calendar.DAY_OF_WEEK]

        when (week) {
            Calendar.MONDAY -> date = "Pazartesi"
            Calendar.TUESDAY -> date = "Salı"
            Calendar.WEDNESDAY -> date = "Çarşamba"
            Calendar.THURSDAY -> date = "Perşembe"
            Calendar.FRIDAY -> date = "Cuma"
            Calendar.SATURDAY -> date = "Cumartesi"
            Calendar.SUNDAY -> date = "Pazar"
        }
        return date
    }


    @Throws(ParseException::class)
    override fun calculatePrayerTime(list: ArrayList<ModelPrayerTime>) {
        // The date instance is replaced three lines below by the "HH:mm:ss" format that does the
        // work.
        date1 = SimpleDateFormat.getDateInstance()
        // A Date holds only an instant, so the clock time written below is the one in the
        // formatter's zone, the device default.
        currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+3:00")).time
        val sdf = SimpleDateFormat("HH:mm:ss")
        date1 = sdf
        localTime = date1.format(currentLocalTime)
        try {
            // Each shown time gets ":00" added to fit HH:mm:ss, with any dot turned into a colon;
            // if one parse fails, the remaining times are not parsed in this call and keep their
            // earlier values.
            aksam = date1.parse(tvAksam.text.toString().replace(".", ":") + ":00")
            gunes = date1.parse(tvGunes.text.toString().replace(".", ":") + ":00")
            imsak = date1.parse(tvImsak.text.toString().replace(".", ":") + ":00")
            oglen = date1.parse(tvOglen.text.toString().replace(".", ":") + ":00")
            ikindi = date1.parse(tvIkindi.text.toString().replace(".", ":") + ":00")
            yatsi = date1.parse(tvYatsi.text.toString().replace(".", ":") + ":00")
            kible = date1.parse(tvKible.text.toString().replace(".", ":") + ":00")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            currentTime = date1.parse(localTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Windows use strict comparisons: the current time exactly on a prayer time, or before
        // imsak, matches no branch and timeDiff keeps its previous value (0 on the first call).
        // Example: at 05:00 with imsak 04:30, gunes 06:00 and oglen 13:00, the first branch gives
        // 8 h = 28,800,000 ms.
        if (currentTime.time < gunes.time && currentTime.time > imsak.time) {
            llImsak.setBackgroundColor(Color.RED)
            timeDiff = oglen.time - currentTime.time

        } else if (currentTime.time > gunes.time && currentTime.time < oglen.time) {
            timeDiff = oglen.time - currentTime.time

        } else if (currentTime.time > oglen.time && currentTime.time < ikindi.time) {
            llOglen.setBackgroundColor(Color.RED)
            timeDiff = ikindi.time - currentTime.time

        } else if (currentTime.time > ikindi.time && currentTime.time < aksam.time) {
            timeDiff = aksam.time - currentTime.time
            llIkindi.setBackgroundColor(Color.RED)
        } else if (currentTime.time > aksam.time && currentTime.time < yatsi.time) {
            timeDiff = yatsi.time - currentTime.time
            llAksam.setBackgroundColor(Color.RED)
        } else if (currentTime.time > yatsi.time) {

            // After yatsi the target is tomorrow's imsak, so tomorrow's date string is built to
            // find its row.
            val today = Date()
            val sdf2 = SimpleDateFormat("yyyy-MM-dd")

            val c = Calendar.getInstance()

            val format1 = sdf2.format(today)
            try {
                c.time = sdf2.parse(format1)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            c.add(Calendar.DATE, 1)  // number of days to add
            val sdf3 = SimpleDateFormat("yyyy-MM-dd")
            val yarin = sdf3.format(c.time)
            for (i in 0 until list.size) {
                if (yarin == list.get(i).date) {
                  // This local imsak hides the field, so the field stays today's value.
                  val  imsak = date1.parse(list.get(i).morning + ":00")
                    // time left until tomorrow's imsak
                    timeDiff = DateUtils.DAY_IN_MILLIS - currentTime.time + imsak.time
                    llYatsi.setBackgroundColor(Color.RED)
                    break

                }

            }


        }
        // The countdown takes a positive number of milliseconds, so a negative difference is
        // flipped.
        if (timeDiff < 0) {
            timeDiff = timeDiff * -1
        }
        tvKalan.start(timeDiff)

    }

    /**
     * Applies the same row highlighting as calculatePrayerTime without touching the countdown; its
     * last branch, which covers both before imsak and after yatsi, highlights the aksam row.
     */
    fun layoutInfo(){
        if (currentTime.time < gunes.time && currentTime.time > imsak.time) {
            llImsak.setBackgroundColor(Color.RED)

        } else if (currentTime.time > gunes.time && currentTime.time < oglen.time) {

        } else if (currentTime.time > oglen.time && currentTime.time < ikindi.time) {
            llOglen.setBackgroundColor(Color.RED)

        } else if (currentTime.time > ikindi.time && currentTime.time < aksam.time) {

            llIkindi.setBackgroundColor(Color.RED)
        } else if (currentTime.time > aksam.time && currentTime.time < yatsi.time) {
            llAksam.setBackgroundColor(Color.RED)
        } else {

            llAksam.setBackgroundColor(Color.RED)
        }
    }

    /**
     * Reads the Date fields set by calculatePrayerTime, sets timeDiff and the highlight, and
     * returns the name of the coming prayer from string resources; any exception is logged and the
     * string stays empty.
     */
    fun getVakitInfo():String{
        var vakit =""
        try {


            if (currentTime.time < gunes.time && currentTime.time > imsak.time) {

                llImsak.setBackgroundColor(Color.RED)
                vakit=getString(R.string.ogle)
                try {
                    timeDiff = oglen.time - currentTime.time
                } catch (e: Exception) {
                    Log.d("e",e.message)
                }
            } else if (currentTime.time > gunes.time && currentTime.time < oglen.time) {

                vakit=getString(R.string.ogle)
                try {
                    timeDiff = oglen.time - currentTime.time
                } catch (e: Exception) {
                    Log.d("e",e.message)

                }

            } else if (currentTime.time > oglen.time && currentTime.time < ikindi.time) {
                vakit=getString(R.string.ikindi)
                try {
                    llOglen.setBackgroundColor(Color.RED)
                    timeDiff = ikindi.time - currentTime.time
                } catch (e: Exception) {
                    Log.d("e",e.message)
                }

            } else if (currentTime.time > ikindi.time && currentTime.time < aksam.time) {
                timeDiff = aksam.time - currentTime.time
                vakit=getString(R.string.aksam_vakti)
                try {
                    llIkindi.setBackgroundColor(Color.RED)
                } catch (e: Exception) {
                    Log.d("e",e.message)
                }

            } else if (currentTime.time > aksam.time && currentTime.time < yatsi.time) {

                timeDiff = yatsi.time - currentTime.time
                llAksam.setBackgroundColor(Color.RED)
                vakit=getString(R.string.yatsi)
            } else {

                // Both times sit on the same base day, so after yatsi this difference is negative.
                // Example: now 23:00 and imsak 04:30 give −18.5 h.
                timeDiff = imsak.time - currentTime.time
                vakit=getString(R.string.imsak)
                try {
                    llAksam.setBackgroundColor(Color.RED)
                } catch (e: Exception) {
                    Log.d("e",e.message)
                }

            }
        }catch (e:Exception){
            Log.d("e",e.message)
        }


        return vakit
    }


    /**
     * Each call builds and shows a new dialog and stores it in alert, so hideLoading dismisses
     * only the most recent one.
     */
    override fun showLoading(title: String, content: String, cancelable: Boolean, image: Int) {
        alertDialog = android.app.AlertDialog.Builder(activity)
        alertDialog.setIcon(image)
        alertDialog.setTitle(title)
        alertDialog.setMessage(content)
        alertDialog.setCancelable(cancelable)
        alert = alertDialog.create()
        alert.show()
    }

    /**
     * Must follow showLoading; reading the lateinit alert before it is set throws
     * UninitializedPropertyAccessException.
     */
    override fun hideLoading() {
        alert.dismiss()
    }



    companion object {

        /**
         * Puts both parameters into the arguments bundle under the file's two keys.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): PrayerTime2 {
            val fragment = PrayerTime2()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }


    }

    /**
     * Forwards the uri to the host listener when one is set.
     */
    fun onButtonPressed(uri:Uri){
        if(listener!=null){
            listener!!.onFragmentInteraction(uri)

        }
    }
    /**
     * Dropping the listener here keeps the fragment from calling a host it has left.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * Callback through which a host activity can receive a uri from this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
