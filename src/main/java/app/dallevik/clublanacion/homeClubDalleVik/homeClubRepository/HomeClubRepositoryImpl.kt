/*
 * Fetches the four home club sections over Retrofit and hands the results to a HomeClubInteractor.
 * Each get method builds a HomeClubService from HomeClubClient.clientHome, enqueues an
 * asynchronous call and returns at once, so results arrive later in the callback. On HTTP 200 the
 * JsonObject body is turned back into text and parsed by Gson into that section's model, then
 * passed to the matching set method. Any other status, or a transport failure, calls onError with
 * a fixed label that names the section.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubRepository

import app.dallevik.clublanacion.homeClubDalleVik.homeClubApi.HomeClubClient
import app.dallevik.clublanacion.homeClubDalleVik.homeClubApi.HomeClubService
import app.dallevik.clublanacion.homeClubDalleVik.homeClubInteractor.HomeClubInteractor
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The interactor is the only receiver of results and errors, and it must still be usable when a
 * callback fires after the get method has returned.
 */
class HomeClubRepositoryImpl (val homeClubInteractor: HomeClubInteractor) :HomeClubRepository{
    override fun getHomeSettings(token: String) {
        HomeClubClient.clientHome.create(HomeClubService::class.java)
            .homeSettings(token).enqueue(object :Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Only exactly 200 counts as success, so another 2xx such as 204 goes to
                    // onError like a 500 would.
                    if(response.code()==200){
                        // The body Retrofit already parsed as a JsonObject is written back to JSON
                        // text so a new Gson can map it onto HomeSettingsResponseClub.
                        val responseObject = response.body().toString()
                        val homeSettings = Gson().fromJson(responseObject,HomeSettingsResponseClub::class.java)
                        homeClubInteractor.setHomeSettings(homeSettings)
                    }else {
                        // A bad status and a network failure use the same label, so the receiver
                        // cannot tell them apart.
                        homeClubInteractor.onError("HomeSettingsResponseClub")
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    homeClubInteractor.onError("HomeSettingsResponseClub")
                }

            })
    }

    /**
     * size and random go straight into the promocodes request, and size also picks the error
     * label.
     */
    override fun getPromocodesHomeClub(token: String, size: Int, random: Boolean) {
        HomeClubClient.clientHome.create(HomeClubService::class.java)
            .promocodes(token,size,random).enqueue(object :Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if(response.code()==200){
                        val responseObject = response.body().toString()
                        val promocode = Gson().fromJson(responseObject,PromocodesClub::class.java)
                        homeClubInteractor.setPromocodesHomeClub(promocode)
                    }else {
                        // Example: size 8 reports PromocodesClub-8, while size 9 or 100 reports
                        // PromocodesClub-100.
                        if(size<=8) {
                            homeClubInteractor.onError("PromocodesClub-8")
                        }else{
                            homeClubInteractor.onError("PromocodesClub-100")
                        }
                    }
                }

                // Repeats the size split from onResponse, so both failure paths report the same
                // label for a given size.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if(size<=8) {
                        homeClubInteractor.onError("PromocodesClub-8")
                    }else{
                        homeClubInteractor.onError("PromocodesClub-100")
                    }
                }

            })
    }

    /**
     * The response is parsed into LastActives, the Room entity, but it is only handed to the
     * interactor and nothing here writes it to the database.
     */
    override fun getNewBenefitsHomeClub(token: String) {
        HomeClubClient.clientHome.create(HomeClubService::class.java)
            .lastActivesBenefits(token).enqueue(object :Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if(response.code()==200){
                        val responseObject = response.body().toString()
                        val lastActives = Gson().fromJson(responseObject, LastActives::class.java)
                        homeClubInteractor.setNewBenefitsHomeClub(lastActives)
                    }else {
                        homeClubInteractor.onError("LastActives")
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    homeClubInteractor.onError("LastActives")
                }

            })
    }

    /**
     * Follows the same pattern for black discounts and reports failures under the BenefitsBlack
     * label.
     */
    override fun getBenefitsBlackHomeClub(token: String) {
        HomeClubClient.clientHome.create(HomeClubService::class.java)
            .blackDiscounts(token).enqueue(object :Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if(response.code()==200){
                        val responseObject = response.body().toString()
                        val benefitsBlack = Gson().fromJson(responseObject, BenefitsBlack::class.java)
                        homeClubInteractor.setBenefitsBlackHomeClub(benefitsBlack)
                    }else {
                        homeClubInteractor.onError("BenefitsBlack")
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    homeClubInteractor.onError("BenefitsBlack")
                }

            })
    }
}
