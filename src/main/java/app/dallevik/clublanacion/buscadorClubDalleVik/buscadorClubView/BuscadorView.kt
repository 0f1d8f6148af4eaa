/*
 * Declares the callbacks a search screen receives: results, suggestions, filter updates and map
 * updates each carry nullable results, a nullable query and club data, plus separate null-result
 * and error signals.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubView

import app.dallevik.clublanacion.model.clubDataResponse.ClubData
import app.dallevik.clublanacion.model.response.SearchResults

interface BuscadorView {
    fun sendSearchResult(data: SearchResults?, query: String?, clubData: ClubData)
    fun searchResultNull()
    fun onError()

    fun sendSuggestions(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendFiltersUpdate(data: SearchResults?, query: String?, clubData: ClubData)
    fun sendMapUpdate(data: SearchResults?, query: String?, clubData: ClubData)
}
