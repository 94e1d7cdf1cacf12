/*
 * Presenter for the splash screen, bound to its View through BasePresenter. addClient reads the
 * device's ANDROID_ID, the current date in the default locale format, the build host and the
 * Android release, then returns true. showLoading builds and shows an alert dialog on whichever
 * Context it is given.
 */
package com.ralvavan.iftarvakti.ui.splash

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.core.BasePresenter
import com.ralvavan.iftarvakti.di.NetworkModule
import java.text.DateFormat
import java.util.Date

class SplashPresenter(view: SplashContract.View) : BasePresenter<SplashContract.View>(view), SplashContract.Presenter {


    var isClient = false
    val networkModule = NetworkModule


    override fun addClient(context: Context, prefHelperImp: PrefHelperImp): Boolean {

        val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val currentDate = DateFormat.getDateInstance().format(Date())
        val hostname = Build.HOST
        val android_version = Build.VERSION.RELEASE

        // No path here returns false, so a caller testing this result always sees true.
        return true

    }

    override fun showLoading(title: String, content: String, cancelable: Boolean, context: Context, image: Int) {

        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setIcon(image)
        alertDialog.setTitle(title)

        alertDialog.setMessage(content)
        alertDialog.setCancelable(cancelable)
        // The dialog is not stored in a field, so nothing here can hide it later; SplashActivity's
        // own showLoading keeps its reference for that.
        val alert = alertDialog.create()
        alert.show()


    }

}
