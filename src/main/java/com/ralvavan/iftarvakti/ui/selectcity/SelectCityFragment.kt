/*
 * Lets the user pick a city and then a district from two spinners, saving each choice through
 * prefHelperImp, and opens PrayerTime2 when the button is pressed. onCreate builds the presenter,
 * then onCreateView calls initView, which asks the presenter for cities. The presenter answers
 * through onLoadDataCity, which fills the city spinner and asks for districts. Districts arrive in
 * onLoadDataDistrict. City and district names, and the district ID, are saved when the data loads
 * and again whenever the selection changes.
 */
package com.ralvavan.iftarvakti.ui.selectcity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jaredrummler.materialspinner.MaterialSpinner
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BaseFragment
import com.ralvavan.iftarvakti.data.model.CityModels
import com.ralvavan.iftarvakti.data.model.DistrictModels
import com.ralvavan.iftarvakti.ui.fragment.prayertime.PrayerTime2

import java.util.Objects

class SelectCityFragment : BaseFragment<SelectCityPresenter>(), SelectCityContract.View {
    override fun hideLoading() {

    }

    override fun showLoading(title: String, content: String, cancelable: Boolean, image: Int) {
    }

    lateinit var mPresenter: SelectCityPresenter
    lateinit var spinnerSehir: MaterialSpinner
    lateinit var spinnerIlce: MaterialSpinner
    lateinit var btnGetir: Button
     lateinit var fragment: Fragment
    var ilceId: Int = 0

    internal var arrTblNames: ArrayList<String?> ?= null
    override fun instantiatePresenter(): SelectCityPresenter {
        return SelectCityPresenter(this)
    }

    /**
     * The presenter has to exist before onCreateView, because initView calls it straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arrTblNames = ArrayList()
        mPresenter = instantiatePresenter()
        prefHelperImp = PrefHelperImp(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_select_city, container, false)
        initView(view)
        return view
    }

    override fun initView(view: View) {
        spinnerIlce = view.findViewById(R.id.spinnerDistrict)
        spinnerSehir = view.findViewById(R.id.spinnerCity)
        btnGetir = view.findViewById(R.id.btnGetir)
        // The presenter answers synchronously, so onLoadDataCity runs before this method returns.
        // The spinners must therefore be bound above.
        mPresenter.GetCity(activity!!)


        btnGetir.setOnClickListener {
            val time = PrayerTime2()
            loadFragment(time)
        }

    }

    /**
     * The presenter only calls this with a non-empty list, so index 0 below always exists.
     */
    override fun onLoadDataCity(list: java.util.ArrayList<CityModels>) {
        val sehirList = ArrayList<String>()

        for (i in 0..list.size - 1) {
            sehirList.add(list.get(i).sehirAdi)

        }
        spinnerSehir.setItems(sehirList)
        spinnerSehir.setSelectedIndex(0)
        // The first city is saved as the default before the user picks anything.
        prefHelperImp.saveCity(sehirList.get(0))
        // Fills the district spinner at once with the fixed key 500, which getDistrict looks up as
        // a top-level key in ilceler.json.
        mPresenter.getDistrict(activity!!, 500)
        // sehirList was built in the same order as list, so a spinner position also indexes list
        // and the name check matches at every position.
        spinnerSehir.setOnItemSelectedListener { spinner, position, id, item ->

            if ((sehirList.get(position) == list.get(position).sehirAdi)) {

                prefHelperImp.saveCity(sehirList.get(position))
                mPresenter.getDistrict(activity!!, list.get(position).sehirID.toInt())
            }

        }

    }

    override fun onLoadDataDistrict(list: java.util.ArrayList<DistrictModels>) {
        val ilceList = ArrayList<String>()

        for (i in 0..list.size - 1) {
            ilceList.add(list.get(i).ilceAdi)

        }

        spinnerIlce.setItems(ilceList)
        // The first district's name and ID are saved as defaults, so a choice is stored even if
        // the user never touches this spinner.
        prefHelperImp.saveDistrict(ilceList.get(0))
        prefHelperImp.saveDistrictID(list.get(0).ilceID)

        // Each new selection overwrites the saved district ID and name.
        spinnerIlce.setOnItemSelectedListener { spinner, position, id, item ->

            if ((ilceList.get(position) == list.get(position).ilceAdi)) {


                prefHelperImp.saveDistrictID(list.get(position).ilceID)

                prefHelperImp.saveDistrict(ilceList.get(position))
                mPresenter.getDistrict(activity!!, list.get(position).ilceID.toInt())
            }

        }

    }

    /**
     * Replaces the content of R.id.frame and adds the change to the back stack, so Back returns to
     * this screen.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = Objects.requireNonNull<FragmentActivity>(activity).supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame, fragment)
        transaction.addToBackStack(null)
        transaction.commit()


    }

    override fun onStart() {
        super.onStart()
    }


}
