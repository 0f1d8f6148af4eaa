/*
 * Defines a two-way contract. The get methods start loading a home club section with a token and
 * return nothing. The result later comes back through the matching set method, or through onError,
 * so callers issue a get and wait for the callback.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubInteractor

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

interface HomeClubInteractor {

    fun getHomeSettings(token:String)

    fun getPromocodesHomeClub(token: String, size: Int, random: Boolean)

    fun getNewBenefitsHomeClub(token: String)

    fun getBenefitsBlackHomeClub(token: String)

    fun setHomeSettings(homeSettings:HomeSettingsResponseClub)

    fun setPromocodesHomeClub(promocodesClub: PromocodesClub)

    fun setNewBenefitsHomeClub(lastActives: LastActives)

    fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack)

    fun onError(error: String)


}
