package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository

/**
 * Calls made on this layer return nothing. Results go back through the interactor.
 */
interface CredencialClubRepository {

    fun getDatosUsuario(xtoken:String)
    fun getCuentasRelacionadas(crmid:String, xtoken:String)
    fun abrirConexionWS(transactionId:String)
    fun cerrarConexionWS()
    /**
     * Called by the WebSocket client with each message it gets.
     */
    fun informarCodigoRespuesta(mensaje:String)
    /**
     * Called by the WebSocket client when its connection fails or drops.
     */
    fun informarErrorConexionWS()

}
