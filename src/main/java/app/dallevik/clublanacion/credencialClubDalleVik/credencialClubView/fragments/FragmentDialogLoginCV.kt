/*
 * Shows a full-screen dialog that asks the member either to log in or to link a credential. The
 * texts depend on a "tipo" argument and the starting step on a "flujo" argument, which newInstance
 * packs into the arguments. onViewCreated binds the views, fills the content for the requested
 * step and wires the clicks. Every onResume re-reads the stored login and credential state, then
 * either switches the content or, once a credential is linked, dismisses and posts a result under
 * "requestKey". The main button picks its action by comparing its own label, so the setters that
 * write that label drive the click behavior.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.fichaClubDalleVik.utils.UtilsFichaClub
import app.dallevik.clublanacion.utils.PreferenciasClubLogin
import app.dallevik.clublanacion.utils.UtilsHomeClub
import app.dallevik.activity.widgets.CustomTextView

import com.google.android.material.button.MaterialButton

class FragmentDialogLoginCV : DialogFragment() {
    lateinit var closeDialog: ImageView
    lateinit var title1:CustomTextView
    lateinit var title2:CustomTextView
    lateinit var imagenCentral: ImageView
    lateinit var btnPrincipal: MaterialButton
    lateinit var tipo:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied in onCreate so it takes effect before the dialog window is built.
        this.setStyle(STYLE_NORMAL, R.style.AlertDialogTheme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside taps can't close the dialog; only the close icon and the
        // state-driven dismissal in onResume end it.
        this.isCancelable = false
        return inflater.inflate(R.layout.fragment_dialog_login_cv, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadViews(view)
        //Determinamos mensajes según el tipo de flujo
        tipo = arguments?.getString("tipo").toString()
        val flujo = arguments?.getInt("flujo")
        // Any other value, including null from a missing argument, leaves the content unset here,
        // and onResume then picks it from stored state.
        when(flujo){
            1 -> setIniciarSesion()
            2 -> setVincularTarjeta()
        }
        setOnClicks()
    }
    override fun onStart() {
        super.onStart()
        // Done in onStart because the window exists by then; the transparent background with
        // match-parent size lets the layout draw its own full-screen backdrop.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    private fun loadViews(view:View){
        closeDialog = view.findViewById(R.id.fragmentVincular_close)
        title1 = view.findViewById(R.id.fragmentVincular_title1)
        title2 = view.findViewById(R.id.fragmentVincular_title2)
        imagenCentral = view.findViewById(R.id.fragmentVincular_image)
        btnPrincipal = view.findViewById(R.id.fragmentVincular_button_vincular)
    }
    private fun setOnClicks(){
        //Click en el botón central
        btnPrincipal.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The label was written by setIniciarSesion or setVincularTarjeta, so it doubles
                // as the state flag; a label matching neither string does nothing.
                val accion = btnPrincipal.text
                if(accion == getString(R.string.iniciar_sesion)){
                    UtilsFichaClub.loginAction(activity)
                }else if(accion == getString(R.string.vincular_credencial)){
                    UtilsFichaClub.vincularAction(activity)
                }
            }
        })
        //Click en el close
        closeDialog.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dialog?.dismiss()
                // Result 1 reports that the user closed the dialog without finishing.
                setFragmentResultMiCV(1)
            }
        })
    }
    private fun setIniciarSesion(){
        title1.text = getString(R.string.inicia_sesion_title1)
        // Only title2 depends on tipo; the title, image and button depend on the step alone.
        when(tipo){
            "virtualcard" -> title2.text = getString(R.string.inicia_sesion_title2_virtualcard)
            "promocode" -> title2.text = getString(R.string.obtener_codigo_descuento)
        }
        imagenCentral.setImageResource(R.drawable.ic_inicia_sesion)
        btnPrincipal.text = getString(R.string.iniciar_sesion)
    }
    private fun setVincularTarjeta(){
        title1.text = getString(R.string.vincular_credencial_title1)
        when(tipo){
            "virtualcard" -> title2.text = getString(R.string.vincular_credencial_title2_virtualcard)
            "promocode" -> title2.text = getString(R.string.obtener_codigo_descuento)
        }
        imagenCentral.setImageResource(R.drawable.img_satisfactorio_cv)
        btnPrincipal.text = getString(R.string.vincular_credencial)
    }
    override fun onResume() {
        super.onResume()
        // This also runs on first show, after onViewCreated, so stored state overrides the flujo
        // argument: a logged-in member without a linked credential sees the link step, and a
        // member who isn't logged in sees the login step.
        if(PreferenciasClubLogin.obtenerEstado(context)){
            //Verifico si el socio también tiene vinculada la credencial
            if(!UtilsHomeClub.tieneCredencialVinculada(context)){
                setVincularTarjeta()
            }else{
                //Vinculó Credencial
                dialog?.dismiss()
                // Result 0 is posted for "virtualcard" and 2 for "promocode"; any other tipo
                // dismisses without posting a result.
                when(tipo){
                    "virtualcard" -> setFragmentResultMiCV(0)
                    "promocode" -> setFragmentResultMiCV(2)
                }
            }
        }else{
            setIniciarSesion()
        }
    }
    private fun setFragmentResultMiCV(result:Int) {
        val bundle = bundleOf("result" to result)
        // Listeners the parent registered for "requestKey" read the int stored under "result".
        parentFragmentManager.setFragmentResult("requestKey", bundle)
    }
    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets the add go through even after the host saved its state, and
        // an IllegalStateException is swallowed so show never throws to callers.
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: java.lang.IllegalStateException) {
        }
    }
    companion object{
        fun newInstance(flujo:Int, tipo:String): FragmentDialogLoginCV {
            val cv = FragmentDialogLoginCV()
            val args = Bundle()
            args.putString("tipo",tipo)
            args.putInt("flujo",flujo)
            cv.arguments = args
            return cv
        }
    }
}
