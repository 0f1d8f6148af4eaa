package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.dallevik.compraln.R
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.DesvincularTarjetaActivity

import kotlinx.android.synthetic.main.fragment_desvincular_tarjeta_error.view.*

class DesvincularTarjetaErrorFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_desvincular_tarjeta_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initViews()
    }

    private fun initViews() {
        setToolbar()
        setViews()
        // This runs after setViews, so a custom text replaces the subtitle and hides the error
        // code.
        setErrorCode()
        setOnClickListeners()
    }

    private fun setToolbar() {
        view?.appbar_desvincular_credencial_error?.setBackgroundColor(
            ContextCompat.getColor(context!!, R.color.white)
        )
        (activity as DesvincularTarjetaActivity).setSupportActionBar(
            view?.toolbar_desvincular_credencial_error
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayShowTitleEnabled(
            true
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
        (activity as DesvincularTarjetaActivity).supportActionBar?.title = "Mi cuenta"
    }

    private fun setViews() {
        // Highlights the fixed character range 35..44 of the message
        view?.textview_callcenter?.text =
            setSpannable(44, 35, getString(R.string.desvincular_error_persiste_callcenter))
    }

    // Callers pass end first. With (44, 35), bold and colour cover characters 35 to 43. The text
    // must be at least 44 characters long, or setSpan throws.
    private fun setSpannable(
        end: Int,
        start: Int,
        text: String
    ): SpannableString {
        val spannableString = SpannableString(text)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(
            boldSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // context!! requires the fragment to be attached, which is true during onViewCreated.
        val color = ContextCompat.getColor(context!!, R.color.light_blue)
        spannableString.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun setErrorCode() {
        // An empty code leaves only the label text.
        val text = getString(R.string.desvincular_codigo_error) + code
        view?.textview_error_code?.text = text
        view?.textview_error_code?.visibility = View.VISIBLE
        // TextUtils.isEmpty is true for both null and "", so only a non-empty custom text hides
        // the code.
        if (!TextUtils.isEmpty(customText)) {
            view?.textview_subtitle?.text = customText
            view?.textview_error_code?.visibility = View.GONE
        }
    }

    private fun setOnClickListeners() {
        view?.materialbutton_error_volver?.setOnClickListener {
            // This finishes the whole activity, not just this fragment.
            activity?.finish()
        }
    }

    companion object {
        /**
         * Shared by all instances. newInstance overwrites both values, and customText defaults to
         * "", which clears any earlier custom text.
         */
        var code: String = ""
        var customText: String = ""

        fun newInstance(code: String, customText: String = ""): DesvincularTarjetaErrorFragment {
            DesvincularTarjetaErrorFragment.code = code
            DesvincularTarjetaErrorFragment.customText = customText
            return DesvincularTarjetaErrorFragment()
        }
    }
}
