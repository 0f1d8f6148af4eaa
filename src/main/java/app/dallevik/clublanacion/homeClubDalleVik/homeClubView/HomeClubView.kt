/*
 * Callback contract through which a home-club screen receives each loaded response type, one
 * setter per response, plus a signal that loading failed.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

interface HomeClubView {

    fun setPromocodesHomeClub(promocodesClub: PromocodesClub)
    fun setHomeSettings(homeSettings: HomeSettingsResponseClub)
    fun setNewBenefitsHomeClub(lastActives: LastActives)
    fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack)
    /**
     * Carries no argument, so an implementer cannot tell which of the loads failed.
     */
    fun onError()
}
