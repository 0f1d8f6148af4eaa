/*
 * Builds rows for a benefits list and a map from account search results, adding each account's
 * benefit labels, image and distance from the device location. In the list path, getDataAcumulado
 * reads a location for each account. It fills the shared distance list with that account's branch
 * distances, uses the smallest one for both the distance label and the nearest address, then
 * clears the list. In the map path, getMapMarkers must run first: it collects up to 200 branch
 * coordinates, moves duplicates apart, sorts them by distance and stores that order, which
 * getDataAcumuladoMapa turns into one row per branch. All state sits in the companion object, so
 * the helpers reset and refill shared fields on every call.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.model.DataRecyclerAcumuladosBeneficios
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Branches
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.response.SearchResults

import com.google.android.gms.maps.model.LatLng

/**
 * Has no instance members; all behaviour is reached through the companion object.
 */
class UtilsAcumuladoBeneficios {

    companion object {
        /**
         * Assigned only inside permissionLocation, so setInitialiceLocationOptional and the branch
         * distance helpers fail with an uninitialised-property error if they run before it.
         */
        private lateinit var locationManager         : LocationManager
        /**
         * Serves both as the last fix and as a reusable origin point: the distance helpers copy it
         * and overwrite its coordinates with myLocation before each distanceTo call.
         */
        private var location              : Location? = null
        private lateinit var locationListener    : LocationListener
        /**
         * Latest known user coordinate, updated by permissionLocation, the location listener and
         * setDistanciaAlAccount; getMarkersDistance falls back to a fixed point while it is null.
         */
        private var myLocation : LatLng? = null
        private var porcentajeBlackInt       = 0
        private var porcentajePremiumInt     = 0
        private var porcentajeBlackString    = ""
        private var porcentajePremiumString  = ""
        /**
         * Scratch list of one account's branch distances in metres, filled by setAccountsDistance
         * and cleared by getDataAcumulado after each account.
         */
        private var distance                 : MutableList<Float> = mutableListOf()

        var markersOrdenados : MutableList<LatLng> = mutableListOf()
        var markersOrdenCompletos : MutableList<LatLng> = mutableListOf()
        /**
         * Kept parallel to the list returned by getDataAcumuladoMapa: index i holds the account
         * name of row i.
         */
        val markersText : MutableList<String> = mutableListOf()
        /**
         * Holds one entry per accepted branch, so an account with three mapped branches appears
         * three times; lookups take the first match.
         */
        private val dataMutableList : MutableList<Data> = mutableListOf()

        /**
         * A result is produced only when fine-location permission is granted and the GPS provider
         * is enabled; otherwise this returns whatever location was stored before. Both context and
         * activity must be non-null, because the cast of a null system service fails.
         */
        fun permissionLocation(context: Context?, activity: Activity?): Location? {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && checkStatusGps(context)
            ) {
                locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Tries the network provider's cached fix first. Only when that cache is empty
                // does the code fall back to GPS and live updates.
                location = locationManager.getLastKnownLocation(NETWORK_PROVIDER )
                if (location == null) {
                    setInitialiceLocationOptional(context)
                }else{
                    myLocation = LatLng(location!!.latitude, location!!.longitude)
                }
            }
            // On the fallback path this returns the GPS cached fix, or null. Later listener
            // updates change only myLocation, not this value.
            return location
        }

