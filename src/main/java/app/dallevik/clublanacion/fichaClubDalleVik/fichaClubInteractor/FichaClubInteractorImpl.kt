/*
 * Relays calls between a presenter and a repository without changing any argument. Request methods
 * forward down to a FichaClubRepositoryImpl that this class creates itself. The show and onError
 * callbacks forward up to the presenter that constructed it. Construction wires both directions at
 * once, because the repository is given this interactor as the target for its results.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubInteractor

import androidx.appcompat.widget.AppCompatImageView
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubPresenter.FichaClubPresenter
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubRepository.FichaClubRepository
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubRepository.FichaClubRepositoryImpl
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode
import com.pnikosis.materialishprogress.ProgressWheel

class FichaClubInteractorImpl(val fichaClubPresenter: FichaClubPresenter) :
    FichaClubInteractor {
    /**
     * The repository is built once per interactor with this as its callback. Because
     * fichaClubPresenter is assigned before this initializer runs, callbacks from the repository
     * can already reach the presenter.
     */
    val fichaClubRepository: FichaClubRepository = FichaClubRepositoryImpl(this)

    override fun getDataFicha(crmid: String?, xtoken: String) {
        fichaClubRepository.getDataFicha(crmid, xtoken)
    }

    override fun getFavoritos(xtoken: String) {
        fichaClubRepository.getFavoritos(xtoken)
    }

    override fun getPromoCode(benefits: Benefits, xtoken: String) {
        fichaClubRepository.getPromoCode(benefits, xtoken)
    }

    override fun saveFavoritos(
        xtoken: String,
        stringIds: List<String>,
        crmid: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        // The image view and progress wheel are passed along by reference, so the objects that
        // come back in showSavedFavorites are the same ones the view supplied.
        fichaClubRepository.saveFavoritos(xtoken, stringIds, crmid, favorito, progressBarFavoritoClub)
    }

    override fun deleteFavoritos(
        xtoken: String,
        stringIds: String,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        // Delete forwards one id string and no crmid, unlike save.
        fichaClubRepository.deleteFavoritos(xtoken, stringIds, favorito, progressBarFavoritoClub)
    }

    /**
     * The callbacks below add no thread switching. They run on whichever thread the repository
     * calls them from.
     */
    override fun showFicha(data: Ficha?) {
        fichaClubPresenter.showFicha(data)
    }

    override fun showFavoritos(favoritos: Favoritos?) {
        fichaClubPresenter.showFavoritos(favoritos)
    }

    override fun showSavedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        fichaClubPresenter.showSavedFavorites(favoritosSuccessBool, favorito, progressBarFavoritoClub)
    }

    override fun showDeletedFavorites(
        favoritosSuccessBool: Boolean,
        favorito: AppCompatImageView,
        progressBarFavoritoClub: ProgressWheel
    ) {
        fichaClubPresenter.showDeletedFavorites(favoritosSuccessBool, favorito, progressBarFavoritoClub)
    }

    override fun showPromocode(promoCode: DataPromocode?, benefits: Benefits) {
        fichaClubPresenter.showPromocode(promoCode, benefits)
    }

    /**
     * There is no error detail to pass on, so the presenter cannot tell which request failed.
     */
    override fun onError() {
        fichaClubPresenter.onError()
    }
}
