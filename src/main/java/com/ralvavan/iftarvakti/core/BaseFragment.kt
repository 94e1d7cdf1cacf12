/*
 * Base fragment that builds its presenter in onCreate and serves the host activity's application
 * context as its BaseView context.
 */
package com.ralvavan.iftarvakti.core

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.milarel.authors.network.pref.PrefHelperImp

abstract class BaseFragment<P : BasePresenter<out BaseView>>: Fragment(), BaseView {

    private var presenter: P? = null

    lateinit var prefHelperImp: PrefHelperImp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = instantiatePresenter()

    }

    override fun getContext(): Context {
        // Throws if the fragment is not attached to an activity. It returns the application
        // context, not the activity itself.
        return activity!!.applicationContext
    }

    abstract fun instantiatePresenter(): P

    override fun onDestroy() {
        super.onDestroy()

    }

}
