/*
 * Applies colour schemes to a paywall combo card view. The preset functions write hex colour
 * strings into an Android style object and return it. setEstilos then reads the strings from
 * comboCard.destacado.estilos.android and parses each one with Color.parseColor. It sets the
 * results on text views, the subscribe button and two gradient backgrounds. mostrarEtiqueta shows
 * the label container only while destacado.estilos is non-null, so a card passed through setComun,
 * which clears destacado, is left unstyled by setEstilos and has its label hidden.
 */
package app.dallevik.compraln.paywall.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CustomTextView
import app.dallevik.compraln.paywall.model.response.Android
import app.dallevik.compraln.paywall.model.response.ComboCard

object PaywallEstilosCombosUtils {

    /**
     * Does nothing when destacado or its estilos is null, so the layout keeps its own colours.
     * Each colour string must be accepted by Color.parseColor, for example "#049aff". An
     * unparseable value throws IllegalArgumentException partway through, after the earlier views
     * have already been recoloured.
     */
    fun setEstilos(v: View, comboCard: ComboCard) {


        if (comboCard.destacado != null) {
            if (comboCard.destacado?.estilos != null) {
                val estilo =  comboCard.destacado!!.estilos.android

                v.findViewById<CustomTextView>(R.id.paywall_text_rectangulo).setTextColor(Color.parseColor(estilo.colorTextoEtiqueta))
                v.findViewById<Button>(R.id.button_suscribe_combo_1).setTextColor(Color.parseColor(estilo.colorTextoBoton))
                v.findViewById<Button>(R.id.button_suscribe_combo_1).setBackgroundColor(Color.parseColor(estilo.colorBackgroundBoton))
                // This replaces the plain background colour set on the line above with a drawable.
                // Both gradient stops are the same colour, so the button shows one solid colour
                // with a radius of 20 on every corner.
                setGradientCorners(v.findViewById<Button>(R.id.button_suscribe_combo_1), estilo.colorBackgroundBoton, estilo.colorBackgroundBoton)
                v.findViewById<CustomTextView>(R.id.precio_1).setTextColor(Color.parseColor(estilo.colorTextoCombo))
                v.findViewById<CustomTextView>(R.id.meses_de_descuento_1_meses).setTextColor(Color.parseColor(estilo.colorTextoCombo))
                v.findViewById<CustomTextView>(R.id.meses_de_descuento_1).setTextColor(Color.parseColor(estilo.colorTextoCombo))
                v.findViewById<CustomTextView>(R.id.mes).setTextColor(Color.parseColor(estilo.colorTextoCombo))
                v.findViewById<CustomTextView>(R.id.moneda).setTextColor(Color.parseColor(estilo.colorTextoCombo))

                // The combo area fades from top to bottom between its two colours. The label
                // container fades from left to right and gets a 3 px border in colorLineaEtiqueta.
                setGradientTopBottom(v.findViewById<ConstraintLayout>(R.id.combo_background), estilo.colorBackgroundComboPrimario, estilo.colorBackgroundComboSecundario)
                setGradientLeftRight(v.findViewById<ConstraintLayout>(R.id.paywall_combo_contenedor), estilo.colorBackgroundEtiquetaPrimario, estilo.colorBackgroundEtiquetaSecundario,  estilo.colorLineaEtiqueta)

            }
        }
    }

    fun mostrarEtiqueta(view: View, comboCard: ComboCard) {

        // The safe call means that a null destacado and a null estilos both hide the label.
        if (null == comboCard.destacado?.estilos) {
            view.findViewById<ConstraintLayout>(R.id.paywall_combo_contenedor).visibility = View.GONE
        } else {
            view.findViewById<ConstraintLayout>(R.id.paywall_combo_contenedor).visibility = View.VISIBLE
        }
    }

    /**
     * The first colour is the left stop and the second is the right stop. The 3 px stroke draws
     * the label's outline on top of the fill.
     */
    private fun setGradientLeftRight(viewUno: View,colorPrimario :String, colorSecundario :String ,colorLineaEtiqueta :String){
        val colors = intArrayOf(
            Color.parseColor(colorPrimario),
            Color.parseColor(colorSecundario))

        val gradienteDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors)

