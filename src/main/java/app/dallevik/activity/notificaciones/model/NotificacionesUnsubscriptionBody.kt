/*
 * Holds a topic and a token for an unsubscription request; both are null by default.
 */
package app.dallevik.activity.notificaciones.model

class NotificacionesUnsubscriptionBody(private var topic: String? = null, private var token: String? = null)
