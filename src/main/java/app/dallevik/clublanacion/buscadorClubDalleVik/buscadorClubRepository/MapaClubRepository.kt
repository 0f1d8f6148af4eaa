/*
 * Data-layer contract for the map, with a single request taking a token and a Bundle.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubRepository

import android.os.Bundle

interface MapaClubRepository {

    fun mapUpdate(xtoken: String, query: Bundle?)
}
