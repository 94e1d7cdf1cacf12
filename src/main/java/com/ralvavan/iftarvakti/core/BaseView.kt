package com.ralvavan.iftarvakti.core

import android.content.Context

/**
 * Base view that each View in the application should extend from.
 * Defines some common methods for the View.
 *
 */
interface BaseView {

    /**
     * BaseAdapter inflates its item layouts with this context.
     */
    fun getContext(): Context

    fun showLoading(title:String,content:String,cancelable:Boolean,image: Int)

    fun hideLoading()

}
