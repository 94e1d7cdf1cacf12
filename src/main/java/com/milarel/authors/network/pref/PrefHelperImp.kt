/*
 * Implements PrefHelper on one private SharedPreferences file, with a separate fixed key for each
 * value. Every save writes a single key through its own editor and apply(), and every getter reads
 * that same key. Missing string keys come back as an empty string and missing integer keys as 0,
 * so callers never see null.
 */
package com.milarel.authors.network.pref

import android.content.Context
import android.content.SharedPreferences

class PrefHelperImp(private val context: Context):PrefHelper {

    private val prefFileName = "AppInfoFile"
    private val cityName= "cityName"
    private val districtName="districtName"
    private val districtID="districtID"
    private val saveToken="firebaseToken"
    private val Count="Count"
    private val AD_COUNT_INT= "ad_count_int"
    /**
     * Opened once per instance from the given Context, so all instances built on the same app
     * share these stored values.
     */
    private val mPrefs: SharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)




    override fun saveCity(city: String) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getCity() made right after already sees the new value.
        mPrefs.edit().putString(cityName,city).apply()
    }

    override fun getCity(): String {
        // The "" default covers a key that was never saved. Only non-null Strings are ever stored,
        // so the !! only guards the platform type.
        return mPrefs.getString(cityName,"")!!
    }

    override fun saveDistrict(district: String) {
        mPrefs.edit().putString(districtName,district).apply()
    }

    override fun getDistrict(): String {
        return mPrefs.getString(districtName,"")!!
    }

    override fun saveDistrictID(district: String) {
        mPrefs.edit().putString(districtID,district).apply()

    }

    override fun getDistrictID(): String {
        return mPrefs.getString(districtID,"")!!

    }

    override fun saveFirebaseToken(token: String) {
        mPrefs.edit().putString(saveToken,token).apply()

    }

    override fun getFirebaseToken(): String {
        return mPrefs.getString(saveToken,"")!!
    }

    override fun setClick(count: Int) {
        mPrefs.edit().putInt(Count,count).apply()
    }

    override fun getClick(): Int {
        // Returns 0 until setClick has been called at least once.
        return mPrefs.getInt(Count,0)
    }

    override fun saveAdCount(count: Int) {
        mPrefs.edit().putInt(AD_COUNT_INT,count).apply()
    }

    override fun getAdCount(): Int {
        return mPrefs.getInt(AD_COUNT_INT,0)
    }
}
