package app.dallevik.loginln.model.response;

/**
 * The login module reads the same answers of the login service as the application.
 */
public class Respuesta extends app.dallevik.activity.api.login.respuestas.Respuesta {
}
