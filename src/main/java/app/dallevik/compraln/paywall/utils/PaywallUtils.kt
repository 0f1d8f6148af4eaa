/*
 * Builds the rows of the paywall screen and styles their text, and also picks the backend base
 * URL, opens a mail chooser and launches the login screen. Product and feature strings are
 * inflated one per row into a caller-supplied container. Feature rows go through
 * PaywallActivityFragment's static fields: the current text view, check image and span positions
 * are stored there, then read back by the span helpers. Styling depends on whether
 * PaywallActivityFragment.wall is named planFamiliar (case ignored): that plan gets black text and
 * bold spans, other walls get a colored span. Product rows share listProductos to decide whether a
 * plus marker is shown.
 */
package app.dallevik.compraln.paywall.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CustomTextView
import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment

object PaywallUtils {


    /**
     * Every product inflated here is appended and nothing in this object removes entries, so the
     * list's size counts all products added so far across calls.
     */
    var listProductos : MutableList<String>? = ArrayList()

    @JvmStatic
    fun getUrlApiPaywallSsuscripciones(context: Context?) : String{
        // Any stored environment equal to QA, ignoring case, selects the QA base URL; every other
        // value, including an unset one, falls through to the production URL.
        val ambienteBackend = Preferencias.obtenerAmbienteCompraLN(context)
        val intEnvironment = if(ambienteBackend.equals("QA",true)) "https://qa-api.example" else "https://api.example"
        return intEnvironment
    }


    @JvmStatic
    fun iterarComboProducts(
        activity: Activity,
        products: List<String>,
        linearContenedor: ViewGroup,
        color: String
    ) {
        // Each product gets its own row, appended in list order; an empty list adds nothing.
        for (product in products) {
            inflateBoxMostrarProductos(activity, product, linearContenedor, color)
            }
        }


    @SuppressLint("InflateParams")
    private fun inflateBoxMostrarProductos(
        activity: Activity,
        product: String,
        linearContenedor: ViewGroup,
        color: String
    ) {

        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewFeatures =
            inflater.inflate(R.layout.paywall_box_mostrar_productos, linearContenedor, false)
        val customTextViewFeatures: CustomTextView = viewFeatures.findViewById(
            R.id.productos_combo_uno
        )
        val customTextViewPlus: CustomTextView = viewFeatures.findViewById(
            R.id.image_view_plus
        )
        // Color.parseColor throws IllegalArgumentException unless color is a form it accepts, such
        // as #RRGGBB.
        customTextViewPlus.setTextColor(Color.parseColor(color))

        // The product must be added before inflatePlusProductos runs, because that check reads the
        // list size. With products [A, B], A makes the size 1 and its plus stays hidden, while B
        // makes it 2 and its plus shows.
        crearLista(product)

        inflatePlusProductos(customTextViewPlus)

        customTextViewFeatures.setTextColor(Color.parseColor(color))
        customTextViewFeatures.typeface = Typeface.DEFAULT_BOLD
        customTextViewFeatures.text = product
        linearContenedor.addView(viewFeatures)

    }

    private fun crearLista(product: String) {
        listProductos?.add(product)
    }

