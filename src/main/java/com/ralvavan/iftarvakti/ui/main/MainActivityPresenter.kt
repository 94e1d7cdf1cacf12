/*
 * Presenter for the main screen. Its only action sends a plain-text share intent with a subject,
 * the shareContent string and a store link, and lets the user pick the target app.
 */
package com.ralvavan.iftarvakti.ui.main

import android.content.Context
import android.content.Intent

import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BasePresenter

class MainActivityPresenter(view: MainActivityContract.View) :
    BasePresenter<MainActivityContract.View>(view), MainActivityContract.Presenter {

    override fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "İftar Vakti 2019")

        intent.putExtra(
            Intent.EXTRA_TEXT,
            "${context.resources.getString(R.string.shareContent)} \n https://play.google.com/store/apps/details?id=com.ralvavan.iftarvakti"
        )
        // The chooser makes the system show the app picker every time instead of using a
        // remembered default.
        context.startActivity(Intent.createChooser(intent, "paylaş"))
    }

}
