/*
 * Helpers for the article (nota) screen, held in a companion object. armarVideoExoPlayer builds an
 * inline ExoPlayer for one multimedia item, registers its view with the hosting NotaActivity and
 * appends it to a container. The fullscreen button on that player passes the playback position and
 * the view's index to ExoVideoActivity. Two navigation builders wrap an AcumuladoInfo in a
 * NavegarListener aimed at AcumuladoActivity_MVP. The remaining helpers build the full article URL
 * and the request headers, turn a Retrofit response body into a Nota, and read the default offer
 * price from a paywall JSON.
 */
package app.dallevik.nota.contenidos.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP
import app.dallevik.activity.activities.BaseActivity
import app.dallevik.activity.listeners.NavegarListener
import app.dallevik.activity.model.AcumuladoInfo
import app.dallevik.activity.util.BaseUtils
import app.dallevik.activity.util.CookieUtils
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.api.deserializadores.DeserializadorDeNota
import app.dallevik.nota.contenidos.model.Constante
import app.dallevik.nota.contenidos.model.Multimedio
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.view.ExoVideoActivity
import app.dallevik.nota.contenidos.view.NotaActivity
import com.comscore.Analytics
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class NotaUtils {
    companion object {

        /**
         * Tag used by every CustomLog call in this class.
         */
        @JvmField
        val LOG_TAG: String = NotaUtils::class.java.simpleName

        /**
         * The caller must pass a NotaActivity, because the view is registered with it and the
         * fullscreen handler casts to it. Any exception in setup, including a failed cast, is
         * caught and logged, so the container simply gets no video.
         */
        @JvmStatic
        fun armarVideoExoPlayer(activity: Activity?, container: ViewGroup?, multimedio: Multimedio?) {
            try {
                val urlToPlay = multimedio?.multimedioFile?.url
                // With no file URL, nothing is inflated or created and the container is left
                // untouched.
                if (urlToPlay.isNullOrEmpty())
                    return

                val layoutInflater: LayoutInflater? = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val inflaterView = layoutInflater!!.inflate(R.layout.exoplayer_container, null)

                val exoPlayerView = inflaterView.findViewById<PlayerView>(app.dallevik.activity.nota.R.id.exoPlayer)
                val tituloVideo = inflaterView.findViewById<CustomTextView>(R.id.tv_epigrafe_video)
                // A missing epigraph shows an empty caption rather than leaving the layout's
                // default text.
                tituloVideo.text = multimedio?.epigrafe ?: ""
                exoPlayerView.useController = true
                exoPlayerView.requestFocus()

                // Adaptive track selection lets the player switch variants according to the
                // measured bandwidth.
                val bandwidthMeter = DefaultBandwidthMeter()
                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
                val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
                val player = ExoPlayerFactory.newSimpleInstance(activity!!.applicationContext, trackSelector)

                exoPlayerView.player = player
                val btnFullScreen = exoPlayerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                // A separate bandwidth meter feeds the data source factory, whose user agent is
                // built from the application context.
                val bandwidthMeter2 = DefaultBandwidthMeter()
                val dataSourceFactory = DefaultDataSourceFactory(activity.applicationContext, Util.getUserAgent(activity.applicationContext, "dallevik"), bandwidthMeter2)
                val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(multimedio?.multimedioFile?.url))

                // The view must be registered with NotaActivity before any fullscreen click,
                // because getIndexByExoPlayerViewObject looks it up by this exact view object.
                player.prepare(mediaSource)
                (activity as NotaActivity).addExoPlayerView(exoPlayerView)

                exoPlayerView.visibility = View.VISIBLE

                // Pauses the inline player and sends its current content position, so
                // ExoVideoActivity can resume from the same point. ES_PLAYLIST is false because
                // only one item is sent. The request code DO_FULLSCREEN_VIDEO lets NotaActivity
                // recognise the result.
                btnFullScreen.setOnClickListener {
                    try {
                        (exoPlayerView.player as SimpleExoPlayer).playWhenReady = false

                        val intent = Intent(activity, ExoVideoActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("MULTIMEDIO_JW", multimedio)
                        bundle.putBoolean("ES_PLAYLIST", false)
                        bundle.putLong("POSITION", (exoPlayerView.player as SimpleExoPlayer).contentPosition)
                        bundle.putInt("INDEX_PLAYER", (activity as NotaActivity).getIndexByExoPlayerViewObject(exoPlayerView))
                        intent.putExtras(bundle)
                        ActivityCompat.startActivityForResult(activity, intent, Constante.DO_FULLSCREEN_VIDEO, null)
                    } catch (e: Exception) {
                        CustomLog.e(LOG_TAG, "fullScreenBtn.setOnClickListener(): ${e.message}")
                    }
                }

                // When playback is requested and the player is ready, the app takes audio focus
                // and hides the controls. When paused in any state, it reports UX inactivity to
                // Analytics and also requests audio focus.
                player.addListener(object : Player.DefaultEventListener() {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)

                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            BaseUtils.requestAudioFocusForMyApp(activity!!.applicationContext)
                            exoPlayerView.hideController()
                        } else if (playWhenReady) {
                            CustomLog.e("", "")
                        } else {
                            // player paused in any state
                            Analytics.notifyUxInactive()
                            BaseUtils.requestAudioFocusForMyApp(activity!!.applicationContext)
                        }
                    }

                })

                // UX activity is reported as soon as the player is built, not when playback
                // actually starts.
                Analytics.notifyUxActive()
                // The container is attached last. If the container is null, the player is prepared
                // and registered but never appears on screen.
                container?.addView(inflaterView)

            } catch (e: Exception) {
                CustomLog.e(LOG_TAG, "armarVideoExoPlayer(): ")
            }
        }

        /**
         * Returns null when id is 0, or when contexto is not a BaseActivity, since the failed cast
         * is caught and logged. The listener tag appends "0" to the type, so "tema" becomes
         * "tema0". Navigating with it does not return to the section.
         */
        fun irHaciaAcumulado(id: Int, valor: String, tipoAcumulado: String, contexto: Context?): NavegarListener? {
            var navegarListener: NavegarListener? = null
            val bundle = Bundle()
            if (id != 0) {
                try{
                    bundle.putSerializable("acumulado_info", AcumuladoInfo(id.toString(), tipoAcumulado, 0, valor))

                    navegarListener = NavegarListener(contexto as BaseActivity,
                            AcumuladoActivity_MVP::class.java,
                            bundle,
                            tipoAcumulado + "0")
                    navegarListener.setDebeVolverALaSeccion(false)
                } catch (e: Exception){
                    CustomLog.e(LOG_TAG, "irHaciaAcumulado() : ${e}")
                }
            }
            return navegarListener
        }

        /**
         * ARC variant of irHaciaAcumulado. It has no id guard: the AcumuladoInfo comes from
         * buildForARC, and null is returned only when an exception is caught.
         */
        fun irHaciaAcumuladoARC(context: Context?, tipoAcumulado: String, parametro: String): NavegarListener? {
            var navegarListener: NavegarListener? = null
            val bundle = Bundle()
            try{

                bundle.putSerializable("acumulado_info", AcumuladoInfo.buildForARC(tipoAcumulado, parametro))

                navegarListener = NavegarListener(context as BaseActivity,
                        AcumuladoActivity_MVP::class.java,
                        bundle,
                        tipoAcumulado + "0")
                navegarListener.setDebeVolverALaSeccion(false)
            } catch (e: Exception){
                CustomLog.e(LOG_TAG, "irHaciaAcumulado() : ${e}")
            }
            return navegarListener
        }

        /**
         * Determina la url completa de la nota actual
         *
         * En caso que sea una nota interior, debe agregar el dominio antes de la ruta
         * En caso de ser una nota tercerizada, no debe modificarse el valor
         *
         * @param notaActual
         */
        @JvmStatic
        fun obtenerNotaUrl(notaActual: Nota): String? {
            // External articles keep their URL as is. Internal paths get the site domain prefixed,
            // and a slash is added only when one is missing: "/deportes/x" and "deportes/x" both
            // become the domain followed by "/deportes/x".
            return if (notaActual.externo) {
                notaActual.url
            } else if (notaActual.url!![0] == '/') {
                "https://www.news.example" + notaActual.url
            } else {
                "https://www.news.example" + "/" + notaActual.url
            }
        }

        /**
         * The login cookie string from CookieUtils is sent as the Cookie header, together with a
         * header marking the request as coming from the Android app.
         */
        fun getHeaders(contexto: Context?): java.util.HashMap<String, String> {

            var headers = java.util.HashMap<String, String>()
            headers.put("Cookie", CookieUtils.armarCookieLogin(contexto))
            headers.put("X-Is-Mobile-App", "Android")

            return headers
        }

        /**
         * The second argument to parseNota is urlNota and notaId joined with no separator, so
         * urlNota must already end where the id begins.
         */
        fun deserializarNota(response: String?, urlNota: String, notaId: String?): Nota? {
            val deserializador = DeserializadorDeNota()
            return deserializador.parseNota(response, urlNota + notaId)
        }

        /**
         * Returns null when Retrofit gives no body. Otherwise the body's toString() is passed on
         * as the raw text, so the body type must render as the JSON itself.
         */
        fun parseResponseNota(response: Response<*>, contexto: Context?, urlNota: String, notaId: String?): Nota? {
            val nota: Nota?
            val rawResponse: String

            if (response.body() != null) {
                rawResponse = response.body().toString()
                nota = deserializarNota(rawResponse, urlNota, notaId)
            } else return null

            return nota
        }

        /**
         * Throws JSONException if "walls" is missing, or if a visited wall or card lacks a field
         * read with a get method.
         */
        @Throws(JSONException::class)
        fun getPrice(response: String?): String {
            val jsonResultObject = JSONObject(response)
            val jsonWalls: JSONArray = jsonResultObject.getJSONArray("walls")
            var priceString= ""

            for(i in 0 until jsonWalls.length()) {
                val wall: JSONObject = jsonWalls[i] as JSONObject
                // Wall names and combo types are compared ignoring case, so "Metered" also
                // matches.
                if(wall.getString("name").equals("metered", true)) {
                    val jsonComboCards: JSONArray = wall.getJSONArray("comboCards")
                    for(j in 0 until jsonComboCards.length()) {
                        val comboCard: JSONObject = jsonComboCards[j] as JSONObject
                        if(comboCard.getString("comboType").equals("1", true)) {
                            // If several default cards of type "1" match, the last one wins. The
                            // price keeps a trailing space, so "199" becomes "199 ".
                            if(comboCard.getBoolean("isDefault")) {
                                val price: String = comboCard.getString("offerPrice")
                                priceString = "$price "
                            }
                        }
                    }
                }
            }

            // An empty string means no metered default card was found.
            return priceString
        }
    }
}
