/*
 * A narrower presenter contract for the map: one request taking a token and an optional query
 * Bundle, plus callbacks for map results and errors.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface MapaClubPresenter {

    fun mapUpdate(xtoken: String, query: Bundle?)

    fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun onError()
}