        gradienteDrawable.setStroke(3, Color.parseColor(colorLineaEtiqueta))
        viewUno.background = gradienteDrawable
    }

    private fun setGradientTopBottom(viewUno: View, colorPrimario :String, colorSecundario :String){
        val colors = intArrayOf(
            Color.parseColor(colorPrimario),
            Color.parseColor(colorSecundario))
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        )
        // cornerRadii holds four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the two top corners get a radius of 20, and the bottom corners stay
        // square.
        gradient.cornerRadii = floatArrayOf(20f, 20f, 20f, 20f, 0f, 0f, 0f, 0f)

        viewUno.background = gradient
    }

    private fun setGradientCorners(viewUno:View, colorPrimario :String, colorSecundario :String ){
        val colors = intArrayOf(
            Color.parseColor(colorPrimario),
            Color.parseColor(colorSecundario))
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors
        )
        gradient.cornerRadii = floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f)

        viewUno.background = gradient
    }



    /**
     * The new background has only a 3 px stroke in the given colour, with no fill colours set.
     */
    private fun setLineColor(viewUno:View, color: String ){
        val gradiente = GradientDrawable()
        gradiente.setStroke(3, Color.parseColor(color))
        viewUno.background = gradiente
    }


    /**
     * Each preset changes the object it is given and returns that same instance, so the argument
     * and the return value are interchangeable. This preset and setPromocion and setFamiliar each
     * set all nine colour fields.
     */
    fun setRecomendado(estilos: Android): Android {
        estilos.colorLineaEtiqueta= "#049aff"
        estilos.colorTextoEtiqueta= "#049aff"
        estilos.colorBackgroundEtiquetaPrimario= "#ffffff"
        estilos.colorBackgroundEtiquetaSecundario= "#ffffff"
        estilos.colorBackgroundComboPrimario= "#049aff"
        estilos.colorBackgroundComboSecundario= "#049aff"
        estilos.colorTextoCombo= "#ffffff"
        estilos.colorBackgroundBoton= "#ffffff"
        estilos.colorTextoBoton= "#049aff"

        return estilos
    }

    /**
     * The two combo background stops differ here, so setGradientTopBottom produces a visible fade.
     * In the other presets the two stops are equal.
     */
    fun setPromocion(estilos: Android): Android {
        estilos.colorLineaEtiqueta = "#e2daef"
        estilos.colorTextoEtiqueta = "#6b2dcb"
        estilos.colorBackgroundEtiquetaPrimario = "#e2daef"
        estilos.colorBackgroundEtiquetaSecundario = "#e2daef"
        estilos.colorBackgroundComboPrimario = "#748cee"
        estilos.colorBackgroundComboSecundario = "#671da3"
        estilos.colorTextoCombo = "#ffffff"
        estilos.colorBackgroundBoton = "#fefefe"
        estilos.colorTextoBoton = "#6b2dcb"

        return estilos
    }

    /**
     * Only the five combo and button colours are set, and the label fields keep their previous
     * values. Because destacado is nulled first, setEstilos skips this card and mostrarEtiqueta
     * hides its label.
     */
    fun setComun(estilos: Android, comboCard: ComboCard): Android {
        comboCard.destacado = null
        estilos.colorBackgroundComboPrimario = "#f2f2f2"
        estilos.colorBackgroundComboSecundario = "#f2f2f2"
        estilos.colorTextoCombo = "#272727"
        estilos.colorBackgroundBoton = "#0074c4"
        estilos.colorTextoBoton = "#ffffff"
        return estilos

    }

    fun setFamiliar(estilos: Android): Android {
        estilos.colorLineaEtiqueta = "#a84a38"
        estilos.colorTextoEtiqueta = "#ffffff"
        estilos.colorBackgroundEtiquetaPrimario = "#a84a38"
        estilos.colorBackgroundEtiquetaSecundario = "#a84a38"
        estilos.colorBackgroundComboPrimario = "#00043a"
        estilos.colorBackgroundComboSecundario = "#00043a"
        estilos.colorTextoCombo = "#ffffff"
        estilos.colorBackgroundBoton = "#ffffff"
        estilos.colorTextoBoton = "#00043a"
        return estilos
    }

}
