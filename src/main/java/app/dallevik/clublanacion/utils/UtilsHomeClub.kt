/*
 * Backs the club home screen with companion-object helpers: it condenses a partner's benefit list
 * into one discount label, turns query parameters or a fixed category into a ClubData search for
 * the results activity, and flattens promocode responses into landing rows. Location helpers check
 * the fine-location permission and GPS, read a last-known position and register a listener,
 * caching the coordinate in myLocation. checkSortSelected reads that cache, so a search is sorted
 * "near" only after some location was obtained. The category shortcuts store context and activity
 * in companion fields before building their search, because the location lookup reads them from
 * there; all this state is shared by every caller.
 */
package app.dallevik.clublanacion.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.activities.ActivityAcumuladosBeneficiosClub
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.CategoriesHomeClub
import app.dallevik.clublanacion.model.PromocodesLanding
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.clubDataResponse.Coords
import app.dallevik.clublanacion.model.clubDataResponse.Filters
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub
import app.dallevik.activity.model.AcumuladoInfo
import app.dallevik.clublanacion.utils.widgets.Constans

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds no instance members; everything is reached through the companion object.
 */
class UtilsHomeClub {

    companion object{

        /**
         * Scratch accumulators for the two label builders: the highest numeric percentage seen and
         * the last special label. They persist between calls, and each get method resets its own
         * pair before scanning.
         */
        var porcentajeBlackInt = 0
        var porcentajePremiumInt = 0

        var porcentajeBlackString: String = ""
        var porcentajePremiumString: String = ""

        /**
         * Cached permission results. The background flag starts true and is re-read only on API 29
         * and above. The foreground flag starts false until permisoPrimerPlanoHabilitado writes
         * it, and activarPermisosLocalizacion acts on whatever it last held.
         */
        var estadoPermisoLocalizacionBackground: Boolean = true
        var estadoPermisoLocalizacionPrincipal: Boolean = false
        /**
         * Set by permissionLocation before setInitialiceLocationOptional uses it; reading it
         * earlier throws UninitializedPropertyAccessException.
         */
        lateinit var locationManager:LocationManager
        /**
         * locat holds the last fix read directly from a provider, while myLocation is the
         * coordinate that checkSortSelected sends and that the listener also updates.
         */
        var locat:Location? = null
        var myLocation: LatLng? = null

        /**
         * Written by the category shortcuts so crearClubDataBottomSheet can pass them to
         * permissionLocation without taking parameters; reading them before any shortcut has run
         * throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        lateinit var activity: Activity

        lateinit var locationListener: LocationListener

        /**
         * Returns the Black tier label: a special label if any benefit carries one, otherwise the
         * highest percentage. Example: types "10%" and "25%" leave 25 and return "25%"; "25%" then
         * "2x1" returns "2x1" and the 25 is ignored; a null or empty list returns an empty string
         * because the counter stays 0.
         */
        fun getBenefitsPorcentajeBlack(benefits: List<Benefits>?): String {
            porcentajeBlackInt = 0
            porcentajeBlackString = ""
            if (benefits != null) {
                for (i in benefits){
                    comprobarPorcentajeBeneficio(i)
                }
            }
            return setPorcentajeBlack(porcentajeBlackString)
        }

        /**
         * A later special label replaces an earlier one, so "2x1" followed by "Especial" ends as
         * "Especial". Any other type is read as a number plus one trailing character, so "30%"
         * becomes 30; text that is not a number after dropping its last character throws
         * NumberFormatException out to the caller.
         */
        private fun comprobarPorcentajeBeneficio(benefit: Benefits) {
            if (validarDosPorUno(benefit)) {
                porcentajeBlackString = "2x1"
            } else if (validarEspecial(benefit)) {
                porcentajeBlackString = "Especial"
            } else if (validarBeneficioExclusivo(benefit)) {
                porcentajeBlackString = "Exclusivo"
            } else {
                val valorInt = benefit.type_benefit.dropLast(1).toInt()
                if (valorInt > porcentajeBlackInt){
                    porcentajeBlackInt = valorInt
                }
            }
        }

        /**
         * Same algorithm as the Black variant, but it works on its own pair of fields, so
         * computing one tier does not disturb the other's stored values.
         */
        fun getBenefitsPorcentajePremium(benefits: List<Benefits>?): String {
            porcentajePremiumInt = 0
            porcentajePremiumString = ""
            if (benefits != null) {
                for (i in benefits){
                    comprobarPorcentajeBeneficioPremium(i)
                }
            }
            return setPorcentajePremium(porcentajePremiumString)
        }

        private fun comprobarPorcentajeBeneficioPremium(benefit: Benefits) {
            if (validarDosPorUno(benefit)) {
                porcentajePremiumString = "2x1"
            } else if (validarEspecial(benefit)) {
                porcentajePremiumString = "Especial"
            } else if (validarBeneficioExclusivo(benefit)) {
                porcentajePremiumString = "Exclusivo"
            } else {
                val valorInt = benefit.type_benefit.dropLast(1).toInt()
                if (valorInt > porcentajePremiumInt){
                    porcentajePremiumInt = valorInt
                }
            }
        }

        /**
         * These three comparisons are exact and case-sensitive, so for example "Exclusivo" does
         * not match the third one, which expects the longer text.
         */
        fun validarEspecial(benefit: Benefits): Boolean {
            return benefit.type_benefit == "Especial"
        }

        fun validarDosPorUno(benefit: Benefits): Boolean {
            return benefit.type_benefit == "2x1"
        }

        fun validarBeneficioExclusivo(benefit: Benefits): Boolean {
            return benefit.type_benefit == "Beneficio exclusivo"
        }

        /**
         * Falls back to the stored integer only when no special label was found and a percentage
         * above zero was seen; otherwise it returns the given string, which may be empty. Because
         * it reads porcentajeBlackInt, its result reflects the latest getBenefitsPorcentajeBlack
         * call.
         */
        fun setPorcentajeBlack(porcentajeBlackStringValidator: String): String {
            return if (porcentajeBlackStringValidator == "" && (porcentajeBlackInt != 0)){
                "${porcentajeBlackInt}%"
            } else {
                porcentajeBlackStringValidator
            }
        }

        /**
         * Mirrors setPorcentajeBlack using the Premium integer, so it likewise reflects the latest
         * getBenefitsPorcentajePremium call.
         */
        fun setPorcentajePremium(porcentajePremiumStringValidator: String): String {
            return if (porcentajePremiumStringValidator == "" && (porcentajePremiumInt != 0)){
                "${porcentajePremiumInt}%"
            } else {
                porcentajePremiumStringValidator
            }
        }

        /**
         * CATEGORÍAS HOME
         * */
        fun getCategories(): List<CategoriesHomeClub> {
            // Builds a new list on every call with five fixed entries, each pairing a label with
            // its drawable, in this order.
            return listOf(
                CategoriesHomeClub("Mostrar mi QR", R.drawable.ic_qr_cod_home),
                CategoriesHomeClub("Cupones", R.drawable.ic_cupones),
                CategoriesHomeClub("Compra Online", R.drawable.ic_compra_online),
                CategoriesHomeClub("Restos", R.drawable.ic_gastronomia),
                CategoriesHomeClub("Más", R.drawable.ic_ver_mas)
            )
        }

        /**
         * Converts a parsed query into a serialized ClubData under the key "data". If building it
         * throws IndexOutOfBoundsException, the exception is swallowed and the bundle comes back
         * without a "data" entry, so receivers must handle its absence.
         */
        fun getBusquedaClub(busqueda: UrlQuerySanitizer, context: Context): Bundle {
            val bundle: Bundle = Bundle()
            try {
                val data = crearClubData(busqueda)
                // checkSortSelected overwrites any sort taken from the query with either "near" or
                // "relevants".
                bundle.putSerializable("data", checkSortSelected(data,context))
            } catch (e: IndexOutOfBoundsException) {

            }
            return bundle
        }

        /**
         * Walks the parameters in query order. Each recognised filter key adds one Filters with
         * the key as its type and the raw value, so a key repeated twice yields two filters. "q"
         * and "sort" are single values where the last occurrence wins, and unlisted keys are
         * dropped.
         */
        private fun crearClubData(busqueda: UrlQuerySanitizer): ClubData {
            val data = ClubData()
            val filters = arrayListOf<Filters>()
            for (i in busqueda.parameterList) {
                when (i.mParameter) {
                    // FILTROS
                    "benefits.subcategory.keyword" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "benefits.category.keyword" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "branches.country" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "branches.region" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "benefits.alliance" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "branches.neighborhood" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "benefits.program_name" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "benefits.type" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "tags.name.keyword" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }

                    "branches.city" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }
                    "branches.state" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }

                    "exclusive" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }

