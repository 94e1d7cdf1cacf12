/*
 * Robolectric test that resolves the app's own launch intent and starts that activity. It then
 * starts whichever activity the first one launched, and prints that activity's toolbar title and
 * every visible, non-empty text under R.id.frame.
 */
package com.ralvavan.iftarvakti

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (see README): launches the manifest's launcher activity as Android's launcher
 * does, follows it to the main screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // Holds the intent the launcher activity sent during setup(). If none was sent, reading
        // its component on the next line fails the test.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Idling the main looper runs posted work, such as fragment transactions, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Toolbar: " + main.findViewById<Toolbar>(R.id.toolbar).title)
        printTexts(main.findViewById(R.id.frame))
    }

    /**
     * Walks the view tree depth first. isShown skips views that are hidden themselves or inside a
     * hidden ancestor.
     */
    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
