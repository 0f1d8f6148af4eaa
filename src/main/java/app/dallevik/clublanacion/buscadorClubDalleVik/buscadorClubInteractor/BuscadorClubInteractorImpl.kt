/*
 * Relays club search requests and their outcomes between a presenter and a repository, changing no
 * value on the way. Each request method hands its token and Bundle straight to the repository this
 * class builds for itself. The send, null-result and error methods pass their arguments unchanged
 * to the presenter given at construction, so outcomes reach the presenter only through this class.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter.BuscadorClubPresenter
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository.BuscadorClubRepository
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository.BuscadorClubRepositoryImpl
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

class BuscadorClubInteractorImpl(val searchClubPresenter: BuscadorClubPresenter) :
    BuscadorClubInteractor {
    /**
     * Built with this interactor as its argument, so the repository holds a reference back here;
     * searchClubPresenter is already assigned when this initializer runs, since primary
     * constructor properties are set first.
     */
    val searchClubRepository: BuscadorClubRepository =
        BuscadorClubRepositoryImpl(this)

    override fun getDataSearch(xtoken: String, query: Bundle?) {
        searchClubRepository.getDataSearch(xtoken, query)
    }

    override fun getSuggestions(xtoken: String, query: Bundle?) {
        searchClubRepository.getSuggestions(xtoken, query)
    }

    override fun mapUpdate(xtoken: String, query: Bundle?) {
        searchClubRepository.mapUpdate(xtoken, query)
    }

    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        searchClubRepository.filtersUpdate(xtoken, query)
    }

    override fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendSearchResult(data, query, clubData)
    }

    override fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendSuggestions(data,query,clubData)
    }

    /**
     * Takes no arguments, so the presenter gets no data for the null-result case, only this
     * signal.
     */
    override fun searchResultNull() {
        searchClubPresenter.searchResultNull()
    }

    override fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendMapUpdate(data, query,clubData)
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubPresenter.sendFiltersUpdate(data, query,clubData)
    }

    override fun onError() {
        searchClubPresenter.onError()
    }
}
