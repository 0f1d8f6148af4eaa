/*
 * Holds home parameters read by Gson, with each JSON key matching a field name and plain accessors
 * around them. Absent numeric keys leave 0, and an absent mostrar_play leaves false.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.Expose;

public class Parametro {

    @Expose
    public String titulo_home;
    @Expose
    public long imagen_destacar;
    @Expose
    public long encuentro_destacar;
    @Expose
    public String resumen_home;
    @Expose
    public boolean mostrar_play;

    public String getTitulo_home() {
        return titulo_home;
    }

    public void setTitulo_home(String titulo_home) {
        this.titulo_home = titulo_home;
    }

    public long getImagen_destacar() {
        return imagen_destacar;
    }

    public void setImagen_destacar(long imagen_destacar) {
        this.imagen_destacar = imagen_destacar;
    }

    /**
     * Returns encuentro_destacar despite the different name; setEncuentro_destacar is its matching
     * setter.
     */
    public long encuentro_destacado() {
        return encuentro_destacar;
    }

    public void setEncuentro_destacar(long encuentro_destacar) {
        this.encuentro_destacar = encuentro_destacar;
    }

    public String getResumen_home() {
        return resumen_home;
    }

    public void setResumen_home(String resumen_home) {
        this.resumen_home = resumen_home;
    }

    public boolean isMostrar_play() {
        return mostrar_play;
    }

    public void setMostrar_play(boolean mostrar_play) {
        this.mostrar_play = mostrar_play;
    }
}
