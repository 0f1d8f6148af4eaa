/*
 * Collects the base URLs of the login and paywall services, mostly in QA and production pairs,
 * plus the address of a terms and conditions page.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionApi;

public class Constants {
    public static final String URL_API_BASE_QA = "https://qa-api-ingresar.example";
    /**
     * The Usuario, Paywall and Credencial URLs end with a slash, as Retrofit requires of a base
     * URL given to RestApiAdapter; the paths in Service are appended after it, for example
     * .../Usuario/ObtenerDatosClub.
     */
    public static final String URL_API_LOGIN_OBTENER_DATOS_CLUB_QA = "https://qa-api-ingresar.example/Usuario/";
    public static final String URL_API_BASE="https://api-ingresar.example";
    public static final String URL_API_LOGIN_OBTENER_DATOS_CLUB = "https://api-ingresar.example/Usuario/";
    public static final String URL_API_PAYWALL_GET_FLOW_QA = "https://qa-api-paywall.example//Paywall/";
    public static final String URL_API_PAYWALL_GET_FLOW = "https://api-paywall.example//Paywall/";
    public static final String URL_API_PAYWALL_GET_RELACION_CLUB = "https://api-paywall.example//Credencial/";
    public static final String URL_API_BASE_PAYWALL="https://api-paywall.example/";
        /**
         * Joined from literal pieces with +, so it is still one compile-time constant string.
         */
        public static final String URL_TERMINOS_Y_CONDICIONES_QA="https://qa-ingresar.example/suscripcion/C/118/?cv=670&fc=176&productCategory=Voluntario" +
            "&callback=aHR0cDovL3d3dy5sYW5hY2lvbi5jb20uYXI=&ref=aHR0cDovL3FhLXN3Zy1sbjkubGFuYWNpb24uY29tLmFyL3N1c2NyaXBjaW9uL0EvMS8/Y3Y9NjcwJm" +
            "ZjPTE3NiZwcm9kdWN0Q2F0ZWdvcnk9Vm9sdW50YXJpbyZjYWxsYmFjaz1hSFIwY0RvdkwzZDNkeTVzWVc1aFkybHZiaTVqYjIwdVlYST0mcmVmPWFIUjBjRG92TDNGaExYTjNaeTFzYmprdWJHRnVZV05wY" +
            "jI0dVkyOXRMbUZ5TDNOMWMyTnlhV0pwY20xbEl3PT0=";
}
