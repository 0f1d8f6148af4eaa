/*
 * Passes each location update to setLocation on a FragmentFichaClub that it creates for that call.
 * Provider enabling, disabling and status changes are ignored.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.fragments

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

internal class FragmentFichaClubLocationListener : LocationListener {

    override fun onLocationChanged( location : Location) {
        val fragmentFichaClub = FragmentFichaClub()
        fragmentFichaClub.setLocation(location)
    }

    override fun onProviderDisabled(provider : String) {}

    override fun onProviderEnabled(provider : String) {}

    override fun onStatusChanged(provider : String?,  status : Int,  extras : Bundle?) {}

}
