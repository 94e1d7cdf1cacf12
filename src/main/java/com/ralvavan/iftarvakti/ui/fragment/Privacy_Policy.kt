/*
 * Fragment whose view is the fragment_privacy_policy layout. It is inflated without attaching to
 * the container, because the fragment manager adds it itself.
 */
package com.ralvavan.iftarvakti.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvavan.iftarvakti.R

/**
 * Shows the app's privacy policy.
 */
class Privacy_Policy : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }
}
