/*
 * Handles websocket events for one transaction. On open it subscribes with the transaction id, and
 * it forwards each text message to the repository. When the server starts closing, it closes in
 * turn, and it reports connection failures to the repository.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.websocket

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository.CredencialClubRepository
import app.dallevik.clublanacion.utils.widgets.Constans
import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class CredencialClubWSListener(val transactionId:String, val credencialClubRepository: CredencialClubRepository): WebSocketListener() {

    private val TAG = "WEB_SOCKET_CV"

    /**
     * Sends the JSON text with action subscribe and the transaction id once the handshake has
     * succeeded.
     */
    override fun onOpen(webSocket: WebSocket, response: Response?) {
        var mensaje= JsonObject()
        mensaje.addProperty("action", "subscribe")
        mensaje.addProperty("transactionId",transactionId)
        webSocket.send(mensaje.toString())
    }

    /**
     * Passes the raw text on without parsing it, so the repository interprets the response.
     */
    override fun onMessage(webSocket: WebSocket?, text: String) {
        credencialClubRepository.informarCodigoRespuesta(text)

    }
    /**
     * Answers the peer's close with the normal-closure code so the close handshake can complete.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(Constans.NORMAL_CLOSURE_STATUS, null)
    }

    /**
     * In OkHttp a failure ends the socket, so no further messages arrive after this report.
     */
    override fun onFailure(webSocket: WebSocket?, t: Throwable, response: Response?) {
        credencialClubRepository.informarErrorConexionWS()
    }


}
