package app.dallevik.activity.model;

import java.util.Arrays;
import java.util.List;

public class Constante {

    public static final String URL_DOMAIN_LA_NACION = "https://www.diario.example";
    public static final String URL_CLUB_LA_NACION_HOME = "https://club.example/";
    public static final String URL_QA_CLUB_LA_NACION_HOME = "https://qa-club.example/";

    /**
     * Paths, after the site's domain, of the pages that open in the services screen.
     */
    public static final String[] SERVICIOS_URL = {"dolar-hoy", "horoscopo", "feriados", "cartelera-de-cine", "cartelera-de-teatro"};

    /**
     * Counts of paragraphs after which a banner may go inside a nota.
     */
    public static final List<Integer> posicionesAceptadas = Arrays.asList(1, 4, 7, 9, 11);
}
