/*
 * Sits between two optional views and an interactor it creates with itself as the callback target.
 * Requests go down to the interactor. Search results go only to the results view, filter updates
 * go only to the filters view, and errors go to both.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubPresenter

import android.os.Bundle

import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubInteractor.AcumuladoClubInteractor
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubInteractor.AcumuladoClubInteractorImpl
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.AcumuladosClubView
import app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView.FiltrosAcumuladosClubView
import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

//Clase Presenter encargada de comunicar con el Interactor y Vista
class AcumuladoClubPresenterImpl(val searchClubView: AcumuladosClubView?, val searchFiltrosView: FiltrosAcumuladosClubView? ): AcumuladoClubPresenter {

    //Instancia de Interactor
    val searchClubInteractor: AcumuladoClubInteractor = AcumuladoClubInteractorImpl(this)

    override fun getDataSearch(xtoken: String?, query: Bundle?) {
        searchClubInteractor.getDataSearch(xtoken, query)
    }

    override fun filtersUpdate(xtoken: String, query: Bundle?) {
        searchClubInteractor.filtersUpdate(xtoken, query)
    }

    override fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData) {
        // Either view may be null, and the safe call then drops the result. For example, a
        // presenter built with only a filters view ignores every sendSearchResult.
        searchClubView?.sendSearchResult(data, query, clubData)
    }

    override fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData) {
        searchFiltrosView?.sendFiltersUpdate(data, query, clubData)
    }

    /**
     * Empty results end here without reaching either view.
     */
    override fun searchResultNull() {}

    override fun onError() {
        // Both views are told, because onError carries no hint of which request failed. A null
        // view is skipped.
        searchFiltrosView?.onError()
        searchClubView?.onError()
    }
}
