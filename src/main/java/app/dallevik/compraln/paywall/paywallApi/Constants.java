/*
 * Two base URL strings for the paywall subscription API, the second for the QA environment.
 */
package app.dallevik.compraln.paywall.paywallApi;

public class Constants {

    public static final String URL_API_PAYWALL_SUSCRIPCIONES = "https://suscripciones.diario.example";
    public static final String URL_API_PAYWALL_SUSCRIPCIONES_QA = "https://qa-swg.diario.example";
}
