/*
 * Callback reporting, per topic name, success or an error message.
 */
package app.dallevik.activity.notificaciones.notificacionesRepository

interface OnSwitchResponse {
    fun onSuccess(topicName: String)
    fun onError(topicName: String, e: String)
}
