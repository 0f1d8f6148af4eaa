/*
 * Tennis counterpart of the football enum: each constant stores a text color and a separator color
 * as android.R.color ids. getEstado_separador returns the separator color and every name, score
 * and time getter returns the text color, so, for example, DEFAULT_PRINCIPALES gives black text
 * for all five sets. It has seven styles, without the two DESTACADA default styles that the
 * football enum has.
 */
package app.dallevik.activity.model;

/**
 * Colors of a tennis scoreboard on a portada item, per section style: light text on the dark bombas, dark text elsewhere.
 */
public enum ColorSeccionTablerosTenis {

    BOMBA_PRINCIPALES(android.R.color.white, android.R.color.white),
    BOMBA_PRINCIPALES_DESTACADA(android.R.color.white, android.R.color.white),
    BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO(android.R.color.white, android.R.color.white),
    CANAL_DEPORTES(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_DEPORTES(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_DESTACADA_CON_ETIQUETA(android.R.color.black, android.R.color.darker_gray),
    DEFAULT_PRINCIPALES(android.R.color.black, android.R.color.darker_gray);

    /** Color resource ids; 0 leaves the layout's own color. */
    public final int colorTexto;
    /**
     * White in the three white styles, darker_gray in the rest.
     */
    public final int colorSeparador;

    ColorSeccionTablerosTenis(int colorTexto, int colorSeparador) {
        this.colorTexto = colorTexto;
        this.colorSeparador = colorSeparador;
    }

    /**
     * The same 0 for every constant, independent of either stored color.
     */
    public int getTablero_tenis() {
        return 0;
    }

    public int getEstado_separador() {
        return colorSeparador;
    }

    public int getTiempo_tiempo() {
        return colorTexto;
    }

    public int getNombre_tenista_local() {
        return colorTexto;
    }

    public int getNombre_tenista_visitante() {
        return colorTexto;
    }

    public int getPuntos_general_local() {
        return colorTexto;
    }

    public int getPuntos_general_visitante() {
        return colorTexto;
    }

    public int getPuntos_1_set_local() {
        return colorTexto;
    }

    public int getPuntos_2_set_local() {
        return colorTexto;
    }

    public int getPuntos_3_set_local() {
        return colorTexto;
    }

    public int getPuntos_4_set_local() {
        return colorTexto;
    }

    public int getPuntos_5_set_local() {
        return colorTexto;
    }

    public int getPuntos_1_set_visitante() {
        return colorTexto;
    }

    public int getPuntos_2_set_visitante() {
        return colorTexto;
    }

    public int getPuntos_3_set_visitante() {
        return colorTexto;
    }

    public int getPuntos_4_set_visitante() {
        return colorTexto;
    }

    public int getPuntos_5_set_visitante() {
        return colorTexto;
    }

    /**
     * 0 for all constants, whatever the style.
     */
    public int getContenedor_tablero_portada_paddingBottom() {
        return 0;
    }
}
