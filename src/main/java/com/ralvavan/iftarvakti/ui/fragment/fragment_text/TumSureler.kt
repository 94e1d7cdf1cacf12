/*
 * Shows a list of prayer surahs read from the bundled sureler.json asset and opens a detail screen
 * for the one tapped. The list is created once per fragment instance in onCreate. Each new view
 * then runs namazSureleri from onViewCreated, which parses the asset into that list and hands it
 * to listele to set up the RecyclerView. A tap copies the chosen entry's name, reading and meaning
 * into the arguments of a SureDetail fragment, which replaces the shared frame container and goes
 * on the back stack.
 */
package com.ralvavan.iftarvakti.ui.fragment.fragment_text

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelNamazSureleri
import com.ralvavan.iftarvakti.data.model.RecylerItemClickListener
import com.ralvavan.iftarvakti.ui.adapter.GridSpacingItemDecoration
import com.ralvavan.iftarvakti.ui.adapter.SurelerAdapter

import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException

import kotlin.math.roundToInt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TumSureler : Fragment() {
    lateinit var fragment: Fragment

    lateinit var recyclerSureler: RecyclerView
    lateinit var surelerAdapter: SurelerAdapter
    /**
     * Belongs to the fragment instance and outlives its views, so it is filled again each time a
     * view is created.
     */
    private lateinit var namazsureleriList: ArrayList<ModelNamazSureleri>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        namazsureleriList = ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_sures, container, false)
        recyclerSureler = view.findViewById(R.id.rlcSureler)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        namazSureleri()
    }

    private fun namazSureleri() {
        try {
            val `is`: InputStream = context!!.assets.open("sureler.json")
            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val json = String(buffer, Charsets.UTF_8)

            val jsonobject = JSONObject(json)
            val jsonarray: JSONArray = jsonobject.getJSONArray("sureler")
            // The view is recreated when coming back from the back stack; avoid adding the entries twice
            namazsureleriList.clear()
            for (i in 0 until jsonarray.length()) {
                val jsonob: JSONObject = jsonarray.getJSONObject(i)
                // Each array element must have the keys sure_Adi, okunusu and anlami. A missing
                // key throws JSONException, which stops parsing with the entries read so far and
                // skips listele.
                val sureAdi: String = jsonob.getString("sure_Adi")
                val sureArapca: String = jsonob.getString("okunusu")
                val sureTurkce: String = jsonob.getString("anlami")
                val modelSureler: ModelNamazSureleri = ModelNamazSureleri(sureAdi, sureArapca, sureTurkce)
                namazsureleriList.add(modelSureler)
            }
            // On an empty array nothing is bound, so the RecyclerView gets no adapter.
            if (namazsureleriList.size > 0) {
                listele(namazsureleriList)
            }

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun listele(namazsureleriList: ArrayList<ModelNamazSureleri>) {

        if (namazsureleriList.size > 0) {
            // The position-only callback indexes namazsureleriList, so adapter positions must
            // follow this list's order.
            surelerAdapter = SurelerAdapter(namazsureleriList, object : RecylerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                }

                override fun onItemClick(position: Int) {
                    // Each tap builds a new SureDetail and keeps it in fragment before passing it
                    // to loadFragment.
                    fragment = SureDetail()

                    val bundle = Bundle()
                    bundle.putString("sure_adi", namazsureleriList[position].sureAdi)
                    bundle.putString("sure_arapca", namazsureleriList[position].sureArapca)
                    bundle.putString("sure_turkce", namazsureleriList[position].sureTurkce)

                    fragment.arguments = bundle

                    loadFragment(fragment)
                    Toast.makeText(context, "" + namazsureleriList[position].sureAdi, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            namazSureleri()
        }

        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)

        recyclerSureler.layoutManager = mLayoutManager
        recyclerSureler.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        recyclerSureler.itemAnimator = DefaultItemAnimator()
        recyclerSureler.adapter = surelerAdapter
    }

    @SuppressLint("ResourceType")
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than the fragment's resources. For example, 2 dp
        // at density 2.625 gives 5.25, which rounds to 5 px.
        val r: Resources = Resources.getSystem()
        val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                r.displayMetrics
        )
        return px.roundToInt()
    }

    private fun loadFragment(fragment: Fragment) {
        // load fragment
        val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame, fragment)
        // Back returns to this list, and its view goes through onCreateView and onViewCreated
        // again.
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
