/*
 * Contract for the data layer behind search: four requests, each taking an access token and an
 * optional query Bundle.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository

import android.os.Bundle

interface BuscadorClubRepository {

    fun getDataSearch(xtoken: String, query: Bundle?)
    fun getSuggestions(xtoken: String, query: Bundle?)
    fun mapUpdate(xtoken: String, query: Bundle?)
    fun filtersUpdate(xtoken: String, query: Bundle?)
}
