/*
 * Contract for starting the four home club network requests, each given a token string.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubRepository

interface HomeClubRepository {
    fun getHomeSettings(token: String)
    fun getPromocodesHomeClub(token: String, size: Int, random: Boolean)
    fun getNewBenefitsHomeClub(token: String)
    fun getBenefitsBlackHomeClub(token: String)
}
