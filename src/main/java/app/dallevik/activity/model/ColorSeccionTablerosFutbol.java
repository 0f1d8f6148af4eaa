/*
 * Each football scoreboard style pairs a text color with a separator color, both android.R.color
 * ids. Every getter returns one of the two, so all text getters of a style share colorTexto and
 * all separator getters share colorSeparador. For example, DEFAULT_DEPORTES.getGoles_local() gives
 * black and getSeparador_de_goles() gives darker_gray. getContenedor_tablero_portada and the
 * padding getter return 0 for every style. A new style only needs its two colors.
 */
package app.dallevik.activity.model;

/**
 * Colors of a football scoreboard on a portada item, per section style: light text on the dark bombas, dark text elsewhere.
 */
public enum ColorSeccionTablerosFutbol {

    BOMBA_PRINCIPALES(android.R.color.white, android.R.color.white),
    BOMBA_PRINCIPALES_DESTACADA(android.R.color.white, android.R.color.white),
    BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO(android.R.color.white, android.R.color.white),
    CANAL_DEPORTES(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_DEPORTES(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_DESTACADA_CON_ETIQUETA(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_PRINCIPALES(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_DEPORTES_DESTACADA(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_PRINCIPALES_DESTACADA(android.R.color.black, android.R.color.darker_gray);

    /** Color resource ids; 0 leaves the layout's own color. */
    public final int colorTexto;
    /**
     * Equal to colorTexto in the three white styles, darker_gray in the others.
     */
    public final int colorSeparador;

    ColorSeccionTablerosFutbol(int colorTexto, int colorSeparador) {
        this.colorTexto = colorTexto;
        this.colorSeparador = colorSeparador;
    }

    /**
     * The same 0 for every constant, so the style never changes this value.
     */
    public int getContenedor_tablero_portada() {
        return 0;
    }

    public int getEstado_separador() {
        return colorSeparador;
    }

    public int getSeparador_de_goles() {
        return colorSeparador;
    }

    public int getSeparador_de_goles_penales_portada() {
        return colorSeparador;
    }

    public int getSeparador_de_goles_portada() {
        return colorSeparador;
    }

    public int getEstado_separador_del_separador() {
        return colorSeparador;
    }

    public int getSeparador_goles_local_de_penal_fase_penales() {
        return colorSeparador;
    }

    public int getSeparador_goles_visitante_de_penal_fase_penales() {
        return colorSeparador;
    }

    public int getTiempo_estado() {
        return colorTexto;
    }

    public int getTiempo_tiempo() {
        return colorTexto;
    }

    public int getNombre_local() {
        return colorTexto;
    }

    public int getNombre_visitante() {
        return colorTexto;
    }

    public int getGoles_local() {
        return colorTexto;
    }

    public int getGoles_visitante() {
        return colorTexto;
    }

    public int getGoles_local_de_penal_fase_penales() {
        return colorTexto;
    }

    public int getGoles_local_durante_partido_fase_penales() {
        return colorTexto;
    }

    public int getGoles_visitante_durante_partido_fase_penales() {
        return colorTexto;
    }

    public int getGoles_visitante_de_penal_fase_penales() {
        return colorTexto;
    }

    /**
     * Also 0 for every constant, whatever the style.
     */
    public int getContenedor_tablero_portada_paddingBottom() {
        return 0;
    }
}
