/*
 * Declares the two roles of the main screen: MainActivity acts as the View, and the presenter
 * created by MainActivity fills the Presenter role, used here only for sharing.
 */
package com.ralvavan.iftarvakti.ui.main

import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvavan.iftarvakti.core.BaseView

interface MainActivityContract {
    interface View : BaseView {
        /**
         * The given fragment replaces the current content.
         */
        fun loadFragment(fragment: Fragment)
        fun showBannerAds()
        fun loadAds()
        fun initView()
    fun changeCity(context: Context)

    }
    interface Presenter {

        fun shareApp(context: Context)
    }
}
