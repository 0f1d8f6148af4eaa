/*
 * Callbacks for a map screen: one reports a failure, the other delivers search results with the
 * query and the request data.
 */
package app.dallevik.clublanacion.mapaClubDalleVik.mapaClubView

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface MapaClubView{
    fun onError()
    fun sendMapUpdate(data: SearchResults?, query : String?, clubData: ClubData)
}
