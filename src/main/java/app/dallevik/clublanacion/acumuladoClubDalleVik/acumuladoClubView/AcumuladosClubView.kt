/*
 * Callbacks through which a search reports an error, results with query and club data, or no
 * result.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface AcumuladosClubView {
    fun onError()
    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
}
