/*
 * Declares storage for a city, a district name and ID, a push token and two integer counters, each
 * with its own save/get pair.
 */
package com.milarel.authors.network.pref

interface PrefHelper {

    fun saveCity(city:String)
    fun getCity():String
    fun saveDistrict(district:String)
    fun getDistrict():String

    fun saveDistrictID(district:String)
    fun getDistrictID():String
    fun saveFirebaseToken(token:String)
    fun getFirebaseToken():String
    fun setClick(count:Int)
    fun getClick():Int
    fun saveAdCount(count:Int)
    fun getAdCount():Int
}
