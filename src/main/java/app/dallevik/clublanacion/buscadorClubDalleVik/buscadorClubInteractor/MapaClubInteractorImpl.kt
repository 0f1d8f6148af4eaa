/*
 * Relays map update requests to a repository it creates, and passes map results and errors
 * unchanged to the given MapaClubPresenter. The repository receives this interactor in its
 * constructor, so it holds a path back to sendMapUpdate and onError. The presenter property is set
 * before that repository initializer runs.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.MapaClubPresenter
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository.MapaClubRepository
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository.MapaClubRepositoryImpl
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

class MapaClubInteractorImpl(val searchClubPresenter: MapaClubPresenter) :
    MapaClubInteractor {
    val searchClubRepository: MapaClubRepository =
        MapaClubRepositoryImpl(this)

    override fun mapUpdate(xtoken: String, query: Bundle?) {
        searchClubRepository.mapUpdate(xtoken, query)
    }

    override fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendMapUpdate(data, query,clubData)
    }

    override fun onError() {
        searchClubPresenter.onError()
    }
}
