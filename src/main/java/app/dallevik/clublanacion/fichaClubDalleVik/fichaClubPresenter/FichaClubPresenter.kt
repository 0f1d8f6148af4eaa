/*
 * Defines the presenter contract, which mirrors the interactor's methods one for one. The view
 * calls the get, save and delete methods to start requests. The interactor calls the show methods
 * and onError to deliver results back.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter

import androidx.appcompat.widget.AppCompatImageView
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode
import com.pnikosis.materialishprogress.ProgressWheel

interface FichaClubPresenter {
    /**
     * crmid is nullable here, and it stays nullable through the interactor contract below.
     */
    fun getDataFicha(crmid: String?, xtoken: String)
    fun getFavoritos(xtoken: String)
    fun getPromoCode(benefits: Benefits, xtoken: String)
    fun saveFavoritos(
        xtoken: String,
        stringIds: List<String>,
        crmid: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    )

    fun deleteFavoritos(
        xtoken: String,
        stringIds: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    )

    fun showFicha(data: Ficha?)
    fun showFavoritos(favoritos: Favoritos?)
    /**
     * favoritosSuccessBool reports the outcome of the save, and it comes paired with the widgets
     * tied to that request.
     */
    fun showSavedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    )

    fun showDeletedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    )

    fun showPromocode(promoCode: DataPromocode?, benefits: Benefits)
    /**
     * This method takes no arguments, so the view learns only that something failed.
     */
    fun onError()
}
