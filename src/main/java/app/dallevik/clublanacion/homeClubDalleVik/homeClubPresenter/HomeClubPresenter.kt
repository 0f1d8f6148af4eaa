/*
 * Contract for the home club presenter: each get method takes a token and starts loading one
 * section, each set method receives that section's parsed response, and onError receives a failure
 * label.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubPresenter

import android.content.Context

import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

interface HomeClubPresenter {
    fun getHomeSettings(token:String)
    /**
     * In the repository a size of 8 or less reports errors as PromocodesClub-8, and a larger size
     * as PromocodesClub-100.
     */
    fun getPromocodesHomeClub(token:String, size:Int, random:Boolean)
    fun getNewBenefitsHomeClub(token:String)
    fun getBenefitsBlackHomeClub(token:String)

    fun setHomeSettings(homeSettings:HomeSettingsResponseClub)
    fun setPromocodesHomeClub(promocodesClub: PromocodesClub)
    fun setNewBenefitsHomeClub(lastActives: LastActives)
    fun setBenefitsBlackHomeClub(benefitsBlack: BenefitsBlack)
    fun onError(error:String)
    fun initializeDB(ct: Context)
}
