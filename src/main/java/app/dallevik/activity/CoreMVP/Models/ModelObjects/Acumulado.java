/*
 * Holds one accumulated listing: its title, page number, type code, items, a pagination flag, a
 * topic tag and attached instantiable annexes. It exposes these only through plain getters and
 * setters, with no logic between fields.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import app.dallevik.activity.model.Tag;

import java.util.List;

public class Acumulado {

    /**
     * Starts as an empty string, so getTitulo returns "" rather than null until set.
     */
    public String titulo = "";
    public int pagina;
    /**
     * Starts at 0 unless set; pagina also starts at 0 as the int default.
     */
    public int tipoAcumulado = 0;

    /**
     * Stays null until set; callers must check before iterating. anexoInstanciables behaves the
     * same.
     */
    public List<ItemAcumulado> listaItemAcumulado;
    /**
     * Starts false, so a listing is not paginated unless this is set.
     */
    public boolean paginar = false;
    public Tag tema;

    public List<AnexoInstanciable> anexoInstanciables;


    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getTipoAcumulado() {
        return tipoAcumulado;
    }

    public void setTipoAcumulado(int tipoAcumulado) {
        this.tipoAcumulado = tipoAcumulado;
    }

    public int getPagina() {
        return pagina;
    }

    public void setPagina(int pagina) {
        this.pagina = pagina;
    }

    public List<ItemAcumulado> getListaItemAcumulado() {
        return listaItemAcumulado;
    }

    public void setListaItemAcumulado(List<ItemAcumulado> listaItemAcumulado) {
        this.listaItemAcumulado = listaItemAcumulado;
    }

    public boolean isPaginar() {
        return paginar;
    }

    public void setPaginar(boolean paginar) {
        this.paginar = paginar;
    }

    public Tag getTema() {
        return tema;
    }

    public void setTema(Tag tema) {
        this.tema = tema;
    }

    public List<AnexoInstanciable> getAnexoInstanciables() {
        return anexoInstanciables;
    }
    public void setAnexoInstanciables(List<AnexoInstanciable> anexoInstanciables) {
        this.anexoInstanciables = anexoInstanciables;
    }
}
