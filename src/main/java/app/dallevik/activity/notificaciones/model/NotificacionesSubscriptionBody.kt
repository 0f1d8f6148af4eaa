/*
 * Holds a topic name and a token for a subscription request; both default to null.
 */
package app.dallevik.activity.notificaciones.model

class NotificacionesSubscriptionBody(private var topicName: String? = null, private var token: String? = null)
