/*
 * Callbacks through which a filter change reports an error, or the new results with their query
 * and club data.
 */
package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubView

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface FiltrosAcumuladosClubView {
    fun onError()
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
}