    private fun inflatePlusProductos(customTextViewPlus: CustomTextView?) {

        // For the family plan this flag hides the plus on every row, whatever the list size.
        if (PaywallActivityFragment.gonePlusParaPlanFamiliar) {
            customTextViewPlus?.visibility = View.GONE
        } else {
            when (listProductos!!.size > 1) {
                true -> customTextViewPlus?.visibility = View.VISIBLE
                false -> customTextViewPlus?.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun iterarComboFeatures(
        activity: Activity?,
        featureList: List<String>,
        linearContenedor: ViewGroup,
        color: String?
    ) {
        for (feature in featureList) {
            inflateBoxMostrarDetalles(activity, feature, linearContenedor, color)
        }
    }

    @SuppressLint("InflateParams")
    fun inflateBoxMostrarDetalles(
        activity: Activity?,
        feature: String?,
        linearContenedor: ViewGroup,
        color: String?
    ) {
        // A null activity makes the cast fail with an exception, because null cannot be cast to
        // the non-null LayoutInflater type.
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewFeatures =
            inflater.inflate(R.layout.paywall_box_mostrar_detalles, linearContenedor, false)
        // These statics are overwritten on every call, so they always point at the row inflated
        // last. setImageFeatures and the span step read them, so they must be assigned first.
        PaywallActivityFragment.customTextView = viewFeatures.findViewById(R.id.feature_combo_uno)
        PaywallActivityFragment.image_view_check =
            viewFeatures.findViewById(R.id.image_view_tilde)
        setImageFeatures(activity)
        PaywallActivityFragment.customTextView!!.text = feature // custom TextView
        linearContenedor.addView(viewFeatures)
        // Positions are worked out from the raw feature text, which still contains its tags. The
        // text view is given that same raw text just before, and setSpanColor strips the tags from
        // it.
        getPositions(feature)
        setSpanColor(PaywallActivityFragment.customTextView,
                PaywallActivityFragment.position_start_span_feture,
                PaywallActivityFragment.position_final_span_feture,
                color

        )

    }





    @JvmStatic
    fun getPositions(feature: String?) { //las posiciones dinanicas de las etiquetas html cuando pinto el span del label de features.

        // Example: for "Hola <b>mundo</b>" the start is 5 and the closing tag sits at 13.
        // Subtracting the three characters of the removed opening tag gives 10, which is the
        // exclusive end of "mundo" in the tag-free "Hola mundo". With no opening tag the start is
        // -1, and the span helpers then leave the text alone.
        PaywallActivityFragment.position_start_span_feture = feature!!.indexOf("<b>", 0, false)
        PaywallActivityFragment.position_final_span_feture =
            feature.indexOf("</b>", 0, false) - 3

    }


    private fun setSpanColorGeneric(
        textView: CustomTextView?,
        positionStart: Int,
        positionFinal: Int,
        colorPlanName: String?
    ) {
        // A start of -1 means no bold tag was found, so the text, still holding its tags, is left
        // as set.
        if (positionStart > -1) {
            val featurePart = removeTagFeatures(textView!!.text.toString())
            val strspan = SpannableStringBuilder(featurePart)
            val color = Color.parseColor(colorPlanName)
            strspan.setSpan(
                    ForegroundColorSpan(color),
                    positionStart,
                    positionFinal,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            textView.text = strspan
        }
    }

    @JvmStatic
    fun setSpanColorBlack(
        textView: CustomTextView?,
        positionStart: Int,
        positionFinal: Int
    ) {
        if (positionStart > -1) {
            val featurePart = removeTagFeatures(textView!!.text.toString())
            val strspan = SpannableStringBuilder(featurePart)
            strspan.setSpan(StyleSpan(Typeface.BOLD, ), positionStart, positionFinal, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = strspan
        }
    }

    /**
     * Only the literal lowercase tags are removed. This keeps the offsets from getPositions valid
     * only when the text holds a single <b>…</b> pair.
     */
    private fun removeTagFeatures(feature: String): String {
        var canonical = feature
        canonical = canonical.replace("<b>", "")
        canonical = canonical.replace("</b>", "")
        return canonical
    }

    @JvmStatic
    fun setColorFeaturesWalls(): String {
        // A null wall, or any name other than planFamiliar, gets the non-black hex color.
        if (PaywallActivityFragment.wall != null) {
            if (PaywallActivityFragment.wall!!.name.equals(
                    "planFamiliar",
                    ignoreCase = true
                )
            ) {
                return "#000000"
            }
        }
        return "#ce8b02"
    }

    fun setImageFeatures(activity: Activity?) {
        if (PaywallActivityFragment.wall != null) {
            if (PaywallActivityFragment.wall!!.name.equals(
                    "planFamiliar",
                    ignoreCase = true
                )
            ) {
                // The black check drawable is set only for the family plan. Other walls keep
                // whatever background the layout gives the check view.
                PaywallActivityFragment.image_view_check!!.background = activity?.resources?.getDrawable(
                    R.drawable.ic_check_black
                )
            }
        }
    }

    fun setSpanColor(
        textView: CustomTextView?,
        positionStart: Int,
        positionFinal: Int,
        color: String?
    ) {
        // When wall is null, neither branch runs and no span is applied.
        if (PaywallActivityFragment.wall != null) {
            if (PaywallActivityFragment.wall!!.name.equals(
                    "planFamiliar",
                    ignoreCase = true
                )
            ) {
                setSpanColorBlack(textView, positionStart, positionFinal)
            } else {
                setSpanColorGeneric(textView, positionStart, positionFinal, color)
            }
        }
    }

    @JvmStatic
    fun setSpan(textView: TextView) {
        val strspan = SpannableStringBuilder(textView.text.toString())
        // The underline covers the whole text, and the text color is then set to a fixed blue.
        strspan.setSpan(UnderlineSpan(), 0, strspan.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = strspan
        textView.setTextColor(Color.parseColor("#0074c4"))
    }

    @JvmStatic
    fun setSpanBold(customTextView: CustomTextView) {
        val strspan = SpannableStringBuilder(customTextView.text.toString())
        // Bold runs from the first "SIN CARGO" to the end of the text, so that phrase has to be
        // present for a valid start index.
        strspan.setSpan(
            StyleSpan(Typeface.BOLD),
            customTextView.text.indexOf("SIN CARGO"),
            strspan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        customTextView.text = strspan
    }

    @JvmStatic
    fun clearViewGroup(viewGroup: ViewGroup) {
        viewGroup.removeAllViews()
    }

    @JvmStatic
    fun setIntentMail(activity: Activity) {

        // The address is read from the customer-care mail text view held in
        // PaywallActivityFragment, and that view must already be set. The SENDTO mailto intent is
        // wrapped in a chooser, so the user picks which mail app to use.
        val uri = Uri.fromParts(
          "mailto",
          PaywallActivityFragment.textoAtencionAlClienteMail_var!!.text.toString(),
          null
        )
        activity.startActivity(
          Intent.createChooser(
            Intent(Intent.ACTION_SENDTO, uri),
            "Send email"
          )
        )
    }



    fun irALogin(activity: Activity) {
        try {
            // The login activity is looked up by name at run time, so this module needs no
            // compile-time reference to it. If the class is not on the classpath, the stack trace
            // is printed and no screen opens.
            val thisIntent = Intent(activity, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"))
            activity.startActivity(thisIntent)
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        }
    }

}
