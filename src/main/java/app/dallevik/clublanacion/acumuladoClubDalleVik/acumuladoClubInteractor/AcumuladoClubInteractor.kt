/*
 * Declares the interactor contract. Two request methods take a token and a Bundle query. The other
 * four methods are callbacks that carry back search results, filter updates, errors and empty
 * results.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

//Interface Interactor encargada de comunicar con el Repositorio
interface AcumuladoClubInteractor {
    fun getDataSearch(xtoken: String?, query: Bundle?)
    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
    fun filtersUpdate(xtoken: String, query: Bundle?)
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
}
