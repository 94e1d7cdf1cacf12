/*
 * Shows one sura's name, Arabic text and Turkish text, taken from the fragment's arguments once
 * the layout has been inflated.
 */
package com.ralvavan.iftarvakti.ui.fragment.fragment_text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvavan.iftarvakti.R

class SureDetail : Fragment() {

    /**
     * These are lateinit and only assigned in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvSureAdi: TextView
    lateinit var tvSureArapca: TextView
    lateinit var tvSureTurkce: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sure_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvSureAdi = view.findViewById(R.id.tvSureAdiDetail)
        tvSureArapca = view.findViewById(R.id.tvSureArapcaDetail)
        tvSureTurkce = view.findViewById(R.id.tvSureTurceDetail)

        // An arguments bundle is required here. The caller must store the values under the keys
        // sure_adi, sure_arapca and sure_turkce.
        val surAdi = arguments!!.getString("sure_adi")
        val surArapca = arguments!!.getString("sure_arapca")
        val surTurkce = arguments!!.getString("sure_turkce")

        tvSureAdi.setText(surAdi)
        tvSureTurkce.setText(surTurkce)
        tvSureArapca.setText(surArapca)
    }

}
