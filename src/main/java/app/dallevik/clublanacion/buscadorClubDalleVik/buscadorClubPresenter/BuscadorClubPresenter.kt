/*
 * Declares the search presenter contract in two halves: four request methods that take an access
 * token and an optional query Bundle, and six callbacks that pass results, an empty result or an
 * error back toward the view.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface BuscadorClubPresenter {

    fun getDataSearch(xtoken: String, query: Bundle?)
    fun getSuggestions(xtoken: String, query: Bundle?)
    fun mapUpdate(xtoken: String, query: Bundle?)
    fun filtersUpdate(xtoken: String, query: Bundle?)

    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
    fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
}
