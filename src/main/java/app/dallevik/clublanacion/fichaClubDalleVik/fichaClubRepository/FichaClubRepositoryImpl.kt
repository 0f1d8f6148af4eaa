/*
 * Sends the club-record requests through a Retrofit service and hands every outcome to the
 * FichaClubInteractor given at construction. These cover the record, a promo code, the favourites
 * list, and saving or deleting favourites. Each method enqueues one asynchronous call and returns
 * at once, so results arrive later from a Retrofit callback. Read calls turn the JSON reply back
 * into text and parse it with Gson into a model. Write calls report only a success flag, along
 * with the icon and progress wheel the caller passed.
 */
package app.dallevik.clublanacion.fichaClubDalleVik.fichaClubRepository

import android.util.TimingLogger

import androidx.appcompat.widget.AppCompatImageView

import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubApi.FichaClubClient
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubApi.FichaClubService
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubInteractor.FichaClubInteractor
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.DataSaveFavorites
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.favorites.Favoritos
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Benefits
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Ficha
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.promocode.DataPromocode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FichaClubRepositoryImpl(val fichaClubInteractor: FichaClubInteractor) : FichaClubRepository {

    /**
     * Built once per repository instance from FichaClubClient.clientFicha, and every request below
     * goes through it.
     */
    val fichaService =
        FichaClubClient.clientFicha.create(FichaClubService::class.java)

    override fun getDataFicha(crmid: String?, xtoken: String) {
        // Measures the time from enqueueing to the reply's arrival. TimingLogger only writes the
        // dump when the tag is loggable at VERBOSE, and the failure path never dumps.
        val tlogFicha = TimingLogger("Data_Ficha", "getDataFicha")
        var data: Ficha? = null
        fichaService.getFichaClub(xtoken, crmid).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val gson = Gson()
                // body() is null for a non-2xx reply or an empty body, so the template yields the
                // text "null". Gson parses that text to null, so showFicha receives null rather
                // than onError being called. A body such as {"a":1} is parsed as a Ficha.
                val json =  "${response.body()}"
                data = gson.fromJson(json, Ficha::class.java)
                fichaClubInteractor.showFicha(data)
                tlogFicha.addSplit("getDataFicha End")
                tlogFicha.dumpToLog()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // This runs only when no reply was obtained or it could not be processed, for
                // example a network error. Such failures go to onError, while getFavoritos passes
                // null instead.
                fichaClubInteractor.onError()
            }


        })

    }

    override fun getFavoritos(xtoken: String) {
        var data: Favoritos? = null
        fichaService.getFavoritos( xtoken).enqueue(object: Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val gson = Gson()
                val json =  "${response.body()}"
                data = gson.fromJson(json, Favoritos::class.java)
                fichaClubInteractor.showFavoritos(data)
            }

            // A failure is handled like a reply without a body: showFavoritos gets null.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                fichaClubInteractor.showFavoritos(null)
            }

        })
    }

    override fun getPromoCode(benefits: Benefits, xtoken: String) {
        // The promo id comes from the benefit itself. The same Benefits object is handed back with
        // the parsed code, so the result stays tied to its benefit.
        val idPromo = benefits.promoId
        var data: DataPromocode? = null
        fichaService.getPromoCode(idPromo, xtoken).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val gson = Gson()
                val json =  "${response.body()}"
                data = gson.fromJson(json, DataPromocode::class.java)
                // As in getDataFicha, a missing body reaches the interactor as a null
                // DataPromocode.
                fichaClubInteractor.showPromocode(data, benefits)

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                fichaClubInteractor.onError()
            }
        })
    }

    override fun saveFavoritos(xtoken: String, stringIds: List<String>, crmid: String, favorito : AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        // The id list and crmid travel together as the request body. The view arguments are not
        // sent and are only passed back in the callback.
        val benef = DataSaveFavorites(stringIds , crmid)

        fichaService.saveFavoritos(xtoken, benef).enqueue(object : Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A 2xx reply notifies the view with true. Non-2xx replies and failures notify it
                // with false.
                if (response.isSuccessful) {
                    fichaClubInteractor.showSavedFavorites(true, favorito, progressBarFavoritoClub)
                } else {
                    fichaClubInteractor.showSavedFavorites(false, favorito, progressBarFavoritoClub)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                fichaClubInteractor.showSavedFavorites(false, favorito, progressBarFavoritoClub)
            }

        })
    }

    /**
     * The ids arrive as one String and are sent as given, unlike saveFavoritos, which wraps a List
     * together with crmid.
     */
    override fun deleteFavoritos(xtoken: String, stringIds: String, favorito : AppCompatImageView, progressBarFavoritoClub: ProgressWheel) {
        fichaService.deleteFavoritos(xtoken, stringIds).enqueue(object : Callback<JsonObject>{
            // Same rule as saveFavoritos: true on a 2xx reply, false otherwise.
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    fichaClubInteractor.showDeletedFavorites(true, favorito, progressBarFavoritoClub)
                } else {
                    fichaClubInteractor.showDeletedFavorites(false, favorito, progressBarFavoritoClub)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                fichaClubInteractor.showDeletedFavorites(false, favorito, progressBarFavoritoClub)
            }

        })
    }
}
