/*
 * Describes how a section header is drawn: either as an image resource with a secondary value, or
 * as a text title with a text size and left, top and bottom margins. Each constant chooses its
 * kind by which private constructor it calls, and the fields of the other kind stay at 0 or null.
 * get() turns a type string into a constant by first checking a fixed set of case-insensitive
 * aliases and then an exact-name map built when the class loads. Fields are public and have
 * setters, so a change to one constant is seen by every caller that uses it.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CabezalSeccion {
    CANAL_DEPORTES(R.drawable.deportes, 2),
    CANAL_ESPECTACULOS(R.drawable.espectaculos, 2),
    CANAL_IDEAS(R.drawable.ideas, 2),
    CANAL_NEGOCIOS(R.drawable.negocios, 2),
    CANAL_VIDAYOCIO(R.drawable.lifestyle, 2),
    CANAL_AFONDO(R.drawable.a_fondo, 2),
    CANAL_LNCORRE(R.drawable.ln_corre, 2),
    CANAL_CANCHALLENA(R.drawable.canchallena, 2),
    /**
     * Text-style header with an empty title; get() has no alias for it, so only the exact name
     * "CANAL_CATEGORIA" finds it through the lookup map.
     */
    CANAL_CATEGORIA("", 27,21,20,21),
    BLOQUE_TITULARES("Actualidad",27,21,20,21),
    /**
     * Image-style headers like this one and BLOQUE_BLANCO have no alias in get(), so they are
     * found only by their exact constant name.
     */
    BLOQUE_SOLO_LN(R.drawable.solo_ln_cabezal, 2),
    BLOQUE_BLANCO( R.drawable.fondo_caja_centro, 2),
    BLOQUE_HISTORIAS("Historias", 27,25,20,17),
    BLOQUE_POLITICA("Política", 27,21,20,21),
    BLOQUE_OPINION("Opinión", 27,25,20,15),
    BLOQUE_PROGRAMAS("PROGRAMACIÓN", 12,21,31,7);
    /**
     * Keyed by getTipo(), the constant's name, and filled once when the class loads.
     */
    public static final Map<String, CabezalSeccion> lookup = new HashMap<String, CabezalSeccion>();

    static {
        for (CabezalSeccion s : EnumSet.allOf(CabezalSeccion.class))
            lookup.put(s.getTipo(), s);
    }

    public int srcImagenSeccion;
    /**
     * Field initializers run before either constructor body, so every constant starts with tipo
     * equal to its own name, which the static block uses as its map key.
     */
    public String tipo = name();
    public int colorSecundario;
    public String titulo;
    public int textSize;
    public int marginLeft;
    public int marginTop;
    public int marginBottom;


    public String getTipo() {
        return tipo;
    }

    public int getSrcImagenSeccion() {
        return srcImagenSeccion;
    }

    /**
     * Used by the text-style constants; srcImagenSeccion and colorSecundario stay 0.
     */
    private CabezalSeccion(String titulo, int textSize, int marginLeft, int marginTop, int marginBottom) {
        this.titulo = titulo;
        this.textSize = textSize;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }
    /**
     * Used by the image-style constants; titulo stays null and the text size and margins stay 0.
     */
    private CabezalSeccion(int srcImagenSeccion, int colorSecundario) {

        this.srcImagenSeccion = srcImagenSeccion;
        this.colorSecundario = colorSecundario;
    }


    public String getTitulo() {
        return titulo;
    }

    /**
     * Changes the shared enum constant for the whole process, not a copy.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }



    /**
     * Aliases are matched ignoring case and win over the map; for example "Sociedad" returns
     * CANAL_VIDAYOCIO. Any other string must equal a constant name exactly: "CANAL_IDEAS" returns
     * CANAL_IDEAS, while "canal_ideas" matches no alias and no key, so it returns null. A null
     * tipo throws NullPointerException on the first equalsIgnoreCase call.
     */
    public static CabezalSeccion get(String tipo) {

        if (tipo.equalsIgnoreCase("canchallena")) {
            return CANAL_CANCHALLENA;
        } else if (tipo.equalsIgnoreCase("aFondo")) {
            return CANAL_AFONDO;
        } else if (tipo.equalsIgnoreCase("lnCorre")) {
            return CANAL_LNCORRE;
        } else if (tipo.equalsIgnoreCase("espectaculos")) {
            return CANAL_ESPECTACULOS;
        } else if (tipo.equalsIgnoreCase("deportes")) {
            return CANAL_DEPORTES;
        } else if (tipo.equalsIgnoreCase("negocios")) {
            return CANAL_NEGOCIOS;
        } else if (tipo.equalsIgnoreCase("ideas")) {
            return CANAL_IDEAS;
        } else if (tipo.equalsIgnoreCase("sociedad")) {
            return CANAL_VIDAYOCIO;
        } else if (tipo.equalsIgnoreCase("opinion")) {
            return BLOQUE_OPINION;
        } else if (tipo.equalsIgnoreCase("historias")) {
            return BLOQUE_HISTORIAS;
        } else if (tipo.equalsIgnoreCase("politica")) {
            return BLOQUE_POLITICA;
        } else if (tipo.equalsIgnoreCase("titulares")) {
            return BLOQUE_TITULARES;
        } else if (tipo.equalsIgnoreCase("programas")) {
            return BLOQUE_PROGRAMAS;
        }else{
            return lookup.get(tipo);
        }

    }
}