        /**
         * Reads the GPS cached fix, then registers for network updates with a minimum time of 0
         * and a minimum distance of 0, so every new fix reaches setLocation. The listener must be
         * built before requestLocationUpdates, which is why setListenerInitializaRequestLocation
         * runs first.
         */
        fun setInitialiceLocationOptional(context: Context) {
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION,) == PackageManager.PERMISSION_GRANTED && checkStatusGps(context)) {
                location = locationManager.getLastKnownLocation(GPS_PROVIDER)
                if (location != null) {
                    myLocation = LatLng(location!!.latitude, location!!.longitude)
                }
                setListenerInitializaRequestLocation()
                locationManager.requestLocationUpdates( NETWORK_PROVIDER, 0, 0F, locationListener)
            }
        }

        fun setListenerInitializaRequestLocation(){
            // Only onLocationChanged has an effect; the provider and status callbacks are left
            // empty.
            locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    setLocation(location)
                }
                override fun onProviderDisabled(provider: String) {}
                override fun onProviderEnabled(provider: String) {}
                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            }
        }

        /**
         * A null fix leaves the previous myLocation in place.
         */
        fun setLocation(locat: Location?) {
            if (locat != null) {
                myLocation = LatLng(locat.latitude,locat.longitude)
            }
        }

        /**
         * Checks only the GPS provider, even though fixes are read from the network provider
         * first. The context must be non-null.
         */
        fun checkStatusGps(context: Context?) : Boolean{
            val locationManager : LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(GPS_PROVIDER)
        }

        /**
         * Produces one row per account in input order, with no cap on the count. The distance and
         * address both come from the shared distance list, which setDistanciaAlAccount fills as a
         * side effect.
         */
        fun getDataAcumulado(searchResults: SearchResults, context: Context?, activity: Activity?): MutableList<DataRecyclerAcumuladosBeneficios> {
            val listaAccounts : MutableList<DataRecyclerAcumuladosBeneficios> = mutableListOf()
            for (account in searchResults.data) {
                val dataRecycler = DataRecyclerAcumuladosBeneficios()
                dataRecycler.name            = getAccountTitle(account)
                dataRecycler.crmid           = account.crmid
                dataRecycler.porcentajeBlack = getPorcentajeBlack(account)
                dataRecycler.porcentajePremium = getPorcentajePremium(account)
                dataRecycler.ecommerce       = account.ecommerce
                dataRecycler.imageUrl        = getImageUrl(account)
                dataRecycler.distance        = setDistanciaAlAccount(account, context, activity)
                // The list stays empty when permission is missing, no location exists or no branch
                // has coordinates. In that case the address is left at its default.
                if(distance.isNotEmpty()) {
                dataRecycler.direccion       = getAddressComercio(account, distance[0])
                }
                // Clearing happens after the address lookup, because that lookup needs
                // distance[0]. Without the clear, the next account's nearest branch would be mixed
                // with this one's.
                distance.clear()
                listaAccounts.add(dataRecycler)
            }
            return listaAccounts
        }

        /**
         * Depends on getMapMarkers having filled markersOrdenCompletos and dataMutableList, and
         * walks accounts in that distance order. The searchResults argument is not read.
         */
        fun getDataAcumuladoMapa(searchResults: SearchResults): MutableList<DataRecyclerAcumuladosBeneficios> {
            val listaAccounts : MutableList<DataRecyclerAcumuladosBeneficios> = mutableListOf()
            markersText.clear()
            for (account in getAccountsByOrder()) {
                if(account.branches != null) {
                    for (branches in account.branches!!) {
                        // Once 200 rows exist, break leaves only the inner branch loop. Each later
                        // account then breaks at its first branch, so no more rows are added.
                        if(listaAccounts.size < 200) {
                            if(!account.ecommerce) {
                                val dataRecycler = DataRecyclerAcumuladosBeneficios()
                                dataRecycler.name = getAccountTitle(account)
                                dataRecycler.crmid = account.crmid
                                dataRecycler.porcentajeBlack = getPorcentajeBlack(account)
                                dataRecycler.porcentajePremium = getPorcentajePremium(account)
                                dataRecycler.ecommerce = account.ecommerce
                                dataRecycler.imageUrl = getImageUrl(account)
                                dataRecycler.distance = setDistanciaAlBranch(branches)
                                dataRecycler.direccion = branches.address + " " + branches.number
                                dataRecycler.branche = branches
                                listaAccounts.add(dataRecycler)
                                markersText.add(account.name)
                            }
                        }else{
                            break
                        }
                    }
                }
            }
            return listaAccounts
        }

        /**
         * Turns each ordered marker into a copy of the first account that has a branch at exactly
         * those coordinates, narrowed to that one branch. A marker with no matching account is
         * skipped. Matching uses exact double equality, so it relies on upDateMarkersLocation
         * having written any shifted coordinates back into the branches.
         */
        private fun getAccountsByOrder() : MutableList<Data>{
            val list : MutableList<Data> = mutableListOf()
            for (location in markersOrdenCompletos) {
                val account = dataMutableList.find { it.branches?.find { it.location?.lat == location.latitude && it.location!!.lon == location.longitude } != null }
                val data = Data()
                if(account != null) {
                    data.name = account.name
                    data.crmid = account.crmid
                    data.ecommerce = account.ecommerce
                    // The branch list is copied, so the clear and add below do not shrink the
                    // account stored in dataMutableList.
                    data.branches = account.branches!!.toMutableList()
                    data.benefits = account.benefits
                    data.images = account.images

                    // Keep only the branch that sits on this marker
                    val branches = data.branches?.find { it.location?.lon == location.longitude && it.location!!.lat == location.latitude }
                    if(branches != null){
                        data.branches?.clear()
                        data.branches?.add(branches)
                    }
                    list.add(data)
                }
            }
            return list
        }

        /**
         * Needs a stored location as the origin and a non-null myLocation. The method returns a
         * distinct text when the origin is missing and another when the branch has no coordinates.
         */
        fun setDistanciaAlBranch(branches : Branches) : String{
           if (location != null) {
               val locationBranch = Location(location!!)
                if (branches.location?.lat != null && branches.location!!.lon != null) {
                    locationBranch.longitude = branches.location!!.lon!!
                    locationBranch.latitude = branches.location!!.lat!!
                    location?.latitude = myLocation!!.latitude
                    location?.longitude = myLocation!!.longitude
                    return setDistanceString(location!!.distanceTo(locationBranch))
                }else{
                    return "not location"
                }
            }else{
               return "not location granted"
           }
        }

        /**
         * At 1000 metres or more the value is shown as whole kilometres rounded with Math.rint,
         * which rounds halves to even: 1500 gives 1.5 and becomes 2 kms, while 2500 gives 2.5 and
         * becomes 2 kms. Below 1000 the metres are truncated, so 999.7 shows as 999 mts.
         */
        fun setDistanceString(distance : Float) : String{
            return if(distance >= 1000){
                Math.rint((distance / 1000).toDouble()).toFloat().toInt().toString() + " kms"
            }else{
                distance.toInt().toString() + " mts"
            }
        }

        /**
         * Returns the first image that has a non-null url, or an empty string when there are no
         * images.
         */
        fun getImageUrl(data: Data): String {
            var dataReturn = ""
            if (data.images != null) {
                if (data.images!!.isNotEmpty()) {
                    dataReturn = data.images!!.find { it.url != null }?.url ?: ""
                }
            }
            return dataReturn
        }

        fun getAccountTitle(data: Data): String {
            return data.name
        }

        /**
         * Resets the Black state, then lets each benefit update it, where program_name is a
         * collection of program names. A label (Especial, 2x1 or Beneficio exclusivo) set by any
         * matching benefit wins over percentages, with the last one set kept. Otherwise the
         * highest percentage is returned: "15%" and "20%" give "20%". Benefits listed only under
         * Premium update the Premium fields, not the Black result. The benefits list must be
         * non-null.
         */
        fun getPorcentajeBlack(data: Data) : String {
            porcentajeBlackInt = 0
            porcentajeBlackString = ""
            data.benefits!!.forEach {
                when {
                    (it.program_name.contains("Club La Naci\u00f3n Black") && it.program_name.contains("Club La Naci\u00f3n Premium")) -> {
                        comprobarPorcentajeBlack(it)
                    }
                    it.program_name.contains("Club La Naci\u00f3n Black") && !it.program_name.contains("Club La Naci\u00f3n Classic") -> {
                        comprobarPorcentajeBlack(it)
                    }
                    it.program_name.contains("Club La Naci\u00f3n Premium") -> {
                        comprobarPorcentajePremium(it)
                    }
                }
            }
            return setPorcentajeBlack(porcentajeBlackString)
        }

        /**
         * The validator records how many programs the deciding benefit lists. When the only
         * matching benefit is Black with program_name of size 1, validator is 1 and the Premium
         * label comes out empty. Any Premium-only benefit sets validator to 2, so the Premium
         * value is shown. A Black benefit sets validator only while it is still 0, so an earlier
         * combined or Premium benefit keeps its count.
         */
        fun getPorcentajePremium(data: Data) : String {
            var validator = 0
            porcentajePremiumInt = 0
            porcentajePremiumString = ""
            data.benefits!!.forEach {
                when {
                    (it.program_name.contains("Club La Naci\u00f3n Black") && it.program_name.contains("Club La Naci\u00f3n Premium")) -> {
                        comprobarPorcentajePremium(it)
                        // A combined Black and Premium benefit takes the size of its program list,
                        // which is 2 or more, so it never counts as Black-exclusive.
                        validator = it.program_name.size
                    }
                    it.program_name.contains("Club La Naci\u00f3n Black") && !it.program_name.contains("Club La Naci\u00f3n Classic") -> {
                        comprobarPorcentajeBlack(it)
                        if(validator == 0) validator = it.program_name.size
                    }
                    it.program_name.contains("Club La Naci\u00f3n Premium") -> {
                        comprobarPorcentajePremium(it)
                        validator = 2
                    }
                }
            }
            return setPorcentajePremium(validator, porcentajePremiumString)
        }

        fun validarExclusivoBlack(validator : Int) : Boolean{
            return validator == 1
        }

        /**
         * Label types overwrite porcentajeBlackString. Any other type is read as a number followed
         * by one trailing character, such as "25%" giving 25, and only the largest value is kept.
         * A type that is not numeric after dropping that last character throws
         * NumberFormatException.
         */
        fun comprobarPorcentajeBlack(benefit: Benefits) {
            when {
                validarEspecial(benefit) -> {
                    porcentajeBlackString = "Especial"
                }
                validarDosPorUno(benefit) -> {
                    porcentajeBlackString = "2x1"
                }
                validarBeneficioExclusivo(benefit) -> {
                    porcentajeBlackString = "Beneficio exclusivo"
                }
                else -> {
                    val porcb = benefit.type_benefit.dropLast(1).toInt()
                    if (porcb > porcentajeBlackInt) porcentajeBlackInt = porcb
                }
            }
        }

        fun validarEspecial(benefit: Benefits) : Boolean{
            return benefit.type_benefit == "Especial"
        }

        fun validarDosPorUno(benefit: Benefits) : Boolean{
            return benefit.type_benefit == "2x1"
        }

        fun validarBeneficioExclusivo(benefit: Benefits) : Boolean{
            return benefit.type_benefit == "Beneficio exclusivo"
        }

        /**
         * Recognises only the Especial and 2x1 labels. Every other type goes through the same
         * drop-last-character integer parse as the Black path and keeps the maximum.
         */
        fun comprobarPorcentajePremium(benefit: Benefits) {
            when {
                validarEspecial(benefit) -> {
                    porcentajePremiumString = "Especial"
                }
                validarDosPorUno(benefit) -> {
                    porcentajePremiumString = "2x1"
                }
                else -> {
                    val porcentaje = benefit.type_benefit.dropLast(1).toInt()
                    if (porcentaje > porcentajePremiumInt) porcentajePremiumInt = porcentaje
                }
            }
        }

        /**
         * With no label and a maximum of 0, this returns the empty label string, so a benefit
         * without any percentage shows nothing.
         */
        fun setPorcentajeBlack(porcentajeBlackStringValidator : String) : String{
            return if(porcentajeBlackStringValidator == "" && porcentajeBlackInt != 0) "${porcentajeBlackInt}%" else porcentajeBlackStringValidator
        }

        /**
         * A validator of 1 suppresses the Premium value entirely. Otherwise the same
         * label-over-percentage rule as setPorcentajeBlack applies, using the Premium fields.
         */
        fun setPorcentajePremium(validator : Int, porcentajePremiumStringValidator : String) : String{
            return if (validarExclusivoBlack(validator)) {
                ""
            } else {
                return if(porcentajePremiumStringValidator == "" && porcentajePremiumInt != 0) "${porcentajePremiumInt}%" else porcentajePremiumStringValidator
            }
        }

        /**
         * Calls permissionLocation again for every account, so each row uses the freshest cached
         * fix. The method returns text markers when permission or GPS is off, or when no fix
         * exists. On success it also leaves the account's sorted branch distances in the shared
         * distance list.
         */
        fun setDistanciaAlAccount(account : Data, context: Context?, activity: Activity?) : String{
            if (ContextCompat.checkSelfPermission( context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && UtilsAcumuladoBeneficios.checkStatusGps(context)) {
                    location = UtilsAcumuladoBeneficios.permissionLocation(context, activity)
                    if (location != null) {
                        myLocation = LatLng(location!!.latitude,location!!.longitude)
                        return calcularDistancia(account)
                    }else{
                        return "null"
                    }
            }else{
                return "not granted"
            }
        }

        /**
         * Order matters: the distances must be filled before the nearest one can be formatted.
         */
        fun calcularDistancia(accounts: Data) : String {
            setAccountsDistance(accounts)
            return setDistanceComercioMasCercano()
        }

        /**
         * Appends to the shared list without clearing it, so the caller must clear it between
         * accounts. Branches without coordinates are skipped. The sort puts the nearest branch at
         * index 0. Both location and the account's branch list must be non-null.
         */
        fun setAccountsDistance(accounts: Data) {
                val locationAccount = Location(location!!)
                for (branches in accounts.branches!!) {
                    if (branches.location?.lat != null && branches.location!!.lon != null) {
                        locationAccount.longitude = branches.location!!.lon!!
                        locationAccount.latitude = branches.location!!.lat!!
                        location?.latitude = myLocation!!.latitude
                        location?.longitude = myLocation!!.longitude
                        distance.add(location!!.distanceTo(locationAccount))
                    }
                }
                distance.sort()
            }

        /**
         * Formats the nearest distance with the same kilometre and metre rules as
         * setDistanceString. It returns "empty" when no branch had coordinates.
         */
        fun setDistanceComercioMasCercano() : String{
            return  if(distance.isNotEmpty()){
                        if(distance[0] >= 1000){
                            Math.rint((distance[0] / 1000).toDouble()).toFloat().toInt().toString() + " kms"
                        }else{
                            distance[0].toInt().toString() + " mts"
                        }
                    }else{
                        "empty"
                    }
        }

        /**
         * Recomputes each branch distance with the same origin and the same distanceTo call used
         * by setAccountsDistance, so exact float equality finds the nearest branch. Among equal
         * distances, the first branch in list order is returned. It returns an empty string when
         * none matches.
         */
        fun getAddressComercio(accounts: Data, distance : Float) : String {
            val locationAccount = Location(location!!)
            for (branches in accounts.branches!!) {
                if (branches.location?.lat != null && branches.location!!.lon != null) {
                    locationAccount.longitude = branches.location!!.lon!!
                    locationAccount.latitude = branches.location!!.lat!!
                    location?.latitude = myLocation!!.latitude
                    location?.longitude = myLocation!!.longitude
                    if(location!!.distanceTo(locationAccount) == distance) {
                        return branches.address
                    }
                }
            }
            return ""
        }

        /**
         * Writes the new filters into the given ClubData before serialising it under the key
         * "data". The caller's object is therefore changed too. A Bundle is always returned,
         * despite the nullable return type.
         */
        fun setQuery(clubData: ClubData, newFilters : List<Filters>): Bundle? {
           val bundle = Bundle()
            clubData.filters = newFilters
            bundle.putSerializable("data", clubData)
            return bundle
        }

        /**
         * Clears the previous marker state, then accepts each non-ecommerce branch that has both
         * coordinates, up to 200 markers. The accepted markers are deduplicated, sorted by
         * distance and also stored as markersOrdenCompletos. This must run before
         * getDataAcumuladoMapa and getMarkersCompletos.
         */
        fun getMapMarkers(data: SearchResults): MutableList<LatLng> {
            markersOrdenCompletos.clear()
            dataMutableList.clear()
            var markers: MutableList<LatLng> = mutableListOf()
            for (account in data.data) {
                if (account.branches != null) {
                    for (branches in account.branches!!) {
                        if (branches.location != null && branches.location!!.lat != null && branches.location!!.lon != null) {
                            // Once 200 markers are held, break ends only the current account's
                            // branch loop. Later accounts break on their first branch that has
                            // coordinates.
                            if (markers.size < 200) {
                                if (!account.ecommerce) {
                                    val data = Data()
                                    data.name = account.name
                                    data.crmid = account.crmid
                                    data.ecommerce = account.ecommerce
                                    data.branches = account.branches
                                    data.benefits = account.benefits
                                    data.images = account.images
                                    dataMutableList.add(data)

                                    val latlng = LatLng(
                                        branches.location!!.lat!!,
                                        branches.location!!.lon!!
                                    )
                                    markers.add(latlng)
                                }
                            } else {
                                break
                            }
                        }
                    }
                }
            }
            markers = upDateMarkersLocation(markers)
            return markers
        }

        // Shifts duplicated markers slightly so they do not overlap on the map
        private fun upDateMarkersLocation(markers : MutableList<LatLng>) : MutableList<LatLng> {
            for (location in markers) {
                val position = markers.indexOf(location)
                if (position !=  markers.lastIndexOf(location)) {
                    // Subtracts between 0.6/15000 and 1.6/15000 degrees of latitude, and between
                    // 0.4/15000 and 1.4/15000 of longitude. With a random value of 0.5, the
                    // latitude drops by 1.1/15000, about 0.0000733 degrees.
                    val shiftedLat = location.latitude - (Math.random() + 0.6) / 15000
                    val shiftedLon = location.longitude - (Math.random() + 0.4) / 15000

                    val account = dataMutableList.find { it.branches?.find { it.location?.lat == location.latitude && it.location!!.lon == location.longitude} != null }
                    val branche = account?.branches?.find { it.location?.lat == location.latitude && it.location!!.lon == location.longitude }
                    // Writes the shift back into the branch so the later exact-coordinate lookups
                    // in getAccountsByOrder still find it. Latitude is set first, and the second
                    // search then matches on the new latitude with the old longitude to reach the
                    // same branch.
                    branche?.location?.lat = shiftedLat

                    val branche2 = account?.branches?.find { it.location?.lat == shiftedLat && it.location!!.lon == location.longitude }
                    branche2?.location?.lon = shiftedLon

                    markers[position] = LatLng(shiftedLat, shiftedLon)
                }
            }
            return getMarkersDistance(markers)
        }

        /**
         * Measures each marker from myLocation when it is known, reusing the stored location
         * object as the origin, which must then be non-null. Otherwise it measures from a fixed
         * default coordinate. Only the sorted distances are passed on; the marker order is rebuilt
         * from them.
         */
        fun getMarkersDistance(markers: MutableList<LatLng>): MutableList<LatLng> {
            val defaultLocation = LatLng( -34.594415, -58.427259)
            val distances = mutableListOf<Float>()
            for (marker in markers) {
                val locationMarker = Location("")
                val defaultLocationMarker = Location("")
                locationMarker.longitude = marker.longitude
                locationMarker.latitude  = marker.latitude
                if (myLocation != null) {
                    location?.longitude = myLocation!!.longitude
                    location?.latitude  = myLocation!!.latitude
                    distances.add(location!!.distanceTo(locationMarker))
                }else{
                    defaultLocationMarker.longitude = defaultLocation.longitude
                    defaultLocationMarker.latitude  = defaultLocation.latitude
                    distances.add(defaultLocationMarker.distanceTo(locationMarker))
                }
            }
            distances.sort()
            return ordenarMarkersPorCercania(markers, distances)
        }

        /**
         * For each distance in ascending order, the method takes the first marker whose distance
         * from the same origin is exactly that value. This yields the markers sorted nearest
         * first, capped at 200. The result also replaces markersOrdenCompletos, which
         * getAccountsByOrder reads.
         */
        fun ordenarMarkersPorCercania(markers : MutableList<LatLng>, distance : MutableList<Float>) : MutableList<LatLng>{
            val defaultLocation = LatLng( -34.594415, -58.427259)
            val markerList : MutableList<LatLng> = mutableListOf()
            for (dist in distance) {
               if (markerList.size < 200) {
                    if (myLocation != null) {
                        var markerCompare: LatLng? = null
                        location?.longitude = myLocation!!.longitude
                        location?.latitude = myLocation!!.latitude
                        for (marker in markers) {
                            if (location != null) {
                                if (dist == location!!.distanceTo(getLocationCompare(marker))) {
                                    markerCompare = marker
                                    break
                                }
                            }
                        }
                        if(markerCompare != null) {
                            markerList.add(markerCompare)
                        }
                    } else {
                        var markerCompare: LatLng? = null
                        val defaultLocationMarker = Location("")
                        defaultLocationMarker.longitude = defaultLocation.longitude
                        defaultLocationMarker.latitude = defaultLocation.latitude
                        for (marker in markers) {
                            if (dist == defaultLocationMarker.distanceTo(getLocationCompare(marker))) {
                                markerCompare = marker
                                break
                            }
                        }
                        if(markerCompare != null) {
                            markerList.add(markerCompare)
                        }
                    }
                }
            }
            markersOrdenCompletos = markerList
            return markerList
        }

        /**
         * Wraps a LatLng in a Location so that distanceTo can be used on it.
         */
        private fun getLocationCompare(marker : LatLng) : Location{
            val locationMarker = Location("")
            locationMarker.longitude = marker.longitude
            locationMarker.latitude  = marker.latitude
            return locationMarker
        }

        /**
         * Returns the live shared list rather than a copy, so the next getDataAcumuladoMapa call
         * clears and refills what the caller holds.
         */
        fun getMarkerText(): MutableList<String> {
            return markersText
        }

        /**
         * Returns the ordering stored by the last getMapMarkers call.
         */
        fun getMarkersCompletos(): MutableList<LatLng> {
            return markersOrdenCompletos
        }

    }

}
