/*
 * Sits between a presenter and a repository and passes requests down and results up unchanged.
 * Each get call forwards its token and arguments to the repository. The repository answers through
 * this object's set methods or onError, which hand the data straight to the presenter.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubInteractor

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter.HomeClubPresenter
import app.dallevik.clublanacion.homeClubDalleVik.homeClubRepository.HomeClubRepository
import app.dallevik.clublanacion.homeClubDalleVik.homeClubRepository.HomeClubRepositoryImpl
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

class HomeClubInteractorImpl(
    val homeClubPresenter: HomeClubPresenter
): HomeClubInteractor {
    /**
     * The repository receives this instance as its callback target, so its answers reach the set
     * and onError methods below. homeClubPresenter is already assigned at this point, because
     * constructor properties are initialised before body properties.
     */
    val homeClubRepository: HomeClubRepository = HomeClubRepositoryImpl(this)
    override fun getHomeSettings(token: String) {
        homeClubRepository.getHomeSettings(token)
    }

    /**
     * size and random reach the promocodes request unchanged.
     */
    override fun getPromocodesHomeClub(token: String, size: Int, random: Boolean) {
        homeClubRepository.getPromocodesHomeClub(token,size,random)
    }

    override fun getNewBenefitsHomeClub(token: String) {
        homeClubRepository.getNewBenefitsHomeClub(token)
    }

    override fun getBenefitsBlackHomeClub(token: String) {
        homeClubRepository.getBenefitsBlackHomeClub(token)
    }

    override fun setHomeSettings(homeSettings: HomeSettingsResponseClub) {
        homeClubPresenter.setHomeSettings(homeSettings)
    }

    override fun setPromocodesHomeClub(promocodesClub: PromocodesClub) {
        homeClubPresenter.setPromocodesHomeClub(promocodesClub)
    }

    override fun setNewBenefitsHomeClub(lastActives: LastActives) {
        homeClubPresenter.setNewBenefitsHomeClub(lastActives)
    }

    override fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack) {
        homeClubPresenter.setBenefitsBlackHomeClub(benefitsBlack)
    }

    /**
     * The error text reaches the presenter as it is.
     */
    override fun onError(error: String) {
        homeClubPresenter.onError(error)
    }

}
