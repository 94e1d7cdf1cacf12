/*
 * Declares the contract between the splash screen and its presenter; the View extends BaseView and
 * adds navigation to the main screen.
 */
package com.ralvavan.iftarvakti.ui.splash

import android.content.Context
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.core.BaseView

interface SplashContract {

    interface Presenter {

        fun addClient(context: Context, prefHelperImp: PrefHelperImp): Boolean
        fun showLoading(title: String, content: String, cancelable: Boolean, context: Context, image: Int)

    }

    interface View : BaseView {

        fun addClient()
        fun navigateToMain()

    }

}
