/*
 * Fetches the clubs for the map through the same client and search call that the search repository
 * uses, and hands each decoded answer to the MapaClubInteractor. mapUpdate reads a ClubData from
 * the Bundle into club_data, snapshots it, builds the request body and enqueues it. The callback
 * decodes the JSON with Gson and sends the result, even when null, to sendMapUpdate, while a
 * network failure goes to onError.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubClient
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubApi.MapaClubService
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.MapaClubInteractor
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.DataSearchClub
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorUtils.BuscadorUtils
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call

class MapaClubRepositoryImpl(val searchClubInteractor: MapaClubInteractor):
    MapaClubRepository {

    /**
     * Replaced on every mapUpdate; callbacks read the local snapshot taken before the call, not
     * this field.
     */
    var club_data = ClubData()
    override fun mapUpdate(xtoken: String, query: Bundle?) {
        var searchResults : SearchResults? = null
        //Get data
        //Get and set filters
        club_data = if (query != null){
            // A Bundle without a ClubData under "data" fails the cast, while a null Bundle uses a
            // default ClubData.
            query.getSerializable("data") as ClubData
        } else {
            ClubData()
        }
        // Sends 200 for the size whatever club_data.size holds, and passes the filters through
        // BuscadorUtils.setFilters first.
        val club = DataSearchClub(club_data.data,
            BuscadorUtils.setFilters(club_data.filters),
            club_data.from,
            club_data.sort,
            club_data.coords,
            club_data.locationClub,
            200)

        val requestClubData = club_data
        val mapaClubService = MapaClubClient.getClientSearch().create(MapaClubService::class.java).search(xtoken,club)

        mapaClubService.enqueue(object: retrofit2.Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                //Process data
                val jsonObj = "${response.body()}"
                searchResults = Gson().fromJson(jsonObj, SearchResults::class.java)
                // The ClubData of this request is kept before the call, so each result is sent
                // back with the data it was made for.
                searchClubInteractor.sendMapUpdate(searchResults, requestClubData.data, requestClubData)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                searchClubInteractor.onError()
            }
        })
    }
}
