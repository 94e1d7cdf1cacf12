package com.ralvavan.iftarvakti.core

import com.ralvavan.iftarvakti.di.AndroidModule
import com.ralvavan.iftarvakti.di.DaggerPresenterInjector
import com.ralvavan.iftarvakti.di.NetworkModule
import com.ralvavan.iftarvakti.di.PresenterInjector
import com.ralvavan.iftarvakti.ui.splash.SplashPresenter

/**
 * Base Presenter that each Presenter in the application should extend from.
 */
abstract class BasePresenter<out V: BaseView>(protected val view: V) {

    /**
     * Property initializers run in order before init, so the injector exists when inject() is
     * called.
     */
    private val injector: PresenterInjector = DaggerPresenterInjector.builder()
            .baseView(this.view)
            .androidModule(AndroidModule)
            .networkModule(NetworkModule)
            .build()

    init {
        inject()
    }

    /**
     * debug
     */
    protected val debug: Boolean = false

    private fun inject() {

        // Only SplashPresenter gets field injection; other presenters pass through with nothing
        // injected.
        when (this) {
            is SplashPresenter -> injector.inject(this)
        }
    }


    /**
     * After presenter and view are tied.
     */
    open fun onViewCreated() {}

    /**
     * Called before view is destroyed.
     */
    open fun onViewDestroyed() {}

}
