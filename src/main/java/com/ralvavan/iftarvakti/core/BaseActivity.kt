/*
 * Base activity that builds its presenter in onCreate through the subclass's instantiatePresenter
 * and watches connectivity between onResume and onPause. Two ReactiveNetwork streams, one
 * observing network state and one checking internet reachability, subscribe on the io scheduler
 * and deliver on the main thread. Both write the shared ischeck flag, so whichever emits last
 * decides its value. onResume starts both streams and keeps their Disposables, and onPause
 * disposes them, so each resume/pause pair owns one subscription to each stream.
 */
package com.ralvavan.iftarvakti.core

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.milarel.authors.network.pref.PrefHelperImp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseActivity<P : BasePresenter<out BaseView>>: AppCompatActivity(), BaseView {

    protected lateinit var presenter: P
    lateinit var prefHelperImp: PrefHelperImp

    /**
     * RxJava2 dispose
     */
    lateinit var networkDisposable: Disposable
    lateinit var internetDisposable: Disposable

    private val TAG = "ReactiveNetwork"

    /**
     * The latest state either stream delivered; true until one reports otherwise.
     */
    var ischeck = true

    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter exists from onCreate onward, before onResume starts the connectivity
        // streams.
        presenter = instantiatePresenter()

    }

    /**
     * Returns the latest state delivered so far; this call's own streams deliver later.
     */
    fun observableCheck(): Boolean {
       networkDisposable=ReactiveNetwork.observeNetworkConnectivity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connectivity ->
                    Log.d(TAG, connectivity.toString())
                    val state = connectivity.state()
                    val name = connectivity.typeName()
                    Log.d("STATE",state.toString()+name)
                  // state is an enum, so its name is compared. Any state other than CONNECTED,
                  // such as CONNECTING or DISCONNECTED, clears ischeck.
                  if(state.name=="CONNECTED"){
                      if (!internetDisposable.isDisposed||!networkDisposable.isDisposed) {
                          ischeck=true
                      }

                      }else{
                      ischeck=false
                  }


                }

        // Emits reachability as booleans. A false clears ischeck even if the network stream last
        // reported CONNECTED.
        internetDisposable =ReactiveNetwork.checkInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isConnectedToInternet ->
                   if (isConnectedToInternet) {
                       if (!internetDisposable.isDisposed||!networkDisposable.isDisposed) {
                           ischeck=true
                       }

                    } else {

                       ischeck=false
                    }
                }

        return ischeck

    }

    override fun onResume() {
        super.onResume()

        // The returned flag is ignored here. The call only starts the streams whose results later
        // update ischeck.
        observableCheck()
    }

    override fun onPause() {
        super.onPause()

        // Relies on onResume having assigned both lateinit fields, and skips any subscription that
        // is already disposed.
        safelyDispose(networkDisposable, internetDisposable)
    }

    abstract fun instantiatePresenter(): P

    fun safelyDispose(vararg disposables: Disposable) {
        for (subscription in disposables) {
            if (!subscription.isDisposed) {
                subscription.dispose()
            }
        }
    }

}
