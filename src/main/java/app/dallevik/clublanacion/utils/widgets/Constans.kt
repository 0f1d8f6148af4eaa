/*
 * Compile-time constants shared by the club module's clients and screens: endpoints, websocket
 * settings and intent extra keys. Two base URLs come from BuildConfig, and the note keys reuse
 * Constante's values so both modules read the same extras.
 */
package app.dallevik.clublanacion.utils.widgets

import app.dallevik.activity.BuildConfig
import app.dallevik.nota.contenidos.model.Constante

/**
 * Base URLs, keys and extras shared by the club's clients and screens.
 */
object Constans {

    const val URL_CLUB_LA_NACION_HOME = BuildConfig.URLAPICLUB
    const val URL_CLUB_LA_NACION_NOTIFICACIONES = BuildConfig.URLAPI
    const val URL_DOMAIN_LA_NACION = "https://www.diario.example"

    const val URL_WEBSOCKET_CV = "wss://club.example:8443/api/websocket"
    const val API_KEY_WEBSOCKET_CV = "YOUR_API_KEY_WEBSOCKET_CV"
    /**
     * 1000 is the WebSocket close code for a normal closure.
     */
    const val NORMAL_CLOSURE_STATUS = 1000

    const val KEY_NOTA_ID = Constante.KEY_NOTA_ID
    const val KEY_NOTA_ID_LIST = Constante.KEY_NOTA_ID_LIST
    const val TEMA = "tema"
}
