/*
 * Defines how the city-selection screen and its presenter talk: the presenter reads city or
 * district data with a context and hands the lists back through the view's two load callbacks.
 */
package com.ralvavan.iftarvakti.ui.selectcity

import android.content.Context

import com.ralvavan.iftarvakti.core.BaseView
import com.ralvavan.iftarvakti.data.model.CityModels
import com.ralvavan.iftarvakti.data.model.DistrictModels

interface SelectCityContract {
    interface View : BaseView {
        fun onLoadDataCity(list: ArrayList<CityModels>)
        fun onLoadDataDistrict(list: ArrayList<DistrictModels>)
        fun initView(view: android.view.View)
    }

    interface Presenter {
        fun GetCity(context: Context)
        fun getDistrict(context: Context, sehirId: Int)
    }
}
