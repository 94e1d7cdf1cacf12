package com.ralvavan.iftarvakti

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
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val splash = controller.get()
        assertTrue(splash.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).let {
            it is android.view.ViewGroup && it.getChildAt(0) is ImageView
        })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertFalse(splash.networkDisposable.isDisposed)

        controller.pause()
        assertTrue(splash.networkDisposable.isDisposed && splash.internetDisposable.isDisposed)
    }
}
