/*
 * Describes one row of an accumulated list: a mutable holder for the note, author, attachment or
 * section header the row shows, plus flags that tune how it is drawn. The tipoItemAcumulado value
 * selects the row kind, and that enum's getViewHolder builds the matching view holder. Objects
 * start from the no-argument constructor with the declared defaults. They are then filled through
 * the public fields or the setters, which touch the same fields. isBloqueCanal is the only member
 * that derives a value rather than returning a stored one.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import app.dallevik.activity.model.AnexoMobile;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.ColorSeccion;
import app.dallevik.activity.model.NotaItem;

/**
 * Clase que representa un item dentro del acumulado.
 */
public class ItemAcumulado {
    public NotaItem notaItem;
    /**
     * Null until set; the enum it holds decides, through its getViewHolder, which layout and view
     * holder the row gets.
     */
    public TipoItemAcumulado tipoItemAcumulado;
    public app.dallevik.activity.model.Autor infoAutor;
    public AnexoMobile anexoMobile;
    public CabezalSeccion cabezalSeccion;
    public int tipoRecuadro;
    public String publicidadTipo;
    public ColorSeccion colorSeccion;
    /**
     * Of the boolean flags, only soportaTableros and soportaFotoAutor start true; the rest start
     * false.
     */
    public boolean sacarSeparador;
    public boolean mostrarBotonReintentar = false;
    public boolean soportaLNmas = false;
    /**
     * Defaults to 0, which isBloqueCanal treats as outside the canal range.
     */
    public int seccionId;
    public boolean dejarSeparadorSeccion = false;
    public boolean soportaTableros = true;
    public boolean soportaBajada = false;
    public boolean portadaDeTema = false;
    public boolean soportaFotoAutor = true;
    public boolean bloqueOpinion = false;



    public TipoItemAcumulado getTipoItemAcumulado() {
        return tipoItemAcumulado;
    }

    public void setTipoItemAcumulado(TipoItemAcumulado tipoItemAcumulado) {
        this.tipoItemAcumulado = tipoItemAcumulado;
    }

    public NotaItem getNotaItem() {
        return notaItem;
    }

    public app.dallevik.activity.model.Autor getInfoAutor() {
        return infoAutor;
    }

    public void setInfoAutor(app.dallevik.activity.model.Autor infoAutor) {
        this.infoAutor = infoAutor;
    }

    public void setNotaItem(NotaItem notaItem) {
        this.notaItem = notaItem;
    }

    public int getSeccionId() {
        return seccionId;
    }

    public int getTipoRecuadro() {
        return tipoRecuadro;
    }

    public void setTipoRecuadro(int tipoRecuadro) {
        this.tipoRecuadro = tipoRecuadro;
    }

    public String getPublicidadTipo() {
        return publicidadTipo;
    }

    public void setPublicidadTipo(String publicidadTipo) {
        this.publicidadTipo = publicidadTipo;
    }

    public ColorSeccion getColorSeccion() {
        return colorSeccion;
    }

    public void setColorSeccion(ColorSeccion colorSeccion) {
        this.colorSeccion = colorSeccion;
    }

    /**
     * Both separator getters use a get prefix, unlike the is prefix of the other boolean getters.
     */
    public boolean getSacarSeparador() { return sacarSeparador; }

    public void setSacarSeparador(boolean sacarSeparador) { this.sacarSeparador = sacarSeparador; }

    /**
     * dejarSeparadorSeccion has no setter, so it changes only through its public field.
     */
    public boolean getDejarSeparadorSeccion() { return dejarSeparadorSeccion; }

    /**
     * Sets nothing itself, so every field keeps the default declared above.
     */
    public ItemAcumulado(){}

    public boolean isSoportaTableros() {
        return soportaTableros;
    }

    public void setSoportaTableros(boolean soportaTableros) {
        this.soportaTableros = soportaTableros;
    }

    public boolean isSoportaBajada() {
        return soportaBajada;
    }

    public void setSoportaBajada(boolean soportaBajada) {
        this.soportaBajada = soportaBajada;
    }

    public boolean isPortadaDeTema() {
        return portadaDeTema;
    }

    public void setPortadaDeTema(boolean portadaDeTema) {
        this.portadaDeTema = portadaDeTema;
    }

    public boolean isBloqueOpinion() {
        return bloqueOpinion;
    }

    public void setBloqueOpinion(boolean bloqueOpinion){
        this.bloqueOpinion = bloqueOpinion;
    }
    public boolean isSoportaFotoAutor() {
        return soportaFotoAutor;
    }

    public void setSoportaFotoAutor(boolean soportaFotoAutor) {
        this.soportaFotoAutor = soportaFotoAutor;
    }

    // Las secciones de canal usan ids entre 2000 y 2999
    public boolean isBloqueCanal() {

        // Half-open range: 2000 and 2999 give true, while 3000 and 1999 give false, and so does
        // the default 0.
        return seccionId >= 2000 && seccionId < 3000;
    }

    public void setSeccionId(int seccionId) {
        this.seccionId = seccionId;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setSoportaLNmas(Boolean soportaLNmas) {
        this.soportaLNmas = soportaLNmas;
    }

    /**
     * indica si el item se puede mostrar un boton de reintentar al final de la lista.
     * @return {@code true} si el item debe dar lugar para mostrar el boton de reintentar,
     * {@code false} si no tiene que tener boton.
     */
    public boolean isMostrarBotonReintentar() {
        return mostrarBotonReintentar;
    }

    public void setMostrarBotonReintentar(boolean mostrarBotonReintentar) {
        this.mostrarBotonReintentar = mostrarBotonReintentar;
    }

    public AnexoMobile getAnexoMobile() {
        return anexoMobile;
    }

    public void setAnexoMobile(AnexoMobile anexoMobile) {
        this.anexoMobile = anexoMobile;
    }

    public boolean isSoportaLNmas() {
        return soportaLNmas;
    }

    public CabezalSeccion getCabezalSeccion() { return cabezalSeccion; }

    public void setCabezalSeccion(CabezalSeccion cabezalSeccion) { this.cabezalSeccion = cabezalSeccion; }
}
