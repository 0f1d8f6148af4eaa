package app.dallevik.activity.model.notificacion;

/**
 * The last notification the application received; nothing reads its contents.
 */
public class Notification {
}
