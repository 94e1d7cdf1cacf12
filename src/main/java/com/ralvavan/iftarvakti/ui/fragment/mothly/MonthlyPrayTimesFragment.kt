/*
 * Shows prayer times as a list for the district saved in preferences, in the view role of
 * MonthlyContract. onCreate creates the presenter and the preference helper. onCreateView calls
 * initView, which writes the city and district label and asks the presenter for times by district
 * ID. The list is bound to the RecyclerView in onLoadData. showLoading and hideLoading build and
 * close a platform AlertDialog, and onDestroyView tells the presenter that the view is gone.
 */
package com.ralvavan.iftarvakti.ui.fragment.mothly

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BaseFragment
import com.ralvavan.iftarvakti.data.model.ModelPrayerTime
import com.ralvavan.iftarvakti.ui.adapter.GridSpacingItemDecoration
import com.ralvavan.iftarvakti.ui.adapter.MonthListAdapter

import java.util.Objects

import kotlin.math.roundToInt

class MonthlyPrayTimesFragment : BaseFragment<MonthlyPresenter>(), MonthlyContract.View {

    private lateinit var alertDialog: AlertDialog.Builder
    private lateinit var monthList_adapter: MonthListAdapter
    lateinit var alert: AlertDialog
    lateinit var rlMonthList: RecyclerView
    lateinit var tvAylikSehir: TextView
    var getSehir: String? = null
    lateinit var sehir: String
    lateinit var mPresenter: MonthlyContract.Presenter
    lateinit var prayerTimeArrayList: List<ModelPrayerTime>
    lateinit var fragment: Fragment

    override fun instantiatePresenter(): MonthlyPresenter {
        return MonthlyPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prayerTimeArrayList = ArrayList()
        // mPresenter must be set here, before onCreateView runs initView, which uses it.
        // activity!! needs the fragment to be attached, as it is by the time onCreate runs.
        mPresenter = instantiatePresenter()
        prefHelperImp = PrefHelperImp(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_monthly_pray_times, container, false)
        initView(view)
        return view
    }

    // initView starts the times' listener with each new view, so it is dropped with the view.
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onViewDestroyed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun initView(view: View) {
        rlMonthList = view.findViewById(R.id.rlcViewWeekTimeList)
        val tvAylikSehir: TextView = view.findViewById(R.id.tvAylikSehir)
        tvAylikSehir.text = "${prefHelperImp.getCity()} / ${prefHelperImp.getDistrict()}"
        // Requests times for the district ID stored in preferences, converted to Int.
        mPresenter.getPrayerTime(prefHelperImp.getDistrictID().toInt())
    }


    override fun showLoading(title: String, content: String, cancelable: Boolean, image: Int) {
        alertDialog = AlertDialog.Builder(activity)
        alertDialog.setIcon(image)
        alertDialog.setTitle(title)
        alertDialog.setMessage(content)
        alertDialog.setCancelable(cancelable)
        // Each call replaces alert. hideLoading only closes the most recent dialog.
        alert = alertDialog.create()
        alert.show()
    }

    override fun hideLoading() {
        // showLoading must have run first; otherwise reading the lateinit alert throws
        // UninitializedPropertyAccessException.
        alert.dismiss()
    }

    override fun onLoadData(list: ArrayList<ModelPrayerTime>) {
        // Each call wraps the given list in a new adapter and rebinds the RecyclerView, replacing
        // any previous adapter.
        monthList_adapter = MonthListAdapter(list)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rlMonthList.layoutManager = mLayoutManager
        rlMonthList.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(2), true))
        rlMonthList.itemAnimator = DefaultItemAnimator()
        rlMonthList.adapter = monthList_adapter
    }

    @SuppressLint("ResourceType")
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics. For example, 2 dp at density 2.625 gives 5.25, which
        // rounds to 5 px.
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
        val transaction: FragmentTransaction = Objects.requireNonNull<FragmentActivity>(activity).supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame, fragment)
        // Back brings this screen back, and its view is created again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()

    }
}
