/*
 * Reacts to broadcasts by their action. A "prayerTime" broadcast, as scheduled by UpdateService's
 * alarm, posts a notification built from its "title" and "vakit" extras. Time, date, timezone and
 * locale changes only record a marker string or the current language in this receiver's own
 * fields.
 */
package com.ralvavan.iftarvakti.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.ralvavan.iftarvakti.utils.NotificationUtil
import java.util.Locale

class BroadCastReceiverTimer : BroadcastReceiver() {
    /**
     * Set to "timeChanged" by any of the three clock-related actions and never reset here.
     */
    var changedName:String=""
    var language:String=""
    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent != null) {
            val action = intent.action
            val vakit = intent.getStringExtra("vakit")
            val namazVakti = intent.getStringExtra("title")
            var notificationUtil = NotificationUtil()

            val intent = IntentFilter()
            intent.addAction(Intent.ACTION_TIME_CHANGED)
            intent.addAction(Intent.ACTION_DATE_CHANGED)
            intent.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            intent.addAction(Intent.ACTION_LOCALE_CHANGED)

            Log.d("result", resultCode.toString())

            // For "prayerTime", both context and the "title" extra must be non-null or the !!
            // operators throw; a missing vakit is printed as "null" by the string template.
            when (action) {
                "prayerTime" ->
                    notificationUtil.showNotification(
                        context!!, "Namaz Vakti",
                        "${namazVakti!!} İçin $vakit Namazı Vakti"
                    )
                Intent.ACTION_TIME_CHANGED -> {
                    Log.d("datechanged", "saat degisti")
                    changedName = "timeChanged"

                }
                Intent.ACTION_DATE_CHANGED -> {

                    changedName = "timeChanged"
                }
                Intent.ACTION_TIMEZONE_CHANGED ->
                    changedName = "timeChanged"

                Intent.ACTION_LOCALE_CHANGED -> {
                    // Takes the default locale's language code when the broadcast arrives, e.g.
                    // "tr" or "en".
                    val aktif_dil = Locale.getDefault().language
                    language = aktif_dil
                }


            }

        }

    }
}
