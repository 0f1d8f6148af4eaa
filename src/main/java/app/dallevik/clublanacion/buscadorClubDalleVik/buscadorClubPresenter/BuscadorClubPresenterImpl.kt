/*
 * Relays the search screen's traffic in both directions without changing any of it. Each of the
 * four request methods forwards its token and Bundle to the interactor. Each result callback
 * forwards its arguments unchanged to the BuscadorView given at construction. The presenter holds
 * no state beyond those two references, so the order of calls is set entirely by the view and the
 * interactor.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.BuscadorClubInteractor
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubInteractor.BuscadorClubInteractorImpl
import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView.BuscadorView
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

class BuscadorClubPresenterImpl(val searchClubView: BuscadorView): BuscadorClubPresenter {

    /**
     * Created once per presenter and given this presenter, which is how interactor results reach
     * the send methods below and then the view.
     */
    val searchClubInteractor: BuscadorClubInteractor = BuscadorClubInteractorImpl(this)

    override fun getDataSearch(xtoken: String, query: Bundle?) {
        searchClubInteractor.getDataSearch(xtoken, query)
    }

    override fun getSuggestions(xtoken: String, query: Bundle?) {
        searchClubInteractor.getSuggestions(xtoken, query)
    }

    override fun mapUpdate(xtoken: String, query: Bundle?) {
        searchClubInteractor.mapUpdate(xtoken, query)
    }

    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        searchClubInteractor.filtersUpdate(xtoken, query)
    }

    override fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubView.sendSearchResult(data, query, clubData)
    }

    override fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubView.sendSuggestions(data, query, clubData)
    }

    override fun searchResultNull() {
        searchClubView.searchResultNull()
    }

    override fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubView.sendMapUpdate(data, query, clubData)
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchClubView.sendFiltersUpdate(data, query, clubData)
    }

    override fun onError() {
        searchClubView.onError()
    }

}
