/*
 * Dagger component built from AndroidModule, NetworkModule and a BaseView bound through the
 * builder, and used to inject SplashPresenter. baseView must be set before build() for that
 * binding to exist.
 */
package com.ralvavan.iftarvakti.di

import com.ralvavan.iftarvakti.core.BaseView
import com.ralvavan.iftarvakti.ui.splash.SplashPresenter

import dagger.BindsInstance
import dagger.Component

/**
 * Component providing inject() methods for presenters.
 */
@Component(modules = [AndroidModule::class, NetworkModule::class])
interface PresenterInjector {

    fun inject(splashPresenter: SplashPresenter)

    @Component.Builder
    interface Builder {
        fun build(): PresenterInjector

        fun androidModule(androidModule: AndroidModule): Builder

        fun networkModule(networkModule: NetworkModule): Builder

        @BindsInstance
        fun baseView(baseView: BaseView): Builder
    }
}
