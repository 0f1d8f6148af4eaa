/*
 * Declares an interactor contract with two directions: four request methods take a token and an
 * optional Bundle of query values, and the rest report outcomes back.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface BuscadorClubInteractor {
    fun getDataSearch(xtoken: String, query: Bundle?)
    fun getSuggestions(xtoken: String, query: Bundle?)
    fun mapUpdate(xtoken: String, query: Bundle?)
    fun filtersUpdate(xtoken: String, query: Bundle?)
    /**
     * Callback side: each result carries nullable SearchResults, the nullable query text and a
     * non-null ClubData.
     */
    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
    fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
}
