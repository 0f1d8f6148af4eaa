/*
 * Shows a bottom sheet of six sort options for club benefits, highlights the option that matches
 * the sort value of a ClubData handed in earlier, and reports the user's choice to a listener. A
 * tap writes the chosen sort into that ClubData, plus device coordinates for the nearest option,
 * and wraps it in a Bundle under the key "data". It then passes that Bundle and the sort string to
 * the listener. On attach, the host context must implement the listener interface. setCurrentOrden
 * must run before the view is created, or no option is highlighted.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.fragments

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils.UtilsAcumuladoBeneficios
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Coords
import app.dallevik.clublanacion.utils.FirebaseAnalyticsUtilsClubLn
import app.dallevik.clublanacion.utils.UtilsHomeClub

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FragmentOrdenarAcumuladoBeneficiosClub : BottomSheetDialogFragment() {

    /**
     * Set from the host context in onAttach and replaceable through setListener afterwards. It is
     * cleared in onDetach.
     */
    private var callbackListener: OnFragmentInteractionListener? = null

    lateinit var ordenarBottomSheet: LinearLayout

    lateinit var contenedorMasRelevantes: ConstraintLayout

    lateinit var contenedorMasNuevos: ConstraintLayout

    lateinit var contenedorAZ: ConstraintLayout

    lateinit var contenedorZA: ConstraintLayout

    lateinit var contenedorMasCercanos: ConstraintLayout

    lateinit var contenedorTipoDescuento: ConstraintLayout

    lateinit var checkRelevants: AppCompatImageView

    lateinit var checkNuevos: AppCompatImageView

    lateinit var checkNear: AppCompatImageView

    lateinit var checkAZ: AppCompatImageView

    lateinit var checkZA: AppCompatImageView

    lateinit var checkTypeDiscount: AppCompatImageView

    /**
     * Holds the current filter state. setCurrentOrden swaps in the caller's instance, and setQuery
     * writes sort and coords into it, so the caller's object sees those changes.
     */
    var clubData: ClubData = ClubData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v =
            inflater.inflate(R.layout.fragment_ordenar_beneficios_club, container, false)
        init(v)
        return v
    }

    /**
     * Order matters here: the lateinit views must be bound before setOrderChecked and the click
     * listeners read them.
     */
    private fun init(v: View) {
        setViews(v)
        setOrderChecked()
        bottomSheetCallback()
        onclickListeners()
    }

    //Posición de ordenamiento actual para mostrar el seleccionado.
    fun setCurrentOrden(clubData: ClubData?) {
        // A null argument keeps the previous ClubData, which is the default-constructed one if
        // nothing was set.
        clubData?.let {
            this.clubData = clubData
        }
    }

    private fun setViews(v: View) {
        ordenarBottomSheet = v.findViewById(R.id.ordenarBottomSheet)
        contenedorMasRelevantes = v.findViewById(R.id.contenedorMasRelevantes)
        contenedorMasNuevos = v.findViewById(R.id.contenedorMasNuevos)
        contenedorMasCercanos = v.findViewById(R.id.contenedorMasCercanos)
        contenedorTipoDescuento = v.findViewById(R.id.contenedorTipoDescuento)
        contenedorAZ = v.findViewById(R.id.contenedorAZ)
        contenedorZA = v.findViewById(R.id.contenedorZA)
        checkRelevants = v.findViewById(R.id.checkRelevants)
        checkNuevos = v.findViewById(R.id.checkNuevos)
        checkNear = v.findViewById(R.id.checkNear)
        checkTypeDiscount = v.findViewById(R.id.checkTypeDiscount)
        checkAZ = v.findViewById(R.id.checkAZ)
        checkZA = v.findViewById(R.id.checkZA)
    }

    /**
     * Setea el contenedor seleccionado.
     */
    private fun setOrderChecked() {
        // The six strings here match the ones the click handlers send. Any other sort value leaves
        // every option unmarked.
        when (clubData.sort) {
            "az" -> {
                setSelectedOption(checkAZ, contenedorAZ)
            }
            "za" -> {
                setSelectedOption(checkZA, contenedorZA)
            }
            "near" -> {
                setSelectedOption(checkNear, contenedorMasCercanos)
            }
            "relevants" -> {
                setSelectedOption(checkRelevants, contenedorMasRelevantes)
            }
            "newest" -> {
                setSelectedOption(checkNuevos, contenedorMasNuevos)
            }
            "discount" -> {
                setSelectedOption(checkTypeDiscount, contenedorTipoDescuento)
            }
        }
    }

    private fun setSelectedOption(checkImage: AppCompatImageView, contenedor: ConstraintLayout) {
        // Marks an option by swapping its icon to a check circle and tinting its row. Nothing
        // resets the other rows, because only one option is marked per view creation.
        checkImage.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle))
        contenedor.setBackgroundColor(resources.getColor(R.color.blue_selected_option))
    }

    private fun bottomSheetCallback() {
        // init the bottom sheet behavior
        val bottomSheetBehavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from(ordenarBottomSheet)
        // Both callback bodies are empty, so dragging or state changes of the sheet trigger
        // nothing extra here.
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }
        })
    }


    private fun onclickListeners() {
        contenedorMasRelevantes.setOnClickListener {
            // Each handler clears the sheet's content before reporting the choice. The only
            // exception is the branch that asks for location permission.
            ordenarBottomSheet.removeAllViews()
            callbackListener!!.sortSelected(setQuery("relevants"), "relevants")
        }
        contenedorMasNuevos.setOnClickListener {
            ordenarBottomSheet.removeAllViews()
            callbackListener!!.sortSelected(setQuery("newest"), "newest")
        }

        contenedorMasCercanos.setOnClickListener {
            // Sorting by nearest needs foreground location permission. Without it, the permission
            // request is started and no sort is sent, so the user must tap again after granting.
            if (UtilsHomeClub.permisoPrimerPlanoHabilitado(requireContext())) {
                ordenarBottomSheet.removeAllViews()
                callbackListener!!.sortSelected(setQuery("near"), "near")
            } else {
                UtilsHomeClub.activarPermisosLocalizacion(requireContext(), this.requireActivity())
            }
        }
        contenedorTipoDescuento.setOnClickListener {
            ordenarBottomSheet.removeAllViews()
            callbackListener!!.sortSelected(setQuery("discount"), "discount")
        }
        contenedorAZ.setOnClickListener {
            ordenarBottomSheet.removeAllViews()
            callbackListener!!.sortSelected(setQuery("az"), "az")
        }
        contenedorZA.setOnClickListener {
            ordenarBottomSheet.removeAllViews()
            callbackListener!!.sortSelected(setQuery("za"), "za")
        }
    }

    /**
     * For example, setQuery("az") sets clubData.sort to "az" and leaves coords untouched.
     * setQuery("near") stores fresh coords and sort "near" when UtilsHomeClub.permissionLocation
     * returns non-null. Otherwise it falls back to sort "relevants", while the click handler still
     * passes "near" as the order argument.
     */
    private fun setQuery(order: String): Bundle {
        val bundle = Bundle()
        if (order == "near") {
            if (UtilsHomeClub.permissionLocation(requireContext(), requireActivity()) !== null) {
                clubData.coords = getCoords()
                clubData.sort = order
            } else {
                clubData.sort = "relevants"
            }
        } else {
            clubData.sort = order
        }
        bundle.putSerializable("data", clubData)
        return bundle
    }

    /**
     * Uses a different helper from the check in setQuery. If it returns null, the returned Coords
     * keep whatever values Coords() starts with.
     */
    private fun getCoords(): Coords {
        val locationGoogleService = UtilsAcumuladoBeneficios.permissionLocation(context, activity)
        val coords = Coords()
        locationGoogleService?.let {
            coords.latitude = locationGoogleService.latitude
            coords.longitude = locationGoogleService.longitude
        }
        return coords
    }

    fun setListener(callback: OnFragmentInteractionListener) {
        callbackListener = callback
    }

    interface OnFragmentInteractionListener {
        /**
         * Callback para enviar el orden de los beneficios
         */
        fun sortSelected(query: Bundle, order: String)
    }

    override fun onAttach(context: Context) {
        // Assigning here replaces any listener given earlier through setListener. A context that
        // does not implement the interface fails the cast, and the ClassCastException is rethrown
        // as a RuntimeException naming the context.
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            // Use the host as the listener for sort events
            callbackListener = context as OnFragmentInteractionListener?
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 0 is handled, and results for other codes are ignored. A denied or
        // empty result records one user property value. A grant records one of two values,
        // depending on whether the device runs Android Q or later.
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//Permiso aceptado
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FirebaseAnalyticsUtilsClubLn.setUserPropertyForShareLocation("P")
                } else {
                    FirebaseAnalyticsUtilsClubLn.setUserPropertyForShareLocation("S")
                }
            } else {
                FirebaseAnalyticsUtilsClubLn.setUserPropertyForShareLocation("N")
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from calling back into a host it is no longer
        // attached to.
        callbackListener = null
    }

}
