/*
 * Describes one row of a front-page list: tipoItemPortada gives the row's kind, and the other
 * fields carry the content that kind needs, such as a Nota or NotaItem, section tags, images,
 * colors, a header, an ad type, a preview or an attachment. Boolean flags toggle layout options,
 * with soportaTableros and soportaFotoAutor starting true and the others false. All state is
 * public and mutable, set through fields or setters by whoever builds the list, and isBloqueCanal
 * derives a channel-block test from seccionId.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Anexo;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;

import java.util.ArrayList;

public class ItemPortada {

    /**
     * No constructor fills anything, so each field stays null, 0 or its initializer until set, and
     * readers must allow for absent content.
     */
    public TipoItemPortada tipoItemPortada;
    public Nota nota;
    public NotaItem notaItem;
    public ArrayList<Tag> troncalList;
    public Imagen imagenSeccion;
    public Imagen image;
    public Tag tagSeccion;
    public Tag tagProducto;
    public ColorSeccion colorSeccion;
    /**
     * seccionId starts at 0, which isBloqueCanal counts as outside the channel range.
     */
    public int seccionId;
    public CabezalSeccion cabezalSeccion;
    public String publicidadTipo;
    public int tipoRecuadro;
    public boolean sacarSeparador;
    public int troncaldx = 0;
    public boolean soportaLNmas = false;
    /**
     * dejarSeparadorSeccion has a getter but can only be changed through direct field access.
     */
    public boolean dejarSeparadorSeccion = false;
    public boolean soportaTableros = true;
    public boolean soportaBajada = false;
    public boolean portadaApertura = false;
    public boolean soportaFotoAutor = true;
    public boolean bloqueOpinion = false;
    public Anticipo anticipo;
    public AnexoMobile anexoMobile;
    public String cabezalDescripcion;

    /**
     * anexoHomeMobile is of type Anexo from the CoreMVP package and is kept apart from
     * anexoMobile.
     */
    public Anexo anexoHomeMobile;

    public TipoItemPortada getTipoItemPortada() {
        return tipoItemPortada;
    }

    public void setTipoItemPortada(TipoItemPortada tipoItemPortada) {
        this.tipoItemPortada = tipoItemPortada;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    public NotaItem getNotaItem() {
        return notaItem;
    }

    public void setNotaItem(NotaItem notaItem) {
        this.notaItem = notaItem;
    }


    public int getSeccionId() {
        return this.seccionId;
    }

    public int getTipoRecuadro() {
        return this.tipoRecuadro;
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

    public CabezalSeccion getCabezalSeccion() {
        return cabezalSeccion;
    }

    public void setCabezalSeccion(CabezalSeccion cabezalSeccion) {
        this.cabezalSeccion = cabezalSeccion;
    }

    public Anticipo getAnticipo() {
        return anticipo;
    }

    public void setAnticipo(Anticipo anticipoItemPortada) {
        this.anticipo = anticipoItemPortada;
    }

    /**
     * Reads and writes the single anexoMobile field, despite the plural name.
     */
    public AnexoMobile getAnexoMobiles() {
        return anexoMobile;
    }

    public void setAnexoMobiles(AnexoMobile anexoMovilItemPortada) {
        this.anexoMobile = anexoMovilItemPortada;

    }

    /**
     * Any item with publicidadTipo set reports "publicidad", whatever nota holds. Otherwise the
     * label is built from nota's title, or from null when there is no nota.
     */
    @Override
    public String toString() {

        if (publicidadTipo != null) {
            return "publicidad";
        } else {
            return "nota :" + (nota != null ? nota.getTitulo() : null);
        }

    }

    public Imagen getImage() {
        return image;
    }

    public void setImage(Imagen image) {
        this.image = image;
    }

    public Imagen getImagenSeccion() {
        return imagenSeccion;
    }

    public void setImagenSeccion(Imagen imagen) {
        this.imagenSeccion = imagen;
    }

    public Tag getTagSeccion() {
        return tagSeccion;
    }

    public void setTagSeccion(Tag tagSeccion) {
        this.tagSeccion = tagSeccion;
    }

    public Tag getTagProducto() {
        return tagProducto;
    }

    public void setTagProducto(Tag itemTag) {
        this.tagProducto = itemTag;
    }

    public ColorSeccion getColorSeccion() {
        return colorSeccion;
    }

    public void setColorSeccion(ColorSeccion colorSeccion) {
        this.colorSeccion = colorSeccion;
    }

    public boolean getSacarSeparador() {
        return sacarSeparador;
    }

    public void setSacarSeparador(boolean sacarSeparador) {
        this.sacarSeparador = sacarSeparador;
    }

    public boolean getDejarSeparadorSeccion() {
        return this.dejarSeparadorSeccion;
    }

    public boolean isSoportaTableros() {
        return this.soportaTableros;
    }

    public void setSoportaTableros(boolean soportaTableros) {
        this.soportaTableros = soportaTableros;
    }

    public boolean isSoportaBajada() {
        return this.soportaBajada;
    }

    public void setSoportaBajada(boolean soportaBajada) {
        this.soportaBajada = soportaBajada;
    }

    public boolean isPortadaApertura() {
        return this.portadaApertura;
    }

    public void setPortadaApertura(boolean apertura) {
        this.portadaApertura = apertura;
    }

    public boolean isBloqueOpinion() {
        return this.bloqueOpinion;
    }

    public void setBloqueOpinion(boolean bloqueOpinion) {
        this.bloqueOpinion = bloqueOpinion;
    }

    public boolean isSoportaFotoAutor() {
        return this.soportaFotoAutor;
    }

    public void setSoportaFotoAutor(boolean soportaFotoAutor) {
        this.soportaFotoAutor = soportaFotoAutor;
    }

    /**
     * True for seccionId from 2000 up to but not including 3000: 2000 and 2999 qualify, 1999 and
     * 3000 do not.
     */
    public boolean isBloqueCanal() {
        return (this.seccionId >= 2000 && this.seccionId < 3000);
    }

    public void setSeccionId(int seccionID) {
        this.seccionId = seccionID;
    }

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setSoportaLNmas(Boolean soportaLNmas) {
        this.soportaLNmas = soportaLNmas;
    }

    public boolean isSoportaLNmas() {
        return this.soportaLNmas;
    }

    public ArrayList<Tag> getTroncalList() {
        return troncalList;
    }

    public void setTroncalList(ArrayList<Tag> troncalList) {
        this.troncalList = troncalList;
    }

    public int getTroncaldx() {
        return this.troncaldx;
    }

    public void setTroncaldx(int troncaldx) {
        this.troncaldx = troncaldx;
    }

    public String getCabezalDescripcion() {
        return this.cabezalDescripcion;
    }

    public void setCabezalDescripcion(String cabezalDescripcion) {
        this.cabezalDescripcion = cabezalDescripcion;
    }

    public Anexo getAnexoHomeMobile() {
        return anexoHomeMobile;
    }

    public void setAnexoHomeMobile(Anexo anexoHomeMobile) {
        this.anexoHomeMobile = anexoHomeMobile;
    }
}
