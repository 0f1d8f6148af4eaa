/*
 * Declares two token-taking calls, unlink credential and fetch club relation, both returning
 * nothing.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository

interface DesvincularTarjetaRepository {
    fun desasociarCredencial(token: String?)
    fun obtenerRelacionClub(token: String?)
}
