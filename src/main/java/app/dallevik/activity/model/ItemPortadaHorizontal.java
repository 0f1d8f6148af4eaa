/*
 * Describes one item of a horizontal front-page strip: tipo gives the kind, and the other fields
 * hold the content for that kind, such as a Nota, an opinion or video Nota, a topic tag, a person,
 * a section color, accumulated info entries and a list of note ids.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemPortadaHorizontal;

import java.util.ArrayList;
import java.util.List;

public class ItemPortadaHorizontal {

    public TipoItemPortadaHorizontal tipo;

    public Nota nota;
    public TagTemaDelDia temasDelDia;
    public Persona personas;
    public Nota opinion;
    public Nota cajaVideo;
    public ColorSeccion colorSeccion;
    /**
     * Both lists start empty, so their getters return non-null until a setter stores null; the
     * getters hand out the live lists, and the setters keep the given list itself rather than a
     * copy, so changes by the caller show up here.
     */
    public List<AcumuladoInfo> acumulados = new ArrayList<>();
    public List<String> listaIdNota = new ArrayList<>();

    public TipoItemPortadaHorizontal getTipo() {
        return tipo;
    }

    public void setTipo(TipoItemPortadaHorizontal tipo) {
        this.tipo = tipo;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    public TagTemaDelDia getTemasDelDia() {
        return temasDelDia;
    }

    public void setTemasDelDia(TagTemaDelDia temasDelDia) {
        this.temasDelDia = temasDelDia;
    }

    public Persona getPersonas() {
        return personas;
    }

    public void setPersonas(Persona personas) {
        this.personas = personas;
    }

    public Nota getOpinion() {
        return opinion;
    }

    public void setOpinion(Nota opinion) {
        this.opinion = opinion;
    }

    public Nota getCajaVideo() {
        return cajaVideo;
    }

    public void setCajaVideo(Nota cajaVideo) {
        this.cajaVideo = cajaVideo;
    }

    public ColorSeccion getColorSeccion() {
        return this.colorSeccion;
    }

    public void setColorSeccion(ColorSeccion color) {
        this.colorSeccion = color;
    }

    public List<AcumuladoInfo> getAcumulados() {
        return acumulados;
    }

    public void setAcumulados(List<AcumuladoInfo> acumulados) {
        this.acumulados = acumulados;
    }

    public List<String> getListaIdNota() {
        return listaIdNota;
    }

    public void setListaIdNota(List<String> listaIdNota) {
        this.listaIdNota = listaIdNota;
    }
}
