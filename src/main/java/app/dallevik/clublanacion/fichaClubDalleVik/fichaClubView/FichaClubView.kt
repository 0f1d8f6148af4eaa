package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView

import androidx.appcompat.widget.AppCompatImageView

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode

import com.pnikosis.materialishprogress.ProgressWheel

interface FichaClubView {
    /**
     * Nullable because the repository passes null when the response body is missing.
     */
    fun showFicha(ficha: Ficha?)
    fun showPromocode(promoCode: DataPromocode?, benefits: Benefits)
    fun showFavoritos(favoritos: Favoritos?)
    /**
     * The repository passes true on a 2xx reply and false otherwise. The icon and wheel are the
     * ones the caller supplied, so the right views get updated.
     */
    fun showSavedFavorites(favoritosSuccessBool: Boolean, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel)
    fun showDeletedFavorites(favoritosSuccessBool: Boolean, favorito: AppCompatImageView, progressBarFavoritoClub: ProgressWheel)
    fun onError()

}
