/*
 * Sends the search screen's four kinds of request to one backend search endpoint and passes the
 * decoded answers up to the interactor. Each method reads a ClubData from the Bundle, stores it in
 * club_data, builds a DataSearchClub request body from it and enqueues the call through Retrofit.
 * The callback turns the JSON body into SearchResults with Gson and calls the interactor method
 * that matches the request. The methods differ only in what they send and how they report. The map
 * update fixes the result size. The main search sorts answers into found, empty and failed, while
 * the other requests forward whatever was decoded.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubClient
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubService
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.BuscadorClubInteractor
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorUtils.BuscadorUtils
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call

class BuscadorClubRepositoryImpl(val searchClubInteractor: BuscadorClubInteractor):
    BuscadorClubRepository {

    /**
     * Overwritten by every request; response callbacks use the value it held when their request
     * was sent.
     */
    var club_data = ClubData()

    override fun getDataSearch(xtoken: String, query: Bundle?) {
        // Assigned only inside the response callback; its starting null is never read.
        var searchResults : SearchResults? = null
        //Get data
        //Get and set filters
        club_data = if (query != null){
            // The Bundle must carry a ClubData under the key "data". If that entry is absent,
            // getSerializable returns null and the cast to non-null ClubData throws. A null Bundle
            // instead falls back to a default ClubData.
            query.getSerializable("data") as ClubData
        } else {
            ClubData()
        }
        // Filters go through BuscadorUtils.setFilters before being sent; every other field, size
        // included, is copied from the ClubData as is.
        val club = DataSearchClub(
            club_data.data,
            BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            club_data.size)

        val requestData = club_data
        // A new service proxy is created from the client on every call, and the request is only
        // sent once enqueue runs.
        val mapaClubService = MapaClubClient.getClientSearch()
            .create(MapaClubService::class.java)
            .search(xtoken,club)


        mapaClubService.enqueue(object: retrofit2.Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                // Retrofit gives a null body on an unsuccessful HTTP status. Interpolated, that
                // becomes the text "null", which Gson parses to a null SearchResults, so that case
                // lands on onError below.
                val jsonObj = "${response.body()}"
                searchResults = Gson().fromJson(jsonObj, SearchResults::class.java)

                // A null result reports onError to the interactor; an empty data list reports
                // searchResultNull instead of results.
                searchResults?.let {
                    if(it.data.isNotEmpty()){
                        // The query text of this request goes back alongside its full ClubData.
                        searchClubInteractor.sendSearchResult(searchResults, requestData.data, requestData)
                    } else {
                        searchClubInteractor.searchResultNull()
                    }
                } ?: searchClubInteractor.onError()
            }

            // Of the four requests here, only this one and the filters update report a network
            // failure to the interactor.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                searchClubInteractor.onError()
            }
        })
    }

    /**
     * Builds the same request body as getDataSearch. Every decoded answer, null or empty included,
     * goes to sendSuggestions, and a network failure produces no callback at all.
     */
    override fun getSuggestions(xtoken: String, query: Bundle?) {
        var searchResults : SearchResults? = null
        //Get data
        //Get and set filters
        club_data = if (query != null){
            query.getSerializable("data") as ClubData
        } else {
            ClubData()
        }
        val club = DataSearchClub(
            club_data.data,
            BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            club_data.size)

        val mapaClubService = MapaClubClient.getClientSearch()
            .create(MapaClubService::class.java)
            .search(xtoken,club)


        val requestData = club_data
        mapaClubService.enqueue(object: retrofit2.Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                //Process data
                val jsonObj = "${response.body()}"
                searchResults = Gson().fromJson(jsonObj, SearchResults::class.java)
                //Send data to interactor
                searchClubInteractor.sendSuggestions(searchResults, requestData.data, requestData)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
    }

    /**
     * Builds the request like the others but sends 200 in place of club_data.size. Every decoded
     * answer, null included, is forwarded to sendMapUpdate.
     */
    override fun mapUpdate(xtoken: String, query: Bundle?) {
        var searchResults : SearchResults? = null
        //Get data
        //Get and set filters
        club_data = if (query != null){
            query.getSerializable("data") as ClubData
        } else {
            ClubData()
        }
        val club = DataSearchClub(club_data.data,
            BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            200)

        val mapaClubService = MapaClubClient.getClientSearch().create(MapaClubService::class.java).search(xtoken,club)
        val requestData = club_data

        mapaClubService.enqueue(object: retrofit2.Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                //Process data
                val jsonObj = "${response.body()}"
                searchResults = Gson().fromJson(jsonObj, SearchResults::class.java)
                searchClubInteractor?.sendMapUpdate(searchResults, requestData.data, requestData)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
    }

    /**
     * Snapshots club_data before building the body. Any decoded answer, null or with an empty data
     * list, goes straight to sendFiltersUpdate without the checks that getDataSearch makes.
     */
    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        var searchResults : SearchResults? = null
        //Get data
        //Get and set filters
        club_data = if (query != null){
            query.getSerializable("data") as ClubData
        } else {
            ClubData()
        }
        val requestData = club_data
        val club = DataSearchClub(
            club_data.data,
            BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            club_data.size
        )

        val mapaClubService = MapaClubClient.getClientSearch()
            .create(MapaClubService::class.java)
            .search(xtoken,club)


        mapaClubService.enqueue(object: retrofit2.Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                //Process data
                val jsonObj = "${response.body()}"
                searchResults = Gson().fromJson(jsonObj, SearchResults::class.java)
                //Send data to interactor
                searchClubInteractor.sendFiltersUpdate(searchResults, requestData.data, requestData)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                searchClubInteractor.onError()
            }
        })
    }

}
