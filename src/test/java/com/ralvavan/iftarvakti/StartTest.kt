/*
 * Robolectric tests of how the app starts and checks connectivity. The first test follows the
 * launcher intent into the splash screen, which shows an image, starts the main screen, finishes,
 * and keeps its network subscription until it is paused. The second test makes the device look
 * offline and sends HTTP through a dead proxy, then expects the main screen's check to end false.
 */
package com.ralvavan.iftarvakti

import android.content.Context
import android.net.ConnectivityManager
import android.widget.ImageView

import com.ralvavan.iftarvakti.ui.main.MainActivity
import com.ralvavan.iftarvakti.ui.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSplashThenOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent is resolved the way a home screen would, so this pins the app's
        // entry point to the splash screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // setup() takes the activity through create, start and resume, so by the next asserts the
        // splash has already started the main screen and called finish.
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val splash = controller.get()
        // The content root's first child must be a ViewGroup whose first child is an ImageView.
        assertTrue(splash.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).let {
            it is android.view.ViewGroup && it.getChildAt(0) is ImageView
        })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertFalse(splash.networkDisposable.isDisposed)

        // Finishing leaves the network subscription live; pausing must dispose both subscriptions.
        controller.pause()
        assertTrue(splash.networkDisposable.isDisposed && splash.internetDisposable.isDisposed)
    }

    @Test
    fun connectivityCheckKeepsWhatTheStreamsDeliver() {
        val app = RuntimeEnvironment.getApplication()
        // With no active network info, ConnectivityManager reports the device as offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The internet check goes through a proxy at a closed port of this machine, so it fails.
        val proxy = listOf("http.proxyHost", "https.proxyHost", "http.proxyPort", "https.proxyPort")
        proxy.zip(listOf("localhost", "localhost", "9", "9")).forEach { System.setProperty(it.first, it.second) }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val deadline = System.currentTimeMillis() + 10000
            // The check completes asynchronously, so it is polled every 200 ms, with idle()
            // between sleeps, for at most 10 seconds.
            while (main.observableCheck() && System.currentTimeMillis() < deadline) {
                Thread.sleep(200)
                idle()
            }
            assertFalse(main.observableCheck())
        } finally {
            // System properties are shared by the whole JVM, so they are cleared even when the
            // test fails, keeping the proxy out of later tests.
            proxy.forEach { System.clearProperty(it) }
        }
    }
}
