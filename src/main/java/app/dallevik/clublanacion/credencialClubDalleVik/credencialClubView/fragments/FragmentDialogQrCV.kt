/*
 * Builds a non-cancelable dialog that shows the member's QR code and redraws it every minute with
 * a fresh expiry. crearDialog reads the user data, optional benefitId and transactionId from the
 * arguments, serializes virtualCardQR to JSON, binds the views and starts the timer before the
 * AlertDialog exists. A fixed-rate Timer calls mostrarQr on the UI thread until onDismiss cancels
 * it. Closing posts result 2 under "requestKey" to the parent fragment manager.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidmads.library.qrgenearator.QRGEncoder

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario

import com.google.gson.Gson

import java.util.Timer
import java.util.TimerTask

class FragmentDialogQrCV : DialogFragment() {
    lateinit var alertDialog: AlertDialog
    lateinit var closeDialog: ImageView
    lateinit var qrImage: ImageView

    lateinit var datosUsuario: DatosUsuario
    var benefitId: String? = null

    lateinit var transactionId: String
    lateinit var virtualCard: String
    var datosQr: String = ""

    lateinit var timer: Timer
    lateinit var timerTask: TimerTask

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return crearDialog()
    }
    @SuppressLint("InflateParams")
    private fun crearDialog() : Dialog {
        this.isCancelable = false
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
        val inflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.fragment_dialog_qr_cv, null)
        builder.setView(view)
        //Obtenemos datos del Usuario
        datosUsuario = arguments?.getSerializable("datosUsuario") as DatosUsuario
        // An absent key gives null, whose toString is "null", so benefitId stays null and the
        // payload omits it.
        if(arguments?.getString("benefitId").toString() != "null") benefitId = arguments?.getString("benefitId")!!
        transactionId = arguments?.getString("transactionId").toString()
        //Transformamos el virtualCardQR de DatosUsuario en un json
        virtualCard = Gson().toJson(datosUsuario.virtualCardQR)
        loadViews(view)
        setOnClicks()
        setTimer()
        alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        alertDialog.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        return alertDialog
    }
    private fun loadViews(view:View){
        closeDialog = view.findViewById(R.id.fragmentQr_close)
        qrImage = view.findViewById(R.id.fragmentQr_qr)
    }
    fun mostrarQr(){
        // expiredIn is now plus 60000 ms, the same as the timer period: a code drawn at 1,000,000
        // ms expires at 1,060,000, when the next tick draws a new one. benefitId and transactionId
        // are quoted strings, while expiredIn is a bare number.
        if(benefitId != null) datosQr = "{\"benefitId\":\"$benefitId\",\"expiredIn\":${System.currentTimeMillis() + 60000},\"transactionId\":\"$transactionId\",\"subscriberUserData\":${virtualCard}}"
        else datosQr = "{\"expiredIn\":${System.currentTimeMillis() + 60000},\"transactionId\":\"$transactionId\",\"subscriberUserData\":${virtualCard}}"
        val qrGenerator = QRGEncoder(datosQr, null, "TEXT_TYPE", 500)
        // Any encoding exception is caught and ignored, leaving the previous image on screen.
        try {
            // Obteniendo la Bitmap
            val bitmap = qrGenerator.encodeAsBitmap()
            qrImage.setImageBitmap(bitmap)
        } catch (e: Exception) {}
    }
    private fun setTimer(){
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // Timer runs on a background thread, so the ImageView is updated on the UI thread;
                // after detach activity is null and the tick is skipped.
                activity?.runOnUiThread(object : TimerTask(){
                    override fun run() {
                        mostrarQr()
                    }
                })
            }
        }
        // The delay of 0 shows the QR at once, and it redraws every 60000 ms after that.
        timer.scheduleAtFixedRate(timerTask, 0, 60000)
    }
    private fun setOnClicks(){
        closeDialog.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dialog?.dismiss()
                setFragmentResultMiCV(2)
            }
        })
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops further ticks, and purge drops the cancelled tasks from the timer's queue.
        timerTask.cancel()
        timer.cancel()
        timer.purge()
    }
    private fun setFragmentResultMiCV(result:Int){
        val bundle = bundleOf("result" to result)
        parentFragmentManager.setFragmentResult("requestKey", bundle)
    }
    companion object{
        /**
         * benefitId is non-null here, so dialogs built through this factory always include it in
         * the payload.
         */
        fun newInstance(datosUsuario: DatosUsuario, benefitId: String, transactionId: String): FragmentDialogQrCV {
            val qr = FragmentDialogQrCV()
            val args = Bundle()
            args.putSerializable("datosUsuario",datosUsuario)
            args.putString("benefitId",benefitId)
            args.putString("transactionId",transactionId)
            qr.arguments = args
            return qr
        }
    }
}
