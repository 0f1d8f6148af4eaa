/*
 * Handles the paywall's combo actions: opening checkout, opening card linking, and keeping
 * checkout query strings in step across walls. All state is read from and written to
 * PaywallActivityFragment's companion fields. getCvFcProductCategoryParaPlanFamiliar saves a
 * card's query string on a non-family wall. setCvFcProductCategoryParaPlanFamiliar later rebuilds
 * the matching card's URL from that saved query on the planFamiliar wall, so the save must run
 * first. irACheckout logs analytics and then opens a web view on the card's URL plus an encoded
 * callback.
 */
package app.dallevik.compraln.paywall.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64

import app.dallevik.compraln.paywall.model.response.ComboCard
import app.dallevik.compraln.paywall.model.response.Wall
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.combo_card_bonificado
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.combo_card_destacado
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.combo_card_dos
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.combo_card_uno
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.cvFcProductCategoryParaUrlCombo1
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.cvFcProductCategoryParaUrlCombo2
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.cvFcProductCategoryParaUrlCombo3
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.notaId
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.vieneDeComboDestacado
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.vieneDeComboDos
import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment.Companion.vieneDeComboUno
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity

import java.nio.charset.StandardCharsets

object PaywallCombosUtils {

    /**
     * El siguiente método se encarga de dividir la url de checkout y guardar la parte posterior al "?"
     * (cv, fc, productCategory) según el tipo de combo, cuando el muro no es planFamiliar.
     */

   fun getCvFcProductCategoryParaPlanFamiliar(wall: Wall, comboCard: ComboCard) {
        // Only non-family walls record the query string.
        if (wall.name != "planFamiliar") {

            val urlCheckout = comboCard.androidInformation.urlCheckout
            when (comboCard.comboType) {
                1, 5 -> {
                    // Keeps the text after the first "?": "base?cv=1&fc=2" stores "cv=1&fc=2". A
                    // URL without "?" makes index 1 throw, and a second "?" truncates what is
                    // kept.
                    val urlSeparada = comboCard.androidInformation.urlCheckout.split("?")
                    cvFcProductCategoryParaUrlCombo1 = urlSeparada[1]
                }

                2, 6 -> {
                    val urlSeparada = comboCard.androidInformation.urlCheckout.split("?")
                    cvFcProductCategoryParaUrlCombo2 = urlSeparada[1]
                }

                3, 7 -> {
                    val urlSeparada = comboCard.androidInformation.urlCheckout.split("?")
                    cvFcProductCategoryParaUrlCombo3 = urlSeparada[1]
                }
            }
        }
    }


    /**
     * Runs only on the planFamiliar wall and reuses the query saved earlier from a non-family
     * wall.
     */
    fun setCvFcProductCategoryParaPlanFamiliar(wall: Wall, comboCard: ComboCard) {

        if (wall.name == "planFamiliar") {

            val urlCheckout = comboCard.androidInformation.urlCheckout

            when (comboCard.comboType) {

                1, 5 -> {

                    // Keeps this card's base before "?" and appends the saved query: with base
                    // "base2" and saved "cv=1", the result is "base2?cv=1".
                    val urlActualizadaCombo1 =
                        comboCard.androidInformation.urlCheckout.split("?")[0] + "?" + cvFcProductCategoryParaUrlCombo1
                    // The result goes into the shared combo card for that slot, which may be a
                    // different object from the card passed in; a null shared card is skipped.
                    combo_card_uno?.androidInformation?.urlCheckout = urlActualizadaCombo1
                }

                2, 6 -> {

                    val urlActualizadaCombo2 =
                        comboCard.androidInformation.urlCheckout.split("?")[0] + "?" + cvFcProductCategoryParaUrlCombo2
                    combo_card_dos?.androidInformation?.urlCheckout = urlActualizadaCombo2
                }

                3, 7 -> {

                    val urlActualizadaCombo3 =
                        comboCard.androidInformation.urlCheckout.split("?")[0] + "?" + cvFcProductCategoryParaUrlCombo3
                    combo_card_destacado?.androidInformation?.urlCheckout = urlActualizadaCombo3
                }
            }
        }
    }

    fun irACheckout(activity: Activity, comboCard: ComboCard) {
        // The checkout event is logged before navigation, so it is recorded even if the activity
        // class below cannot be found.
        FirebaseUtils.setFireBase(comboCard, false)
        // The callback is UTF-8 encoded, Base64 encoded without line breaks and then
        // percent-encoded for the query string.
        val callback = "dallevik.com.ar-nid$notaId"
        val callbackEncoded = callback.toByteArray(StandardCharsets.UTF_8)
        try {
            // The target activity is looked up by name at runtime; if it is not found, the
            // exception is printed and nothing opens.
            val intent = Intent(
                activity,
                Class.forName("app.dallevik.activity.activities.PaywallActivity_MVP")
            )
            // The callback is appended with "&", so the checkout URL is expected to already
            // contain a query string.
            intent.putExtra(
                "BUNDLE_URL_PARA_WEBVIEW",
                comboCard.androidInformation.urlCheckout + "&callback=" + Uri.encode(Base64.encodeToString(
                    callbackEncoded,
                    Base64.NO_WRAP
                ))
            )
            intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", "")
            activity.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

    }


    fun irAVinculacionDeTarjetaTengoClub(activity: Activity) {

        // The note id travels as an extra, and request code 4 lets the calling activity recognize
        // this result.
        val intent = Intent(activity, VincularTarjetaClubActivity::class.java)
        intent.putExtra("notaId", notaId)
        activity.startActivityForResult(intent, 4)
        // Logs the event for the bonus card after the linking screen is launched.
        FirebaseUtils.setFireBase(
            combo_card_bonificado,
            false
        )
    }

    /**
     * Combo numbers 1 and 5 open the first card, 2 and 6 the second, and 4 and 7 the featured one.
     * Other numbers do nothing, and a null card in the chosen slot throws.
     */
    fun checkoutType(activity: Activity, numeroDeCombo: Int) {
        when (numeroDeCombo) {
            1, 5 -> irACheckout(activity, combo_card_uno!!)
            2, 6 -> irACheckout(activity, combo_card_dos!!)
            4,7 -> irACheckout(activity, combo_card_destacado!!)
        }
    }

    /**
     * Uses the same number mapping as checkoutType. This method only ever sets a flag to true, so
     * a flag set by an earlier call stays set.
     */
    fun setComboType(comboType: Int) {
        when (comboType) {
            1, 5 -> vieneDeComboUno = true
            2, 6 -> vieneDeComboDos = true
            4, 7 -> vieneDeComboDestacado = true
        }
    }

}