                    "benefits.weekdays" -> {
                        filters.add(setFilter(i.mParameter, i.mValue))
                    }

                    //VALOR DE BUSQUEDA
                    "q" -> {
                        data.data = i.mValue
                    }
                    // [-] ORDENAR POR
                    "sort" -> {
                        data.sort = i.mValue
                    }
                }
            }
            // Assigned even when no filter matched, so this path always sets a non-null, possibly
            // empty, list.
            data.filters = filters
            return data
        }

        /**
         * The query parameter name is reused unchanged as the filter type.
         */
        private fun setFilter(tipoBusqueda: String, busquedaFinal: String): Filters {
            val filters = Filters()
            filters.type = tipoBusqueda
            filters.value = busquedaFinal
            return filters
        }


        /**
         * Decodes twice to undo double percent-encoding: "%2520" becomes "%20" after the first
         * pass and a space after the second. Text with no percent sequences passes through
         * unchanged.
         */
        fun comprobarValorBusqueda(url: String): String {
            return Uri.decode(Uri.decode(url))
        }

        fun acumuladoNotasClub(context: Context, url: String) {
            // The target activity is resolved by class name at run time, so a missing class throws
            // ClassNotFoundException here. The extras carry a fixed identifier, Constans.TEMA as
            // the type, page 0 and an empty title.
            val intentLibreria = Intent(context, Class.forName("app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP"))
            intentLibreria.putExtras(genearExtrasParaAcumulado("48832", Constans.TEMA, 0,""))
            context.startActivity(intentLibreria)
        }

        /**
         * Packs AcumuladoInfo as a serializable under "acumulado_info" and adds "seccion_nombre"
         * as an empty string.
         */
        fun genearExtrasParaAcumulado(acumuladoId: String?, tipoAcumulado: String?, paginaDelPager: Int, tituloToolbar: String?): Bundle {
            val acumuladoNM = AcumuladoInfo(acumuladoId, tipoAcumulado, paginaDelPager,tituloToolbar)
            val bundle = Bundle()
            bundle.putSerializable("acumulado_info",acumuladoNM)
            bundle.putString("seccion_nombre", "")
            return bundle
        }

        // PERMISOS
        fun permisoPrimerPlanoHabilitado(context: Context?): Boolean {
            return if (context != null){
                estadoPermisoLocalizacionPrincipal = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                return estadoPermisoLocalizacionPrincipal && checkStatusGps(context)
            } else false
        }

        /**
         * Requests the permission only when the cached flag says it is missing, so
         * permisoPrimerPlanoHabilitado should run first to refresh that flag. The permission
         * request and the GPS settings check are independent, and both can start in one call:
         * results arrive in the activity's permission callback for request code 0 and in its
         * activity result for code 100.
         */
        fun activarPermisosLocalizacion(context: Context, activity: Activity) {
            if (!estadoPermisoLocalizacionPrincipal){
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    0
                )
            }
            if (!checkStatusGps(context)){
                activarGps(context, activity)
            }
        }

        /**
         * Below API 29 there is no separate background permission, so nothing is checked and the
         * stored value, true from the start, is returned.
         */
        fun permisoSegundoPlanoHabilitado(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                estadoPermisoLocalizacionBackground = ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            }
            return estadoPermisoLocalizacionBackground
        }


        //UBICACION LISTENER
        fun permissionLocation(context: Context?, activity: Activity?):Location?{
            if (context != null){
                if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkStatusGps(context)){
                    // The manager is obtained from the activity rather than the context and stored
                    // so setInitialiceLocationOptional can reuse it.
                    locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    locat = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (locat == null){
                        setInitialiceLocationOptional(context)
                    }else{
                        myLocation = LatLng(locat!!.latitude, locat!!.longitude)
                    }
                }
            }
            return locat
        }

        /**
         * Repeats the permission and GPS checks, then tries the GPS provider's last fix. Even when
         * that fix is null the listener is still registered, so a later network update can fill
         * myLocation.
         */
        fun setInitialiceLocationOptional(context: Context) {
                if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkStatusGps(context)){
                locat = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (locat != null){
                    myLocation = LatLng(locat!!.latitude, locat!!.longitude)
                }
                // The listener must exist before requestLocationUpdates receives it. A new
                // listener is built on every call, in place of the previous one, and 0 ms / 0 m
                // asks for every update the provider emits.
                if (::locationListener.isInitialized) {
                    locationManager.removeUpdates(locationListener)
                }
                setListenerInitializaRequestLocation()
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
            }
        }

        /**
         * Only onLocationChanged does any work. It updates myLocation but leaves locat unchanged,
         * so permissionLocation's return value does not reflect listener updates.
         */
        fun setListenerInitializaRequestLocation(){
            locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    setLocation(location)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) { //Nothing
                }

                override fun onProviderEnabled(provider: String) { //Nothing
                }

                override fun onProviderDisabled(provider: String) { //Nothing
                }
            }
        }

        /**
         * Null locations are ignored, keeping the previous coordinate.
         */
        fun setLocation(locat: Location?) {
            if (locat != null){
                myLocation = LatLng(locat.latitude, locat.longitude)
            }
        }

        fun checkSortSelected(club_data: ClubData, context: Context?): ClubData {
            val coords = Coords()
            // "near" needs both a cached position and current permission plus GPS; otherwise
            // coords stay unset. The same club_data instance is always returned.
            return if(myLocation != null && permisoPrimerPlanoHabilitado(context)){
                coords.latitude = myLocation?.latitude
                coords.longitude = myLocation?.longitude
                club_data.coords = coords
                club_data.sort = "near"
                club_data
            }else{
                // Without a location the sort falls back to relevance, and any coords already
                // present on club_data are left untouched.
                club_data.sort = "relevants"
                club_data
            }
        }

        /**
         * Flattens partners into one row per benefit, copying the partner's name and id into each
         * row: a partner with three benefits yields three rows. Partners whose benefits list is
         * null contribute no rows at all.
         */
        fun getPromocodesLanding(promocodesClub: PromocodesClub): MutableList<PromocodesLanding>{
            val listaPromocodesLandings = mutableListOf<PromocodesLanding>()
            for (partners in promocodesClub.data){
                val benefistPartner = partners.benefits
                if (benefistPartner != null){
                    for (benefits in benefistPartner){

                        val promocodesLanding = PromocodesLanding()
                        promocodesLanding.name = partners.name
                        promocodesLanding.crmid = partners.crmid
                        promocodesLanding.title = benefits.title
                        // setVigencia throws if date_to does not match the expected format, which
                        // aborts building the whole list.
                        promocodesLanding.validity_to = setVigencia(benefits.validity.date_to)
                        promocodesLanding.exclusive_black = benefits.exclusive
                        // True only when the program list has exactly one entry and it is that
                        // program; a benefit also listed under any other program gives false.
                        promocodesLanding.porcentajeBlack = benefits.program_name.contains("Club La Nación Black") && benefits.program_name.size == 1

                        // Copied raw, such as "2x1" or "20%", without going through the tier label
                        // logic above.
                        promocodesLanding.porcentaje = benefits.type_benefit

                        // Primera imagen con URL, pedida en su versión de 700 de ancho
                        val finalUrlImagePartner = partners.images?.filter {
                            it.url != null
                        }?.firstOrNull()?.let { imgt ->
                            imgt.url!!.substringBeforeLast(".") + "w700." + imgt.url!!.substringAfterLast(".")
                        } ?: ""

                        // The suffix goes before the last dot, so a path ending in "photo.jpg"
                        // becomes "photow700.jpg". A null image list, or one with no non-null URL,
                        // gives an empty string.
                        promocodesLanding.images = finalUrlImagePartner
                        listaPromocodesLandings += promocodesLanding
                    }
                }
            }
            return listaPromocodesLandings
        }

        /**
         * Converts an API timestamp shaped yyyy-MM-dd'T'HH:mm:ss into dd-MM-yyyy, dropping the
         * time. New formatters are created on each call, and parse throws ParseException when the
         * text does not begin with that pattern.
         */
        fun setVigencia(date: String): String {
            val formatoOriginalApi = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val formatDeseado = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            val fechaParseada = formatoOriginalApi.parse(date)!!
            return formatDeseado.format(fechaParseada)
        }

        /**
         * Reports only whether the GPS provider is enabled in settings; the network provider is
         * not considered.
         */
        fun checkStatusGps(context: Context?): Boolean{
            val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        /**
         * Asks Play services whether the current settings allow high-accuracy location. On success
         * nothing is done. When the user can change the settings, a system dialog is launched from
         * the activity with request code 100; any other status is ignored.
         */
        fun activarGps(context: Context?, activity: Activity){
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(context!!).checkLocationSettings(builder.build())
            result.addOnCompleteListener { task ->
                try {
                    val response = task.getResult(ApiException::class.java)
                    // All location settings are satisfied. The client can initialize location requests here.
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = exception as ResolvableApiException
                            resolvable.startResolutionForResult(activity, 100)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                        }
                    }
                }
            }
        }

        /**
         * Each category shortcut first stores context and activity in the companion, because
         * crearClubDataBottomSheet refreshes the location through them before choosing the sort.
         * The shortcuts differ only in the category value placed in the single filter.
         */
        fun irGastronomia(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Gastronomía"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        /**
         * Same flow as irGastronomia, filtering on "Entretenimiento".
         */
        fun irSalidas(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Entretenimiento"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irViajes(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Viajes"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irBienestar(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Bienestar"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irDecoHogar(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            // The value is sent as written, ampersand and spaces included; no encoding is applied
            // here.
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Deco & Hogar"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irModa(context: Context, activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Moda"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irAutomovil(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Automóvil"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        fun irSupermercados(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Supermercados"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        /**
         * Same flow as the other shortcuts, with "Otros beneficios" as the category value.
         */
        fun irOtros(context: Context,activity: Activity) {
            Companion.context = context
            Companion.activity = activity
            val bundle: Bundle = Bundle()
            bundle.putSerializable("data", crearClubDataBottomSheet("benefits.category.keyword","Otros beneficios"))
            val intentLibreria = Intent(
                context,
                ActivityAcumuladosBeneficiosClub::class.java
            )
            intentLibreria.putExtras(bundle)
            context.startActivity(intentLibreria)
        }

        /**
         * Builds a one-filter ClubData, then calls permissionLocation so myLocation is as fresh as
         * a last-known fix allows before checkSortSelected chooses between "near" and "relevants".
         * It reads the companion context and activity, so it must run after a shortcut has set
         * them.
         */
        private fun crearClubDataBottomSheet(type: String, value:String): ClubData? {
            val data = ClubData()
            data.filters = setFilters(type, value)
            permissionLocation(context, activity)
            return checkSortSelected(data, context)
        }

        /**
         * Returns a new one-element list on every call.
         */
        private fun setFilters(type: String, value: String): MutableList<Filters>? {
            val listFilters = mutableListOf<Filters>()
            val filters = Filters()
            filters.value = value
            filters.type = type
            listFilters.add(filters)
            return listFilters
        }

        /**
         * Only returns the InputMethodManager, or null for a null context; hiding the keyboard is
         * left to the caller.
         */
        fun hideKeyboard(context: Context?): InputMethodManager? {
            return context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        }

        /**
         * True when the stored value equals one of three exact letters. The preference is read
         * again for each comparison, up to three times.
         */
        fun tieneCredencialVinculada(context: Context?): Boolean {
            return PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "B"
                    || PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "P"
                    || PreferenciasClubLogin.obtenerUsuarioDetalleClubLN(context) == "C"
        }
    }
}
