/*
 * Gives each kind of section the color resources used to draw it and, for some sections, the
 * football and tennis scoreboard color sets. Each constant sets its values through one of the
 * private constructors, and any field that constructor does not set stays 0 or null. get()
 * resolves a type string by checking a few case-insensitive aliases first, then an exact-name map
 * filled when the class loads, and returns DEFAULT when neither matches, so it never returns null
 * for a non-null argument. All fields are public and some have setters, so a change to one
 * constant is visible to everyone who uses it.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ColorSeccion {

    /**
     * These three set none of the color resources, all 0, and carry only their football and tennis
     * scoreboard color sets.
     */
    BOMBA_PRINCIPALES(0, 0, 0, 0, 0, ColorSeccionTablerosFutbol.BOMBA_PRINCIPALES, ColorSeccionTablerosTenis.BOMBA_PRINCIPALES),
    BOMBA_PRINCIPALES_DESTACADA(0, 0, 0, 0, 0, ColorSeccionTablerosFutbol.BOMBA_PRINCIPALES_DESTACADA, ColorSeccionTablerosTenis.BOMBA_PRINCIPALES_DESTACADA),
    BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO(0, 0, 0, 0, 0, ColorSeccionTablerosFutbol.BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO, ColorSeccionTablerosTenis.BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO),
    CON_ETIQUETA_DESTACADA(0, 0, 0, R.color.cobertura_destacada_tema, 0, ColorSeccionTablerosFutbol.DEFAULT_DESTACADA_CON_ETIQUETA,ColorSeccionTablerosTenis.DEFAULT_DESTACADA_CON_ETIQUETA),
    CANAL_DEPORTES(0, 0, 0, R.color.home_deportes_color, 0, ColorSeccionTablerosFutbol.CANAL_DEPORTES,ColorSeccionTablerosTenis.CANAL_DEPORTES),
    /**
     * Five-argument form: the two scoreboard fields stay null, so getColorSeccionTableros() and
     * getColorSeccionTablerosTenis() return null for this constant and for the others below built
     * the same way.
     */
    CANAL_ESPECTACULOS(0, 0, 0, R.color.color_canal_espectaculo, 0),
    CANAL_NEGOCIOS(0, 0, 0, R.color.color_canal_negocio, 0),
    CANAL_VIDAYOCIO(0, 0, 0, R.color.color_canal_sociedad, 0),
    REVISTA_OHLALA(0, 0, 0, R.color.revista_ohlala, 0),
    ACU_LNMAS(0, 0, 0, R.color.color_acumulado_lnmas, 0),
    REVISTA_BRANDO(0, 0, 0, R.color.revista_brando, 0),
    REVISTA_HOLA(0, 0, 0, R.color.revista_hola, 0),
    REVISTA_JARDIN(0, 0, 0, R.color.revista_jardin, 0),
    REVISTA_LIVING(0, 0, 0, R.color.negro, 0),
    REVISTA_LUGARES(0, 0, 0, R.color.revista_lugares, 0),
    REVISTA_ROLLING(0, 0, 0, R.color.revista_rolling_acu, 0),
    CUMBRE_G20(0, 0, 0, R.color.cumbre_g20, 0),
    DEFAULT(0, 0, 0, R.color.cobertura_destacada_tema, 0, ColorSeccionTablerosFutbol.DEFAULT_PRINCIPALES,ColorSeccionTablerosTenis.DEFAULT_PRINCIPALES),
    /**
     * The football set is the highlighted variant while the tennis set is the plain
     * DEFAULT_PRINCIPALES, the same one DEFAULT uses.
     */
    DEFAULT_DESTACADA(0, 0, 0, R.color.cobertura_destacada_tema, 0, ColorSeccionTablerosFutbol.DEFAULT_PRINCIPALES_DESTACADA,ColorSeccionTablerosTenis.DEFAULT_PRINCIPALES),
    DEFAULT_DEPORTES(0, 0, 0, R.color.home_deportes_color, 0, ColorSeccionTablerosFutbol.DEFAULT_DEPORTES,ColorSeccionTablerosTenis.DEFAULT_DEPORTES),
    DEFAULT_DEPORTES_DESTACADA(0, 0, 0, R.color.home_deportes_color, 0, ColorSeccionTablerosFutbol.DEFAULT_DEPORTES_DESTACADA,ColorSeccionTablerosTenis.DEFAULT_DEPORTES),
    /**
     * Uses the business channel color but reuses the sports scoreboard color sets.
     */
    DEFAULT_COMUNIDAD_NEGOCIOS(0, 0, 0, R.color.color_canal_negocio, 0, ColorSeccionTablerosFutbol.DEFAULT_DEPORTES,ColorSeccionTablerosTenis.DEFAULT_DEPORTES),
    DEFAULT_COMUNIDAD_NEGOCIOS_DESTACADA(0, 0, 0, R.color.color_canal_negocio, 0, ColorSeccionTablerosFutbol.DEFAULT_DEPORTES_DESTACADA,ColorSeccionTablerosTenis.DEFAULT_DEPORTES);

    public int colorTitulo;
    public int colorTema;
    public int colorAutor;
    public int backgroundTema;
    public ColorSeccionTablerosFutbol colorSeccionTableros;
    public ColorSeccionTablerosTenis colorSeccionTablerosTenis;

    /**
     * No constructor sets this, so it reads 0 until setContenedor_tablero_portada_paddingBottom is
     * called.
     */
    public int contenedor_tablero_portada_paddingBottom;

    public String getTipo() {
        return tipo;
    }

    /**
     * Field initializers run before each constructor body, so tipo is the constant's own name when
     * the static block reads it as the map key.
     */
    public String tipo = name();
    public int colorPrimario;
    public int colorSeparador;

    public int getColorPrimario() {
        return colorPrimario;
    }

    /**
     * Built once when the class loads from each constant's getTipo(), its name. A tipo changed
     * afterwards is not reflected in this map.
     */
    public static final Map<String, ColorSeccion> lookup = new HashMap<String, ColorSeccion>();
    static {
        for (ColorSeccion s : EnumSet.allOf(ColorSeccion.class))
            lookup.put(s.getTipo(), s);
    }

    private ColorSeccion(int colorPrimario, int colorSeparador, ColorSeccionTablerosFutbol colorSeccionTableros, ColorSeccionTablerosTenis colorSeccionTablerosTenis){
        this.colorPrimario = colorPrimario;
        this.colorSeparador = colorSeparador;
        this.colorSeccionTableros = colorSeccionTableros;
        this.colorSeccionTablerosTenis = colorSeccionTablerosTenis;

    }
    /**
     * Used by the constants that carry scoreboard colors; backgroundTema is left at 0.
     */
    private ColorSeccion(int colorPrimario, int colorSeparador, int colorTitulo, int colorTema, int colorAutor, ColorSeccionTablerosFutbol colorSeccionTableros, ColorSeccionTablerosTenis colorSeccionTablerosTenis) {
        this.colorPrimario = colorPrimario;
        this.colorSeparador = colorSeparador;
        this.colorTitulo = colorTitulo;
        this.colorTema = colorTema;
        this.colorAutor = colorAutor;
        this.colorSeccionTableros = colorSeccionTableros;
        this.colorSeccionTablerosTenis = colorSeccionTablerosTenis;
    }

    /**
     * Used by the constants without scoreboard colors; both scoreboard fields stay null and
     * backgroundTema stays 0.
     */
    private ColorSeccion(int colorPrimario, int colorSeparador, int colorTitulo, int colorTema, int colorAutor) {
        this.colorPrimario = colorPrimario;
        this.colorSeparador = colorSeparador;
        this.colorTitulo = colorTitulo;
        this.colorTema = colorTema;
        this.colorAutor = colorAutor;
    }

    private ColorSeccion(int colorPrimario, int colorSeparador, int colorTitulo, int colorTema, int colorAutor, ColorSeccionTablerosFutbol colorSeccionTableros, ColorSeccionTablerosTenis colorSeccionTablerosTenis, int backgroundTema) {
        this.colorPrimario = colorPrimario;
        this.colorSeparador = colorSeparador;
        this.colorTitulo = colorTitulo;
        this.colorTema = colorTema;
        this.colorAutor = colorAutor;
        this.colorSeccionTableros = colorSeccionTableros;
        this.colorSeccionTablerosTenis = colorSeccionTablerosTenis;
        this.backgroundTema = backgroundTema;
    }

    public ColorSeccionTablerosTenis getColorSeccionTablerosTenis() {
        return colorSeccionTablerosTenis;
    }

    public int getColorTitulo() {
        return colorTitulo;
    }

    public int getColorSeparador() {
        return colorSeparador;
    }

    public int getColorTema() {
        return colorTema;
    }

    public int getColorAutor() {
        return colorAutor;
    }

    public int getColorBackgroundTema() {
        return backgroundTema;
    }

    public ColorSeccionTablerosFutbol getColorSeccionTableros() {
        return colorSeccionTableros;
    }

    /**
     * Replaces the football color set on the shared enum constant, which affects every caller, and
     * get() keeps returning that same changed constant.
     */
    public void setColorSeccionTableros(ColorSeccionTablerosFutbol colorSeccionTableros) {
        this.colorSeccionTableros = colorSeccionTableros;
    }

    public int getContenedor_tablero_portada_paddingBottom() {
        return contenedor_tablero_portada_paddingBottom;
    }

    /**
     * Mutates the shared constant, so the padding applies wherever this section is used.
     */
    public void setContenedor_tablero_portada_paddingBottom(int contenedor_tablero_portada_paddingBottom) {
        this.contenedor_tablero_portada_paddingBottom = contenedor_tablero_portada_paddingBottom;
    }

    /**
     * Aliases are matched ignoring case and take priority, for example "BOMBA_portada_normal"
     * returns BOMBA_PRINCIPALES and "Deportes" returns CANAL_DEPORTES. No alias exists for
     * BOMBA_PRINCIPALES_DESTACADA_SIN_FOTO or the magazine constants, so they need the exact
     * constant name: "REVISTA_HOLA" finds REVISTA_HOLA, but "revista_hola" misses the
     * case-sensitive map and gets DEFAULT. A null tipo throws NullPointerException.
     */
    public static ColorSeccion get(String tipo) {

        if (tipo.equalsIgnoreCase("bomba_PORTADA_NORMAL")) {
            return BOMBA_PRINCIPALES;
        } else if (tipo.equalsIgnoreCase("bomba_PORTADA_NORMAL_DESTACADA")) {
            return BOMBA_PRINCIPALES_DESTACADA;
        } else if (tipo.equalsIgnoreCase("espectaculos")) {
            return CANAL_ESPECTACULOS;
        } else if (tipo.equalsIgnoreCase("deportes")) {
            return CANAL_DEPORTES;
        } else if (tipo.equalsIgnoreCase("negocios")) {
            return CANAL_NEGOCIOS;
        } else if (tipo.equalsIgnoreCase("sociedad")) {
            return CANAL_VIDAYOCIO;
        } else {
            // Unknown types fall back to DEFAULT
            return lookup.containsKey(tipo) ? lookup.get(tipo): DEFAULT;
        }

    }

}
