/*
 * Hosts the main screen: a navigation drawer whose choices swap the fragment shown in R.id.frame,
 * starting with PrayerTime2. onCreate registers a BroadCastReceiverTimer for time, date and
 * time-zone changes, which onDestroy unregisters. It then creates the interstitial ad before
 * initView sets up the drawer, loads the first fragment and requests ads. Each handled drawer item
 * first calls loadAds, which advances a click counter kept through PrefHelperImp and shows the
 * interstitial once that counter passes 3. The back key asks for confirmation before finishing,
 * and a city change goes through a yes/no dialog.
 */
package com.ralvavan.iftarvakti.ui.main

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.milarel.authors.network.pref.PrefHelperImp
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.core.BaseActivity
import com.ralvavan.iftarvakti.services.BroadCastReceiverTimer
import com.ralvavan.iftarvakti.ui.fragment.Privacy_Policy
import com.ralvavan.iftarvakti.ui.fragment.fragment_text.AllahIsimleriFragment
import com.ralvavan.iftarvakti.ui.fragment.fragment_text.TumSureler
import com.ralvavan.iftarvakti.ui.fragment.mothly.MonthlyPrayTimesFragment
import com.ralvavan.iftarvakti.ui.fragment.prayertime.PrayerTime2
import com.ralvavan.iftarvakti.ui.selectcity.SelectCityFragment

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainActivityPresenter>(), MainActivityContract.View, NavigationView.OnNavigationItemSelectedListener {
    var count = 0
    private lateinit var alertDialog: AlertDialog.Builder
    lateinit var filter: IntentFilter
    lateinit var broadCastReceiver: BroadCastReceiverTimer
    // Set to the newly chosen fragment before each loadFragment call in this class.
    lateinit var fragment: Fragment
    // Replaced on every showLoading call, so only the newest dialog can be reached through
    // hideLoading.
    lateinit var alert: AlertDialog
    // Must be created before anything calls loadAds; reading this lateinit earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mInterstitialAd: InterstitialAd
    // Assigned in onCreate; shareApp is the only presenter call made from this class.
    private lateinit var mPresenter: MainActivityContract.Presenter
    companion object {
        private const val TAG_nav_namaz_vakti = "nav_namaz_vakti"

    }

    // Passes this activity in as the view the presenter works against.
    override fun instantiatePresenter(): MainActivityPresenter {
        return MainActivityPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mPresenter = instantiatePresenter()
        // Must be assigned before initView runs, because loadAds reads and writes the click count
        // through it.
        prefHelperImp = PrefHelperImp(this@MainActivity)
        filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        broadCastReceiver = BroadCastReceiverTimer()
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for the
        // activity's whole life.
        registerReceiver(broadCastReceiver, filter)
        MobileAds.initialize(this@MainActivity, "ca-app-pub-0000000000000000~0000000000")

            // Built here, before initView, because initView calls loadAds, which uses this ad.
            mInterstitialAd = InterstitialAd(this@MainActivity)
            mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            mInterstitialAd.loadAd(
                AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build()
            )
        initView()

    }

    override fun initView() {

        // Links the drawer to the toolbar's navigation button; syncState makes the button's icon
        // match whether the drawer is open or closed.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer_layout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)
        fragment = PrayerTime2()
        toolbar.title = resources.getString(R.string.app_name)
        // The first fragment goes on the back stack as well, since loadFragment always calls
        // addToBackStack.
        loadFragment(fragment)
        showBannerAds()
        // Counts as a click, so launching the app already advances the counter toward the
        // threshold in loadAds.
        loadAds()
    }

    // Builds a new dialog on each call rather than reusing one.
    override fun showLoading(title: String, content: String, cancelable: Boolean, image: Int) {
        alertDialog = AlertDialog.Builder(this@MainActivity)
        alertDialog.setIcon(image)
        alertDialog.setTitle(title)
        alertDialog.setMessage(content)
        alertDialog.setCancelable(cancelable)
        alert = alertDialog.create()
        alert.show()

    }


    // Only hides the dialog from the most recent showLoading call, if there was one.
    override fun hideLoading() {
        if (::alert.isInitialized) alert.hide()
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (menuItem.itemId) {
            R.id.nav_namaz_vakti -> {
                loadAds()
                fragment = PrayerTime2()
                toolbar.title = resources.getString(R.string.app_name)
                loadFragment(fragment)
            }
            // Unlike the other fragment items, this branch leaves the toolbar title unchanged.
            R.id.privacy_policy -> {
                loadAds()
                fragment = Privacy_Policy()
                loadFragment(fragment)

            }
            R.id.nav_monthly_time -> {
                loadAds()
                fragment = MonthlyPrayTimesFragment()
                toolbar.title = resources.getString(R.string.nav_monthly_time)
                loadFragment(fragment)
            }
            // Shares without changing the shown fragment.
            R.id.nav_share -> {
                loadAds()
                mPresenter.shareApp(this@MainActivity)

            }
            R.id.nav_names_Allah -> {
                loadAds()
                fragment = AllahIsimleriFragment()
                toolbar.title = resources.getString(R.string.nav_names_Allah)
                loadFragment(fragment)
            }
            // Only asks; the fragment changes later, and only if the user confirms in the dialog.
            R.id.nav_location -> {
                loadAds()
                changeCity(this@MainActivity)

            }
            R.id.nav_all_sure -> {
                loadAds()
                fragment = TumSureler()
                toolbar.title = resources.getString(R.string.nav_all_sure)
                loadFragment(fragment)
            }
        }
        // Runs for every item, including ids none of the branches match; returning true marks the
        // item as selected.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }


    // Its signature is the one a layout's android:onClick attribute requires; the view argument is
    // ignored.
    fun changeCity(view: View) {
        changeCity(this@MainActivity)
    }

    override fun loadFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.frame, fragment)
        // A null name adds an unnamed back stack entry, so each navigation adds one more entry.
        transaction.addToBackStack(null)
        // commit schedules the transaction; the fragment is swapped later on the main thread, not
        // before this returns.
        transaction.commit()


    }

    override fun showBannerAds() {
        val adRequest: AdRequest =
            AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                .addTestDevice(getString(R.string.honor_test)).build()
        // Loads into the AdView declared in the activity layout.
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    // Counting example: starting from 0, calls one to three leave the counter at 1, 2 and 3 with
    // no ad shown; the fourth call makes it 4, which passes the check, so a loaded ad is shown and
    // the counter goes back to 0. When the ad is not loaded yet, the counter is not reset, so
    // every following call tries again.
    override fun loadAds() {
        // Reads the stored count, adds one and writes it back.
        prefHelperImp.getClick().plus(1).let { prefHelperImp.setClick(it) }
        mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
            .addTestDevice(getString(R.string.honor_test)).build())
        if (prefHelperImp.getClick() > 3) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                prefHelperImp.setClick(0)
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
            } else {
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
                mInterstitialAd.show()
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }

        }
        // Assigned anew on each loadAds call; only the most recently set listener receives events.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Counts every successful load in preferences, separately from the click counter.
                prefHelperImp.saveAdCount(prefHelperImp.getAdCount() + 1)
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
                mInterstitialAd.show()
            }

            override fun onAdOpened() {
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
            }

            override fun onAdClicked() {
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
            }

            override fun onAdClosed() {
                // Closes any loading dialog still showing once the interstitial is dismissed.
                hideLoading()
                mInterstitialAd.loadAd(AdRequest.Builder().addTestDevice(getString(R.string.huawei_test))
                    .addTestDevice(getString(R.string.honor_test)).build())
            }

            override fun onAdLeftApplication() {

            }
        }


    }

    // If the drawer is open it closes for any key, and then the key is still handled below.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Returning true consumes the back key, so default back handling does not run and the
        // activity only finishes through the Yes button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
            builder.setTitle(resources.getString(R.string.closeApp))
            // With setCancelable(false) the dialog cannot be dismissed by touching outside it or
            // by pressing back; only its buttons close it.
            builder.setMessage(resources.getString(R.string.closeContent)).setCancelable(false)
                .setPositiveButton(
                    resources.getString(R.string.yes),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(arg0: DialogInterface?, arg1: Int) {
                            this@MainActivity.finish()
                        }
                    }).setNegativeButton(
                    resources.getString(R.string.no),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, i: Int) {
                            dialog!!.cancel()
                        }
                    })
            val alertDialog = builder.create()
            alertDialog.show()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    // The context is used only to build the dialog; confirming swaps in SelectCityFragment through
    // this activity's own fragment manager and toolbar.
    override fun changeCity(context: Context) {
        val alertDialog = android.app.AlertDialog.Builder(context)
        alertDialog.setIcon(R.drawable.baseline_edit_location_black_18)
        alertDialog.setMessage(resources.getString(R.string.changeCityContent))
        alertDialog.setPositiveButton(resources.getString(R.string.yes), object :
                         DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                fragment = SelectCityFragment()
                toolbar.title = resources.getString(R.string.changeCity)
                loadFragment(fragment)
            }

        })
        alertDialog.setNegativeButton(resources.getString(R.string.no), object :
                         DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

        })
        val alert = alertDialog.create()
        alert.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadCastReceiver)
    }

    override fun onStart() {
        super.onStart()

    }

}
