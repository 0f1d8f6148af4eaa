package app.dallevik.compraln.paywall.utils

import android.app.Activity
import android.view.View

import app.dallevik.compraln.paywall.paywallView.PaywallActivityFragment

object PaywallFooterUtils {


    /**
     * Define el footer que se mostrará para el plan familiar.
     *
     *
     * Requiere Footer_Generico_Var : para el plan familiar.
     * footerPlanFamiliar_var :para el plan familiar.
     * textoAtencionAlClienteMailPlanFamiliar_var : para el plan familiar.
     * mailDeVentasCooporativas_var :para el plan familiar
     * positionTresDetalleProducto_var : para el plan familiar
     * position_start_span_feture, position_final_span_feture
     *
     * @param activity Activity donde se abre el intent.
     */
    fun setConfigWallPlanFamiliar(activity: Activity?) {
        // Each view is read through !!, so this throws NullPointerException if
        // PaywallActivityFragment has not assigned it yet.
        PaywallActivityFragment.footer_generico_var!!.visibility = View.GONE

        PaywallActivityFragment.footerPlanFamiliar_var!!.visibility = View.VISIBLE

        PaywallUtils.setSpan(PaywallActivityFragment.textoAtencionAlClienteMailPlanFamiliar_var!!)
        PaywallActivityFragment.textoAtencionAlClienteMailPlanFamiliar_var!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // activity is dereferenced only on tap, so a null activity fails at click time,
                // not when the listener is attached.
                PaywallUtils.setIntentMail(activity!!)
            }
        })

        PaywallUtils.setSpan(PaywallActivityFragment.mailDeVentasCooporativas_var!!)
        PaywallActivityFragment.mailDeVentasCooporativas_var!!.setOnClickListener(
            object: View.OnClickListener{
                override fun onClick(view: View) {
                    PaywallUtils.setIntentMail(activity!!)
                }
            }
        )

        PaywallActivityFragment.positionTresDetalleProducto_var!!.text = "Los invitados se registran en LA NACION y <b>\u00A1Listo!</b>"

        // Positions are taken from the text assigned just above, so this call must follow that
        // assignment and come before the span is applied.
        PaywallUtils.getPositions(PaywallActivityFragment.positionTresDetalleProducto_var!!.text.toString())
        PaywallUtils.setSpanColorBlack(
            PaywallActivityFragment.positionTresDetalleProducto_var,
            PaywallActivityFragment.position_start_span_feture,
            PaywallActivityFragment.position_final_span_feture)
    }

}
