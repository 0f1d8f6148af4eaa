/*
 * Shows a full-screen dialog that cannot be cancelled and reports the status of a transaction,
 * chosen by the response code that newInstance stores in the arguments. onViewCreated binds the
 * views and passes the code to actualizarVista, then wires the buttons. actualizarVista applies a
 * blue waiting state, applies a red error state with a message for that code, or dismisses the
 * dialog for any other code. Both buttons send a fragment result to the parent fragment manager
 * before dismissing: 2 for close and 3 for retry.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.utils.RespuestaWSCredencial.*
import app.dallevik.activity.widgets.CustomTextView

import com.google.android.material.button.MaterialButton

class FragmentDialogTrxStatusCV : DialogFragment() {

    /**
     * loadViews binds these from the inflated layout; because they are lateinit, reading any of
     * them before onViewCreated throws.
     */
    lateinit var title1: CustomTextView
    lateinit var title2: CustomTextView
    lateinit var closeDialog: ImageView
    lateinit var imagenCentral: ImageView
    lateinit var container: ConstraintLayout
    lateinit var btnVolverAIntentar: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and taps outside do not close the dialog, so it closes only through the two
        // buttons or the unmatched-code branch.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.AlertDialogTheme)
        return inflater.inflate(R.layout.fragment_dialog_trx_status_cv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadViews(view)

        // The key must match the one newInstance writes. A missing argument becomes the text
        // "null" through toString, so the when still runs and normally ends in its else branch.
        actualizarVista(arguments?.getString("codigoRespuesta").toString())

        setOnClicks()
    }

    override fun onStart() {
        super.onStart()

        // The transparent background lets the tinted container in the layout set the visible
        // shape, and MATCH_PARENT makes the window fill the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun loadViews(view: View){
        closeDialog = view.findViewById(R.id.fragmentTrx_close)
        title1 = view.findViewById(R.id.fragmentTrx_title1)
        title2 = view.findViewById(R.id.fragmentTrx_title2)
        imagenCentral = view.findViewById(R.id.fragmentTrx_image)
        container = view.findViewById(R.id.fragmentTrx_container)
        btnVolverAIntentar = view.findViewById(R.id.fragmentTrx_btn_intentar)
    }

    /**
     * This does not reset the bold typeface, the 20sp size or the text colours that setHuboUnError
     * sets, so showing this state after an error keeps that styling.
     */
    private fun setAguardarUnInstante(){
        container.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.blue_fragment_dialog)
        title1.text = resources.getString(R.string.aguarda)
        title2.text = resources.getString(R.string.confirmacion_comercio)
        imagenCentral.setImageResource(R.drawable.ic_trx_espera)
        btnVolverAIntentar.visibility = View.INVISIBLE
    }

    /**
     * The error text becomes the second title, shown bold at 20sp, and the retry button becomes
     * visible so the user can send result 3.
     */
    private fun setHuboUnError(error: String){
        container.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.red_fragment_dialog)
        title1.text = resources.getString(R.string.transaccion_no_completada)
        title2.setTypeface(Typeface.DEFAULT_BOLD)
        title2.textSize = 20F
        title2.text = error
        title1.setTextColor(Color.parseColor("#a20239"))
        title2.setTextColor(Color.parseColor("#a20239"))
        imagenCentral.setImageResource(R.drawable.ic_trx_error)
        btnVolverAIntentar.visibility = View.VISIBLE
    }

    private fun setOnClicks(){
        closeDialog.setOnClickListener {
            setFragmentResultMiCV(2)
            dialog?.dismiss()
        }

        btnVolverAIntentar.setOnClickListener {
            setFragmentResultMiCV(3)
            dialog?.dismiss()
        }
    }

    /**
     * The code is checked against each codigo in order and the first match wins. For example, the
     * PENDING_CONFIRMATION code selects the waiting state, while a code with no branch dismisses
     * the dialog instead.
     */
    fun actualizarVista(codigoRespuesta: String){
        when {
            codigoRespuesta == PENDING_CONFIRMATION.codigo -> {
                setAguardarUnInstante()
            }
            codigoRespuesta == INVALID_SUBSCRIBER.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_suscriptor_invalido
                    )
                )
            }
            codigoRespuesta == INVALID_BENEFIT.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_invalido
                    )
                )
            }
            // INVALID_BENEFIT_ACCOUNT and INVALID_BENEFIT_BRANCH show the same
            // cv_beneficio_no_corresponde message.
            codigoRespuesta == INVALID_BENEFIT_ACCOUNT.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_no_corresponde
                    )
                )
            }
            codigoRespuesta == INVALID_BENEFIT_VALIDITY_DAY.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_vencido
                    )
                )
            }
            codigoRespuesta == INVALID_BENEFIT_DAY.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_no_aplica
                    )
                )
            }
            codigoRespuesta == INVALID_BENEFIT_PROGRAM.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_programa_invalido
                    )
                )
            }
            codigoRespuesta == INVALID_BENEFIT_BRANCH.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_no_corresponde
                    )
                )
            }
            codigoRespuesta == CANCELLED.codigo -> {
                setHuboUnError(
                    resources.getString(
                        R.string.cv_beneficio_cancelado
                    )
                )
            }
            else -> dialog?.dismiss()
        }
    }

    companion object {
        /**
         * Stores the code under "codigoRespuesta", the key onViewCreated reads back, and arguments
         * survive recreation of the fragment.
         */
        fun newInstance(codigoRespuesta: String): FragmentDialogTrxStatusCV {
            val fragment = FragmentDialogTrxStatusCV()
            val args = Bundle()
            args.putString("codigoRespuesta", codigoRespuesta)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The caller must register its listener for "requestKey" on this same parentFragmentManager
     * and read the Int under "result".
     */
    private fun setFragmentResultMiCV(result: Int){
        val bundle = Bundle()
        bundle.putInt("result", result)
        parentFragmentManager.setFragmentResult("requestKey", bundle)
    }

}
