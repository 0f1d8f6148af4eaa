/*
 * Declares the presenter contract, which has the same six methods as the interactor. Callers start
 * searches and filter updates with a token and a Bundle query. Results, errors and empty results
 * come back through the other callbacks.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

//Interface Presenter encargado de comunicar con el Interactor y Vista
interface AcumuladoClubPresenter {
    fun getDataSearch(xtoken: String?, query: Bundle?)
    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
    fun filtersUpdate(xtoken: String, query: Bundle?)
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
}
