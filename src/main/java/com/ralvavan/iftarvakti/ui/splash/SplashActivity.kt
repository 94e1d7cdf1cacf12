/*
 * Shows the splash layout, moves to MainActivity and finishes when observableCheck() returns true,
 * then hands a preference helper built from this activity to a SplashPresenter. observableCheck()
 * runs again on every resume, and networkDisposable and internetDisposable are disposed on every
 * pause. The loading dialog is kept in a field so a later hideLoading can reach it.
 */
package com.ralvavan.iftarvakti.ui.splash

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BaseActivity
import com.ralvavan.iftarvakti.ext.startActivity
import com.ralvavan.iftarvakti.ui.main.MainActivity

class SplashActivity : BaseActivity<SplashPresenter>(), SplashContract.View {

    private lateinit var mPresenter: SplashPresenter
    private lateinit var alertDialog: AlertDialog.Builder
    /**
     * Replaced on each showLoading call, so hideLoading only ever reaches the most recent dialog.
     */
    private lateinit var alert: AlertDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Must be set before onCreate hands it to the presenter.
        prefHelperImp = PrefHelperImp(this)
        // navigateToMain returns normally, so the presenter below is still created and given the
        // client details even when this branch runs.
        if (observableCheck()) {
            navigateToMain()
        }
        mPresenter = instantiatePresenter()
        mPresenter.addClient(this, prefHelperImp)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onViewDestroyed()
    }

    override fun navigateToMain() {

        startActivity(MainActivity::class.java)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The Boolean is discarded here, unlike in onCreate, so any navigation on resume depends
        // on observableCheck itself.
        observableCheck()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onPause() {
        super.onPause()
        // Both disposables are released on each pause, before the next onResume runs
        // observableCheck again.
        safelyDispose(networkDisposable, internetDisposable)
    }

    override fun addClient() {

    }

    override fun showLoading(title: String, content: String, cancelable: Boolean, image: Int) {

        alertDialog = AlertDialog.Builder(this)
        alertDialog.setIcon(image)
        alertDialog.setTitle(title)
        alertDialog.setMessage(content)
        alertDialog.setCancelable(cancelable)
        alert = alertDialog.create()
        alert.show()
    }

    override fun hideLoading() {
        // hide() keeps the dialog object instead of dismissing it, and calling this before any
        // showLoading throws UninitializedPropertyAccessException on the lateinit field.
        alert.hide()
    }

    /**
     * Builds a presenter bound to this activity as its View.
     */
    override fun instantiatePresenter() = SplashPresenter(this)

}
