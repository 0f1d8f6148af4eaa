package app.dallevik.loginln.model.response;

/**
 * Respuesta de v1/suscripcion/ObtenerSuscripcionDigitalAnalytics: el tipo de suscriptor del
 * usuario del token, por su nombre.
 */
public class ResponseSuscriptorType {

    public SuscriptorType response;

    public SuscriptorType getResponse() {
        return response;
    }

    public static class SuscriptorType {

        public String nombre;

        public String getNombre() {
            return nombre;
        }
    }
}
