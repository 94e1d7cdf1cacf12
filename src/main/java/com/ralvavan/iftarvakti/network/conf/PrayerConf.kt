/*
 * Holds compile-time constants for the network client: a base address, grant type, client
 * credentials and three timeouts.
 */
package com.ralvavan.iftarvakti.network.conf

class PrayerConf {

    companion object {
        const val BASE_URL = "http://prayer-api.example/"
        const val GRANT_TYPE = "password"
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        /**
         * All three timeouts are 30; the unit is fixed by whichever client reads them.
         */
        const val readTimeOut = 30L
        const val writeTimeOut = 30L
        const val connectTimeOut = 30L
    }
}
