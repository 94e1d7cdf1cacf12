/*
 * Declares a Retrofit service interface with one argument-less POST method.
 */
package com.ralvavan.iftarvakti.network

import retrofit2.http.POST

interface ApiInterfaces {

    @POST("")
    fun prayerTimes()
}
