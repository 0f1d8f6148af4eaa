package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubRepository

import android.os.Bundle

import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubInteractor.AcumuladoClubInteractor
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubClient
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubService
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorUtils.BuscadorUtils
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//Clase Repositorio que comunica con el Interactor, y llama a Retrofit 2 para consultar al API de club la nacion
class AcumuladoClubRepositoryImpl(val searchClubInteractor: AcumuladoClubInteractor): AcumuladoClubRepository {
    /**
     * Both requests share this field; each callback reads a copy taken when its request is built,
     * so a newer call does not change what an older response reports.
     */
    var club_data: ClubData = ClubData()

    override fun getDataSearch(xtoken: String?, query: Bundle?) {

        var dataSearch: SearchResults? = null

        if (query != null) {
            club_data = query.getSerializable("data") as ClubData
        } else {
            club_data = ClubData()
        }

        var searchFix = club_data.data

        //Sin texto de búsqueda se usa el valor del primer filtro sin tipo
        if (searchFix?.length == 0) {
            val filtersFix = club_data.filters?.filter { it.type!!.length == 0 }?.filter { it.value!!.length > 0 }
            if (filtersFix != null && !filtersFix.isEmpty()) {
                // Inside this branch data is already empty, so the first qualifying filter always
                // wins; e.g. data "" with filter values "", "abc" gives "abc".
                searchFix = if (club_data.data!!.length == 0) filtersFix[0].value else club_data.data
            }
        }

        val requestClubData = club_data
        // Passes 1000 as the last argument, where filtersUpdate passes club_data.size.
        val search = DataSearchClub(searchFix, BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,1000)

        val service = MapaClubClient.getClientSearch().create(MapaClubService::class.java)
        val callSearch = service.search(xtoken, search)
        callSearch.enqueue(object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                // A missing body becomes the text "null", which Gson turns into a null result.
                val searchRequest = response.body().toString()

                val gson = Gson()
                dataSearch = gson.fromJson(searchRequest, SearchResults::class.java)

                // With a null result onError runs; an empty data list goes to searchResultNull
                // instead of sendSearchResult.
                if(dataSearch != null) {
                    if (!dataSearch!!.data.isEmpty()) {
                        // Reports the original data text, not the filter value substituted into
                        // the request.
                        searchClubInteractor.sendSearchResult(dataSearch, requestClubData.data, requestClubData)
                    } else {
                        searchClubInteractor.searchResultNull()
                    }
                } else {
                    searchClubInteractor.onError()
                }
            }

            // Network failures go to onError; HTTP error statuses still arrive in onResponse.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                searchClubInteractor.onError()
            }

        })

    }

    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        var dataSearch: SearchResults? = null

        if (query != null) {
            club_data = query.getSerializable("data") as ClubData
        } else {
            club_data = ClubData()
        }

        var searchFix = club_data.data

        //Sin texto de búsqueda se usa el valor del primer filtro sin tipo
        if (searchFix?.length == 0) {
            val filtersFix = club_data.filters?.filter { it.type!!.length == 0 }?.filter { it.value!!.length > 0 }
            if (filtersFix != null && !filtersFix.isEmpty()) {
                searchFix = if (club_data.data!!.length == 0) filtersFix[0].value else club_data.data
            }
        }

        val search = DataSearchClub(searchFix, BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            club_data.size)
        val requestClubData = club_data
        //Json request que se envía para obtener los datos
        val service = MapaClubClient.getClientSearch().create(MapaClubService::class.java)
        val callSearch = service.search(xtoken, search)
        callSearch.enqueue(object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                val searchRequest = response.body().toString()

                val gson = Gson()
                dataSearch = gson.fromJson(searchRequest, SearchResults::class.java)

                // Unlike getDataSearch, null and empty results are forwarded as they are.
                searchClubInteractor.sendFiltersUpdate(dataSearch, requestClubData.data, requestClubData)

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                searchClubInteractor.onError()
            }

        })
    }
}
