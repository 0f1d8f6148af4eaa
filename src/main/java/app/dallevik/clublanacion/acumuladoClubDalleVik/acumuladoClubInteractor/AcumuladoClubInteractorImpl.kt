/*
 * Relays calls between a presenter and a repository. Request methods pass the token and query down
 * to the repository unchanged. The result callbacks pass data back up to the presenter given in
 * the constructor. The repository is built with this instance as its callback target, so each
 * interactor owns one repository that reports to it.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter.AcumuladoClubPresenter
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubRepository.AcumuladoClubRepository
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubRepository.AcumuladoClubRepositoryImpl
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

//Clase Interactor que comunica con el repositorio y presentador
class AcumuladoClubInteractorImpl(val searchClubPresenter: AcumuladoClubPresenter): AcumuladoClubInteractor {

    //Instancia de Repositorio
    val searchClubRepository: AcumuladoClubRepository = AcumuladoClubRepositoryImpl(this)

    override fun getDataSearch(xtoken: String?, query: Bundle?) {
        searchClubRepository.getDataSearch(xtoken, query)
    }

    /**
     * Unlike getDataSearch, this takes a non-null token, so callers must resolve the token before
     * asking for a filter update.
     */
    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        searchClubRepository.filtersUpdate(xtoken, query)
    }

    override fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendSearchResult(data, query, clubData)
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendFiltersUpdate(data, query, clubData)
    }

    /**
     * An empty result stops here. Nothing reaches the presenter, so the view gets neither results
     * nor an error.
     */
    override fun searchResultNull() {}

    override fun onError() {
        searchClubPresenter.onError()
    }
}
