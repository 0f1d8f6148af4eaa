/*
 * Fetches oEmbed data for Instagram and Twitter links and maps the response into InstagramEmbed or
 * TwitterEmbed. The requests go through the retrofit instance inherited from BaseDAO, and the
 * relative oembed path resolves against that instance's base. Both calls run the request on the IO
 * scheduler and deliver results on the Android main thread, so subscribers can update views
 * directly.
 */
package app.dallevik.nota.contenidos.api

import android.content.Context
import app.dallevik.activity.CoreMVP.DAO.BaseDAO
import app.dallevik.nota.contenidos.model.InstagramEmbed
import app.dallevik.nota.contenidos.model.TwitterEmbed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

class EmbedAPI (context: Context?, var url: String?): BaseDAO<Any>(context, url){

     override fun getUrlBase(): String {
        return urlBase
    }

    /**
     * Both methods hit the same oembed path and differ only in the model the response is parsed
     * into.
     */
    interface ContenidoParrafoRetrofit{

        @GET("oembed")
        fun getInstagram(@Query("url") urlEmbed:String?): Observable<InstagramEmbed>
        @GET("oembed")
        fun getTwitter(@Query("url") urlEmbed:String?): Observable<TwitterEmbed>
    }

    /**
     * A new proxy is created on each call, and the request only starts once the Observable is
     * subscribed.
     */
    fun getInstagram (urlEmbed:String?): Observable<InstagramEmbed> {
        return retrofit
                .create(ContenidoParrafoRetrofit::class.java)
                .getInstagram(urlEmbed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTwitter (urlEmbed:String?): Observable<TwitterEmbed> {
        return retrofit
                .create(ContenidoParrafoRetrofit::class.java)
                .getTwitter(urlEmbed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


}
