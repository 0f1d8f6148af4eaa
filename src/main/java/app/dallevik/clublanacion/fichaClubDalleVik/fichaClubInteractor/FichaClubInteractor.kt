/*
 * Defines the interactor contract, which works in two directions. The get, save and delete methods
 * pass requests down, while the show methods and onError carry results back up. The favorites
 * calls take the tapped image view and its progress wheel, and the matching show methods hand
 * those same widget types back with a success flag.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubInteractor

import androidx.appcompat.widget.AppCompatImageView
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode
import com.pnikosis.materialishprogress.ProgressWheel

interface FichaClubInteractor {
    fun getDataFicha(crmid: String?, xtoken: String)
    fun getFavoritos(xtoken: String)
    fun getPromoCode(benefits: Benefits, xtoken: String)
    /**
     * Save takes its ids as a list plus a crmid, whereas deleteFavoritos takes the ids as one
     * string and no crmid.
     */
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

    /**
     * The Benefits travels back with the promo code so the receiver can tie the code to the
     * benefit that was asked for.
     */
    fun showPromocode(promoCode: DataPromocode?, benefits: Benefits)
    /**
     * This method takes no arguments, so nothing here says which request failed or why.
     */
    fun onError()
}
