package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Esta clase es usada para el renderizado del mapa de la sucursal seleccionada
 *
 */
internal class FragmentFichaClubBranchesMapReadyCallback(private val listener : FragmentFichaClubBranchesClickListener) : OnMapReadyCallback {


    /**
     * Al renderizarse el componente GoogleMap, este metodo ubica en el mapa
     * el 'punto' de la sucursal seleccionada de la ficha del club
     *
     */
    override fun onMapReady(googleMap: GoogleMap) {

        // Maps is initialized with the fragment context before the camera is moved.
        MapsInitializer.initialize(listener.fragment.requireContext())
        // Centers on the selected branch at zoom level 15.
        listener.fragment.setMapLocation(googleMap, listener.latLng, true, 15f)
    }

}
