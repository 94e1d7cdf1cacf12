/*
 * Pairs the monthly prayer-times presenter, which loads times for a district ID and is told when
 * the view is destroyed, with the view that shows them.
 */
package com.ralvavan.iftarvakti.ui.fragment.mothly

import com.ralvavan.iftarvakti.core.BaseView
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime

interface MonthlyContract {
    interface Presenter {
        fun getPrayerTime(districtId: Int)
        fun onViewDestroyed()
    }

    interface View : BaseView {
        fun initView(view : android.view.View)
        fun onLoadData(list: ArrayList<ModelPrayerTime>)
    }
}
