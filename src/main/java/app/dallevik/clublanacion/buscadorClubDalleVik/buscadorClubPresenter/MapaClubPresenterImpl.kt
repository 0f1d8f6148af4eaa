/*
 * Presenter for the map screen that passes mapUpdate requests to its own MapaClubInteractor. It
 * passes map results or errors straight back to the MapaClubView it was built with and holds no
 * other state.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.MapaClubInteractor
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.MapaClubInteractorImpl
import app.dallevik.clublanacion.mapaClubDalleVik.mapaClubView.MapaClubView
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

class MapaClubPresenterImpl(val searchClubView: MapaClubView) : MapaClubPresenter{

    /**
     * Built with this presenter so that interactor results can call back into sendMapUpdate and
     * onError.
     */
    val searchClubInteractor: MapaClubInteractor = MapaClubInteractorImpl(this)

    override fun mapUpdate(xtoken: String, query: Bundle?) {
        searchClubInteractor.mapUpdate(xtoken, query)
    }

    override fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubView.sendMapUpdate(data, query, clubData)
    }

    override fun onError() {
        searchClubView.onError()
    }

}
