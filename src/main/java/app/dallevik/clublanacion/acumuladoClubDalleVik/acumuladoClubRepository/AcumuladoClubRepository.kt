package app.dallevik.clublanacion.acumuladoClubDalleVik.acumuladoClubRepository

import android.os.Bundle

//Interface Repositorio que comunica con el Interactor
interface AcumuladoClubRepository {
    /**
     * Both calls return nothing; results come back through the interactor.
     */
    fun getDataSearch(xtoken: String?, query: Bundle?)
    fun filtersUpdate(xtoken: String, query: Bundle?)
}
