/*
 * Loads the city and district lists from the JSON assets sehirler.json and ilceler.json and hands
 * them to the view. Each method reads the whole asset into memory, parses it with org.json, picks
 * one array by key and turns each element into a model. It calls the view only when at least one
 * model was built. Each call replaces list or listDistrict with a new list. IO and JSON failures
 * are only printed, so the view then gets no callback.
 */
package com.ralvavan.iftarvakti.ui.selectcity

import android.content.Context

import com.ralvavan.iftarvakti.core.BasePresenter
import com.ralvavan.iftarvakti.data.model.CityModels
import com.ralvavan.iftarvakti.data.model.DistrictModels

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SelectCityPresenter(view: SelectCityContract.View) :
    BasePresenter<SelectCityContract.View>(view), SelectCityContract.Presenter {
    lateinit var list : ArrayList<CityModels>
    lateinit var listDistrict : ArrayList<DistrictModels>
    override fun GetCity(context: Context) {
        list = ArrayList<CityModels>()
        try {
            val `is` = context.assets.open("sehirler.json")
            // available() is used as the full length of the asset, and a single read fills the
            // buffer.
            val size = `is`.available()

            val buffer = ByteArray(size)

            `is`.read(buffer)

            `is`.close()

            val json = String(buffer, Charsets.UTF_8)

            val obj = JSONObject(json)
            // All cities are stored in one array under the root key "200".
            val m_jArry: JSONArray = obj.getJSONArray("200")

            for (i in 0..m_jArry.length() - 1) {

                val jo_inside = m_jArry.getJSONObject(i)

                val sehirAdi = jo_inside.getString("SehirAdi")
                // SehirID stays a string here; the fragment turns it into an Int with toInt when
                // it asks for districts.
                val sehirId = jo_inside.getString("SehirID")
                val sehirAdiEn = jo_inside.getString("SehirAdiEn")
                val model = CityModels(sehirAdi, sehirId, sehirAdiEn)
                list.add(model)

            }
            // An empty array sends nothing to the view, which matters because onLoadDataCity reads
            // element 0 without checking.
            if (list.size > 0) {
                view.onLoadDataCity(list)
            }

        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    override fun getDistrict(context: Context, sehirId: Int) {
        listDistrict = ArrayList<DistrictModels>()
        try {
            val `is` = context.assets.open("ilceler.json")
            val size = `is`.available()

            val buffer = ByteArray(size)

            `is`.read(buffer)

            `is`.close()

            val json = String(buffer, Charsets.UTF_8)

            val obj = JSONObject(json)
            // District arrays are keyed by the id as a string: sehirId 34 reads key "34". A
            // missing key throws JSONException, which is caught below.
            val m_jArry: JSONArray = obj.getJSONArray(sehirId.toString())

            for (i in 0..m_jArry.length() - 1) {

                val jo_inside = m_jArry.getJSONObject(i)

                val ilceAdi = jo_inside.getString("IlceAdi")
                val ilceAdiEn = jo_inside.getString("IlceAdiEn")
                val ilceId = jo_inside.getString("IlceID")

                // The order here is name, English name, then ID, while CityModels takes the ID
                // second.
                val model = DistrictModels(ilceAdi, ilceAdiEn, ilceId)
                listDistrict.add(model)

            }
            if (listDistrict.size > 0) {
                view.onLoadDataDistrict(listDistrict)
            }

        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }
}
