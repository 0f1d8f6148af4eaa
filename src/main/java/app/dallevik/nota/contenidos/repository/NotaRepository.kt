package app.dallevik.nota.contenidos.repository

import android.content.Context

import app.dallevik.nota.contenidos.model.Nota

/**
 * Interfaz que define las operaciones de datos a exponer en el repositorio
 */
interface NotaRepository {
    /**
     * Obtiene información de una nota especificada utilizando el ID del permalink
     * @param contexto de la actividad
     * @param idNota - Identificador del permalink
     * @param fullCache - Boolean que indica si se desea recuperar el cache completo por
     * cualquier dato necesario
     */
    fun getDataNota(contexto: Context?, idNota: String?, fullCache: Boolean)

    /**
     * Obtiene los datos de las notas relacionadas a una nota especificada
     * @param contexto de la actividad
     * @param idNota - Identificador del permalink
     */
    fun getDataNotasInteres(contexto: Context?, idNota: String?)

    /**
     * Obtiene el ranking de notas de una sección.
     * @param contexto de la actividad
     * @param section - Sección de la que se obtiene el ranking
     */
    fun getDataNotasRanking(contexto: Context?, section: String)

    /**
     * Obtiene datos de prueba de una nota.
     * @param context de la actividad
     * @param notaId identificador de la nota
     */
    fun getMock(context: Context?, notaId: String?, loadAds: Boolean)

    /**
     * Obtiene los datos para generar el wall de la nota
     * @param nota - La nota del wall
     */
    fun getDataWall(nota: Nota?)

    /**
     * Envia el tracking de una pagina
     * @param context de la actividad
     * @param pageName nombre de la pagina para enviar a BBC
     */
    fun trackNotaBBC(context: Context, pageName: String)
}
