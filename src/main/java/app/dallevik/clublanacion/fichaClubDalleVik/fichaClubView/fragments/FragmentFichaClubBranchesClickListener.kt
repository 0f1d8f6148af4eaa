/*
 * Handles a click on a branch by switching FragmentFichaClub to map mode. It shows mapView, hides
 * both list containers, and gives the map toggle the selected background with white text and the
 * list toggle the unselected one. It then asks mapView for its GoogleMap asynchronously, and the
 * callback centers on this listener's latLng at zoom 15.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.view.View
import app.dallevik.clublanacion.R
import com.google.android.gms.maps.model.LatLng

/**
 * Este listener muestra en el mapa la sucursal seleccionada
 *
 */
internal class FragmentFichaClubBranchesClickListener(val fragment: FragmentFichaClub, val latLng: LatLng) : View.OnClickListener{

    override fun onClick(view: View) {


        //Se pintan los componentes de la vista referidos a la seleccion del mapa
        fragment.mapView.setVisibility(View.VISIBLE)
        fragment.scrollViewListasSucursales.setVisibility(View.GONE)
        fragment.contenedorSucursalesListaCercania.setVisibility(View.GONE)
        fragment.seleccionMapa.background =  fragment.resources.getDrawable(R.drawable.rectangle_box_map_selected)
        fragment.seleccionMapa.setTextColor(fragment.resources.getColor(R.color.white))
        fragment.seleccionLista.background =  fragment.resources.getDrawable(R.drawable.rectangle_box_map_unselected)
        fragment.seleccionLista.setTextColor(fragment.resources.getColor(R.color.blue_club))

        fragment.mapView.getMapAsync(FragmentFichaClubBranchesMapReadyCallback(this))

    }


}
