/*
 * Fixed service roots and path fragments for building request URLs. The three BASE_URL roots end
 * with a slash, which Retrofit's baseUrl requires when the URL has a path, so relative paths are
 * appended after it.
 */
package app.dallevik.activity.Nota.notaApi;

public class Constants {

    public static final String BASE_URL_CONTENIDOS = "http://contenidos.example/json/galeria/";
    public static final String URL_API_PAYWALL_SUSCRIPCIONES = "https://suscripciones.example";

    public static final Boolean ES_MODO_QA = false;

    public static final String BASE_URL_API_CONTENIDOS = "http://api-contenidos.example/json/v3/";
    public static final String VERSION = "/v3/";

    public static final String CAMPANIA = "/Campania/";
    public static final String GET_GALERIA = "/galeria/";
    public static final String GET_JSON = "/json";
    public static final String GET_NOTA = "nota/";

    public static final String BASE_URL_API_GET_CAMPANA = "https://api-paywall.example/Campania/";
}
