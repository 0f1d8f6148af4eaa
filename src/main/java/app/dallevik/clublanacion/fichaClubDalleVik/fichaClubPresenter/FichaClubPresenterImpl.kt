/*
 * Sits between a view and an interactor. Each request from the view goes down to a
 * FichaClubInteractorImpl that this class builds itself, and each result from the interactor goes
 * back to the view it was constructed with. Creating one presenter therefore builds the whole
 * chain, since the interactor in turn builds its repository. Every layer keeps a reference to the
 * layer above it for callbacks, and no method inspects or changes its arguments.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter

import androidx.appcompat.widget.AppCompatImageView
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubInteractor.FichaClubInteractor
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubInteractor.FichaClubInteractorImpl
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.FichaClubView
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode
import com.pnikosis.materialishprogress.ProgressWheel

class FichaClubPresenterImpl(val fichaClubView: FichaClubView) :
    FichaClubPresenter {
    /**
     * The interactor is built with this presenter as its callback. Because fichaClubView is
     * assigned before this initializer runs, results can reach the view as soon as the interactor
     * exists.
     */
    val fichaClubInteractor: FichaClubInteractor = FichaClubInteractorImpl(this)
    override fun getDataFicha(crmid: String?, xtoken: String) {
        fichaClubInteractor.getDataFicha(crmid, xtoken)
    }

    override fun getFavoritos(xtoken: String) {
        fichaClubInteractor.getFavoritos(xtoken)
    }

    override fun getPromoCode(benefits: Benefits, xtoken: String) {
        fichaClubInteractor.getPromoCode(benefits, xtoken)
    }

    override fun saveFavoritos(
        xtoken: String,
        stringIds: List<String>,
        crmid: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        // The image view and progress wheel are passed by reference, so the view later gets back
        // the same objects it supplied for this save.
        fichaClubInteractor.saveFavoritos(xtoken, stringIds, crmid, favorito, progressBarFavoritoClub)
    }

    override fun deleteFavoritos(
        xtoken: String,
        stringIds: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        fichaClubInteractor.deleteFavoritos(xtoken, stringIds, favorito, progressBarFavoritoClub)
    }

    /**
     * A null Ficha reaches the view unchanged, so handling null is left to the view.
     */
    override fun showFicha(data: Ficha?) {
        fichaClubView.showFicha(data)
    }

    override fun showFavoritos(favoritos: Favoritos?) {
        fichaClubView.showFavoritos(favoritos)
    }

    override fun showSavedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        fichaClubView.showSavedFavorites(favoritosSuccessBool, favorito, progressBarFavoritoClub)
    }

    override fun showDeletedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        fichaClubView.showDeletedFavorites(favoritosSuccessBool, favorito, progressBarFavoritoClub)
    }

    override fun showPromocode(promoCode: DataPromocode?, benefits: Benefits) {
        fichaClubView.showPromocode(promoCode, benefits)
    }

    /**
     * No error detail exists at this level, so there is nothing more to forward.
     */
    override fun onError() {
        fichaClubView.onError()
    }

}
