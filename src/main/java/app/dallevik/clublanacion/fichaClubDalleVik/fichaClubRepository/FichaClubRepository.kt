/*
 * Declares the club-record operations. Every method returns nothing: each one starts a request,
 * and FichaClubRepositoryImpl reports the outcome later through its interactor.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubRepository

import androidx.appcompat.widget.AppCompatImageView

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits

import com.pnikosis.materialishprogress.ProgressWheel

interface FichaClubRepository {
    fun getDataFicha(crmid: String?, xtoken: String)
    fun getPromoCode(benefits: Benefits, xtoken: String)
    /**
     * favorito and progressBarFavoritoClub play no part in the request. The implementation hands
     * them back unchanged with the outcome.
     */
    fun saveFavoritos(xtoken: String, stringIds : List<String>, crmid: String, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel)
    fun deleteFavoritos(xtoken: String, stringIds: String, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel)
    fun getFavoritos(xtoken: String)
}
