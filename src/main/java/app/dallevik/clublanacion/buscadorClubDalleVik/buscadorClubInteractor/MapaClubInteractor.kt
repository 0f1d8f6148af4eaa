/*
 * Declares a map-only subset of the search interactor: one request taking a token and optional
 * Bundle, plus result and error callbacks.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface MapaClubInteractor {
    fun mapUpdate(xtoken: String, query: Bundle?)
    fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
}
