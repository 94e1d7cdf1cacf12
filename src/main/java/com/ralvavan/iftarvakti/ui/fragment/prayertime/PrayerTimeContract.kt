/*
 * Declares what the prayer-time fragment and its presenter require of each other. The presenter
 * starts a load for a district id with a Context, and the view takes the resulting rows first in
 * onLoadData and then in calculatePrayerTime.
 */
package com.ralvavan.iftarvakti.ui.fragment.prayertime

import android.content.Context
import com.ralvavan.iftarvakti.core.BaseView
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import java.text.ParseException
import java.util.ArrayList

interface PrayerTimeContract {

    interface View:BaseView
    {
        fun initialize()
        fun initView(view:android.view.View)
        @Throws(ParseException::class)
        fun onLoadData(prayerTimeArrayList: ArrayList<ModelPrayerTime>)
        @Throws(ParseException::class)
        fun calculatePrayerTime(prayerTimeArrayList: ArrayList<ModelPrayerTime>)
    }

    interface Presenter
    {
        fun getPrayerTime(districtId:Int,context: Context)
    }
}
