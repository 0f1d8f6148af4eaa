/*
 * Shows a bottom sheet dialog with ten category buttons and reports the tapped category to a host
 * listener as a fixed string. onCreateView inflates the layout, and then onViewCreated runs init.
 * init binds the views, attaches a behavior callback and wires the click handlers, in that order,
 * because the later steps read the fields bound first. The host supplies the listener through
 * setListener, and it must be set before any tap because every handler dereferences it with !!.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.dallevik.clublanacion.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class CategoriesBottomSheetHomeClubFragment : BottomSheetDialogFragment() {

    /**
     * The host implements this to receive the label of the chosen category.
     */
    interface OnInteractionListener {
        fun categorySelected(category: String)
    }

    private lateinit var categoriesBottomSheet: ConstraintLayout

    private lateinit var restos: MaterialButton
    private lateinit var viajes: MaterialButton
    private lateinit var bienestar: MaterialButton
    private lateinit var hogar: MaterialButton
    private lateinit var salidas: MaterialButton
    private lateinit var moda: MaterialButton
    private lateinit var automovil: MaterialButton
    private lateinit var mercados: MaterialButton
    private lateinit var otros: MaterialButton
    private lateinit var eco: MaterialButton

    /**
     * Stays null until setListener runs, and it is held only in this field, not in saved state.
     */
    private var callbackListener: OnInteractionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.categories_bottomsheet_home_club, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    /**
     * Replaces the default bottom sheet dialog theme with the app's own style resource.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private fun init(view: View) {
        setViews(view)
        bottomSheetCallback()
        setOnClicks()
    }

    /**
     * Every id must exist in the inflated layout, since the lateinit fields are read by the later
     * init steps.
     */
    private fun setViews(view: View) {
        categoriesBottomSheet = view.findViewById(R.id.categoriesBottomSheet)

        restos = view.findViewById(R.id.materialButton_opciones_restos)
        viajes = view.findViewById(R.id.materialButton_opciones_viajes)
        bienestar = view.findViewById(R.id.materialButton_opciones_bienestar)
        hogar = view.findViewById(R.id.materialButton_opciones_hogar)
        salidas = view.findViewById(R.id.materialButton_opciones_salidas)
        moda = view.findViewById(R.id.materialButton_opciones_moda)
        automovil = view.findViewById(R.id.materialButton_opciones_automovil)
        mercados = view.findViewById(R.id.materialButton_opciones_mercados)
        otros = view.findViewById(R.id.materialButton_opciones_otros)
        eco = view.findViewById(R.id.materialButton_opciones_eco)
    }

    /**
     * Each button sends a hard-coded label, and two of these labels differ from the field names:
     * hogar sends "deco & hogar" and mercados sends "supermercados".
     */
    private fun setOnClicks() {

        restos.setOnClickListener {
            callbackListener!!.categorySelected("restos")
        }

        viajes.setOnClickListener {
            callbackListener!!.categorySelected("viajes")
        }

        bienestar.setOnClickListener {
            callbackListener!!.categorySelected("bienestar")
        }

        hogar.setOnClickListener {
            callbackListener!!.categorySelected("deco & hogar")
        }

        salidas.setOnClickListener {
            callbackListener!!.categorySelected("salidas")
        }

        moda.setOnClickListener {
            callbackListener!!.categorySelected("moda")
        }

        automovil.setOnClickListener {
            callbackListener!!.categorySelected("automovil")
        }

        mercados.setOnClickListener {
            callbackListener!!.categorySelected("supermercados")
        }

        otros.setOnClickListener {
            callbackListener!!.categorySelected("otros")
        }

        eco.setOnClickListener {
            callbackListener!!.categorySelected("eco")
        }
    }

    /**
     * The host calls this after creating the sheet so that taps have somewhere to go.
     */
    fun setListener(callback: OnInteractionListener) {
        this.callbackListener = callback
    }

    /**
     * BottomSheetBehavior.from requires the view's layout params to carry a BottomSheetBehavior
     * and throws otherwise. Both overrides are empty, so this registration has no effect on how
     * the sheet moves.
     */
    private fun bottomSheetCallback() {
        val categoriesBottomSheetBehavior = BottomSheetBehavior.from(categoriesBottomSheet)

        categoriesBottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })
    }

    /**
     * Only delegates to super, so the listener and the view fields stay assigned after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
