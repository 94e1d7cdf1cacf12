package com.ralvavan.iftarvakti.ext

import android.content.Context
import android.content.Intent

/**
 * Starts the activity of the given class.
 */
fun Context.startActivity(activity: Class<*>) {
    startActivity(Intent(this, activity))
}
