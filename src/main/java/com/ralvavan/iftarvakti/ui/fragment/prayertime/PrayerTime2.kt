package com.ralvavan.iftarvakti.ui.fragment.prayertime

/**
 * These are private to this file, so the same names in PrayerTime.kt do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
