/*
 * Fetches notas, their interest and ranking lists, the paywall teaser data and a tracking hit,
 * each over a Retrofit call that is enqueued and answers later on its callback. Every call builds
 * its client through RestApiAdapter, and the nota and list calls send NotaUtils.getHeaders. A nota
 * that arrives and parses goes to the interactor's showNota; otherwise the presenter's error gets
 * it. The two lists share the lista callback, which shows a parsed body and only logs any failure.
 * getMock feeds a bundled template through the same showNota path.
 */
package app.dallevik.nota.contenidos.repository

import android.content.Context

import app.dallevik.activity.BuildConfig
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.nota.contenidos.api.ConstantsAPI
import app.dallevik.nota.contenidos.api.RestApiAdapter
import app.dallevik.nota.contenidos.interactor.NotaInteractor
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.presenter.NotaPresenter
import app.dallevik.nota.contenidos.utils.BaseUtils
import app.dallevik.nota.contenidos.utils.NotaUtils

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Loads notas from the contents CDN: by id, or by url when given a path. Results go back through
 * the interactor; a nota that does not come, or does not parse, goes to the presenter's error.
 */
class NotaRepositoryImpl(
    private val notaPresenter: NotaPresenter,
    private val notaInteractor: NotaInteractor
) : NotaRepository {

    override fun getDataNota(contexto: Context?, idNota: String?, fullCache: Boolean) {
        // The !! throws before any request is made if the method id comes back null; this same id
        // goes into both the request path and the parser.
        val id = BaseUtils.getMetodoID(idNota)!!
        // Only upper-case letters and digits count as an id: "A1B2C3" takes the by-id template,
        // while anything with lower case, dashes or slashes takes the by-url template. An empty id
        // matches neither pattern and also goes by url.
        val metodo = if (Pattern.matches("^[A-Z0-9]+$", id)) ConstantsAPI.NOTA_ARC_BY_ID else ConstantsAPI.NOTA_ARC_BY_URL
        RestApiAdapter.getRetrofit(ConstantsAPI.BASE_URL_ARC_NOTA)
            .getNota(String.format(metodo, id), NotaUtils.getHeaders(contexto))!!
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    // Whatever makes the parser return null, the presenter gets an HttpException
                    // built from this response, so the status code travels with the error.
                    val nota = NotaUtils.parseResponseNota(response, contexto, ConstantsAPI.BASE_URL_ARC_NOTA, id)
                    if (nota == null) notaPresenter.onErrorGetDataNota(HttpException(response))
                    else notaInteractor.showNota(contexto, nota, false, fullCache)
                }

                // Network and conversion failures end here and reach the presenter as they are,
                // with no response attached.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    notaPresenter.onErrorGetDataNota(t)
                }
            })
    }

    override fun getDataNotasInteres(contexto: Context?, idNota: String?) {
        // The address is a template; each {{...}} mark is replaced in turn. A null idNota fills in
        // as the text "null", and the !! on contexto throws if it is null.
        val url = ConstantsAPI.NOTA_ARC_INTERES
            .replace("{{userId}}", PreferenciasLogin.obtenerId(contexto))
            .replace("{{sessionId}}", BaseUtils.getUsuarioGUID(contexto!!))
            .replace("{{notaId}}", idNota.toString())
        // The body goes through lista, so a failed call, a missing body or a Gson error leaves the
        // interest list unshown and is only logged.
        RestApiAdapter.getRetrofit(ConstantsAPI.BASE_URL_ARC_NOTA)
            .getNotasInteres(url, NotaUtils.getHeaders(contexto))!!
            .enqueue(lista { body ->
                notaInteractor.showNotasInteres(contexto, Gson().fromJson(body, NotaInteres.ApiData::class.java).notas)
            })
    }

    override fun getDataNotasRanking(contexto: Context?, section: String) {
        // The section slug fills the ranking template; the title shown with the list comes from
        // the same response as the notas.
        RestApiAdapter.getRetrofit(ConstantsAPI.BASE_URL_ARC_NOTA)
            .getNotasRanking(ConstantsAPI.NOTA_ARC_RANKING.replace("{{slug}}", section), NotaUtils.getHeaders(contexto))!!
            .enqueue(lista { body ->
                val ranking = Gson().fromJson(body, NotaRanking.ApiData::class.java)
                notaInteractor.showNotasRanking(contexto, ranking.notas, ranking.titulo)
            })
    }

    /** A list that does not come or does not parse is left out of the screen. */
    private fun lista(mostrar: (JsonObject) -> Unit) = object : Callback<JsonObject?> {
        // Retrofit gives no body for a non-2xx answer, so such answers are skipped here without
        // any log. The try also catches anything thrown by the caller's code while it shows the
        // list.
        override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
            try {
                response.body()?.let(mostrar)
            } catch (e: Exception) {
                CustomLog.e(LOG_TAG, "lista: $e")
            }
        }

        // A failed list call is only logged; neither the presenter nor the interactor hears of it.
        override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
            CustomLog.e(LOG_TAG, "lista: $t")
        }
    }

    override fun getMock(context: Context?, notaId: String?, loadAds: Boolean) {
        // The template is read whole from the app's assets on the calling thread and decoded as
        // UTF-8; use closes the stream even if reading throws.
        val mock = context!!.assets.open("JsonNotaTemplate.json").use { String(it.readBytes(), StandardCharsets.UTF_8) }
        // Unlike getDataNota, this passes true as showNota's third argument and loadAds as its
        // last. The parser gets an empty string as its second argument.
        notaInteractor.showNota(context, NotaUtils.deserializarNota(mock, "", notaId), true, loadAds)
    }

    /** Only a 200 with a body gives the teaser's price; anything else shows the nota's error. */
    override fun getDataWall(nota: Nota?) {
        // Retrofit needs a base url that ends in a slash, hence the "/" added to the paywall
        // address.
        RestApiAdapter.getRetrofit(BuildConfig.URL_API_PAYWALL_SUSCRIPCIONES + "/").getDataWall()!!
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    val body = response.body()
                    // A 2xx other than 200, such as 204, also goes to showNotaError, as does a 200
                    // without a body.
                    if (body != null && response.code() == 200) notaInteractor.showTeaser(NotaUtils.getPrice(body.toString()))
                    else notaInteractor.showNotaError(nota)
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    notaInteractor.showNotaError(nota)
                }
            })
    }

    override fun trackNotaBBC(context: Context, pageName: String) {
        RestApiAdapter.getStringRetrofit(ConstantsAPI.EXTERNAL_BBC_API)
            .trackNotaBBC(pageName, BaseUtils.getUsuarioGUID(context))!!
            .enqueue(object : Callback<String?> {
                // Tracking is fire and forget: any answer is ignored, and a failure is only
                // logged. The reader's GUID goes along with the page name.
                override fun onResponse(call: Call<String?>, response: Response<String?>) {}

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    CustomLog.e(LOG_TAG, "trackNotaBBC: $t")
                }
            })
    }

    companion object {
        /**
         * The tag for every log line here, the class's simple name.
         */
        val LOG_TAG: String = NotaRepositoryImpl::class.java.simpleName
    }
}
