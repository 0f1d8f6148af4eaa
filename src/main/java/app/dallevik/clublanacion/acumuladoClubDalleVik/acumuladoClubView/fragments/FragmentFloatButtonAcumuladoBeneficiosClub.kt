/*
 * Shows a floating bar of buttons over the accumulated-benefits screen and reports taps to the
 * host as the plain strings "MAPA", "LISTA", "FILTRAR" and "ORDENAR". The host context must
 * implement OnFragmentInteractionListener, or onAttach throws. The listener is cleared on detach,
 * so taps after that send nothing. The public methods only change visibility: setMapaButton and
 * setListaButton swap which icon and label of the map/list toggle are shown, and the others show
 * or hide the whole bar or the sort button. They rely on views bound in onCreateView, so calling
 * them before the view exists throws an uninitialized-property error.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dallevik.clublanacion.R

class FragmentFloatButtonAcumuladoBeneficiosClub : Fragment() {


    private lateinit var floatButton : ConstraintLayout
    private lateinit var ordenarAcumuladoButtonConstraint : ConstraintLayout
    private lateinit var filtrarAcumuladoButton : ConstraintLayout
    private lateinit var mapaListaAcumuladoButton :  ConstraintLayout
    private lateinit var imageMapa: AppCompatImageView
    private lateinit var mapaButtonText: TextView
    private lateinit var imageLista: AppCompatImageView
    private lateinit var listaButtonText: TextView


    /**
     * Set only in onAttach from the host context and null while detached; every click handler uses
     * a safe call, so a tap then reports nothing.
     */
    internal var callbackListener: OnFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fragment_float_button_acumulados_beneficios_club, container, false)
        init(view)
        return view
    }

    private fun init(v: View) {
        setViews(v)
        setOnclicks()
    }

    private fun setViews(v: View){
        floatButton = v.findViewById(R.id.floatButton)
        ordenarAcumuladoButtonConstraint = v.findViewById(R.id.ordenarAcumuladoButtonConstraint)
        filtrarAcumuladoButton = v.findViewById(R.id.filtrarAcumuladoButton)
        mapaListaAcumuladoButton = v.findViewById(R.id.mapaListaAcumuladoButton)
        imageMapa = v.findViewById(R.id.imageMapa)
        mapaButtonText = v.findViewById(R.id.mapaButtonText)
        imageLista = v.findViewById(R.id.imageLista)
        listaButtonText = v.findViewById(R.id.listaButtonText)
    }

    private fun setOnclicks(){
        // The toggle keeps its state only in which label is visible. While mapaButtonText is
        // visible, the handler requests the map and leaves the buttons unchanged. Otherwise it
        // restores the map label, shows the sort button again and reports "LISTA".
        mapaListaAcumuladoButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // Si el botón muestra "mapa" se pide el mapa; si no, se vuelve al modo lista
                if (mapaButtonText.visibility.equals(View.VISIBLE)){
                    callbackListener?.onClickOption("MAPA")
                }else{
                    setMapaButton()
                    mostrarOrdenarButton()
                    callbackListener?.onClickOption("LISTA")
                }
            }
        })

        filtrarAcumuladoButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // The whole bar is hidden before the filter request goes out; only mostrarBotones,
                // mostrarBotonesCompletos, setMapaButton or setListaButton make it visible again.
                ocultarTodosLosBotones()
                callbackListener?.onClickOption("FILTRAR")
            }
        })

        ordenarAcumuladoButtonConstraint.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                callbackListener?.onClickOption("ORDENAR")
            }
        })
    }

    fun setListaButton(){
        floatButton.visibility = View.VISIBLE
        imageLista.visibility = View.VISIBLE
        imageMapa.visibility = View.GONE
        listaButtonText.visibility = View.VISIBLE
        mapaButtonText.visibility = View.GONE
    }

    fun ocultarOrdenarButton(){
        ordenarAcumuladoButtonConstraint.visibility = View.GONE
    }

    private fun mostrarOrdenarButton(){
        ordenarAcumuladoButtonConstraint.visibility = View.VISIBLE
    }

    /**
     * Does what setMapaButton does and also shows the filter and sort buttons, so it resets the
     * bar fully to its map-toggle state.
     */
    fun mostrarBotonesCompletos(){
        floatButton.visibility = View.VISIBLE
        filtrarAcumuladoButton.visibility = View.VISIBLE
        ordenarAcumuladoButtonConstraint.visibility = View.VISIBLE
        imageLista.visibility = View.GONE
        imageMapa.visibility = View.VISIBLE
        listaButtonText.visibility = View.GONE
        mapaButtonText.visibility = View.VISIBLE
    }

    fun setMapaButton() {
        floatButton.visibility = View.VISIBLE
        imageLista.visibility = View.GONE
        imageMapa.visibility = View.VISIBLE
        listaButtonText.visibility = View.GONE
        mapaButtonText.visibility = View.VISIBLE
    }

    fun ocultarTodosLosBotones(){
        floatButton.visibility = View.GONE
    }

    fun mostrarBotones(){
        floatButton.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the host when the fragment attaches, so a host without the interface fails here
        // and not later on the first tap.
        if (context !is OnFragmentInteractionListener)
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        callbackListener = context
    }

    override fun onDetach() {
        super.onDetach()
        callbackListener = null
    }

    /**
     * Options arrive as plain strings, so the host must compare against the exact spellings used
     * in setOnclicks.
     */
    interface OnFragmentInteractionListener {
        fun onClickOption(option: String)
    }

}
