/*
 * Opens a websocket to the credential endpoint with an API key header. It attaches a listener
 * bound to the given transaction id and repository, which receives every socket event.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubApi.websocket

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository.CredencialClubRepository
import app.dallevik.clublanacion.utils.widgets.Constans
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class CredencialClubWSClient(transactionId: String, repository: CredencialClubRepository) {

    private var ws: WebSocket? = null
    private val client = OkHttpClient()
    private var request: Request? = null
    private val credencialClubWSListener:CredencialClubWSListener = CredencialClubWSListener(transactionId,repository)

    /**
     * Each call builds a new request and opens a new socket, replacing the stored reference.
     * newWebSocket returns at once and connects asynchronously, so the listener's onOpen fires
     * later.
     */
    fun getClientWS(): WebSocket {
        request = Request.Builder().url(Constans.URL_WEBSOCKET_CV)
                                   .header("x-api-key",Constans.API_KEY_WEBSOCKET_CV)
                                   .build()
        ws = client.newWebSocket(request!!, credencialClubWSListener)
        return ws as WebSocket
    }

}
