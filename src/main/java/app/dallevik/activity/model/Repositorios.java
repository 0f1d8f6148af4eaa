/*
 * Holds a set of named string values read from JSON by Gson, one field per key, with plain
 * accessors and no logic. Keys missing from the JSON leave their fields null, so callers must
 * handle null.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class Repositorios {
    public String imagenes;
    public String contenidos;
    public String video;
    public String registracion;
    public String estadisticas;
    /**
     * resultados_1 to resultados_3 are separate keys, each mapped by its own field name.
     */
    public String resultados_1;
    public String resultados_2;
    public String resultados_3;
    @SerializedName("api-contenidos")
    public String api_contenidos;
    public String widgets;


    public String getImagenes() {
        return imagenes;
    }

    public void setImagenes(String imagenes) {
        this.imagenes = imagenes;
    }

    public String getContenidos() {
        return contenidos;
    }

    public void setContenidos(String contenidos) {
        this.contenidos = contenidos;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRegistracion() {
        return registracion;
    }

    public void setRegistracion(String registracion) {
        this.registracion = registracion;
    }

    public String getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(String estadisticas) {
        this.estadisticas = estadisticas;
    }

    public String getResultados_1() {
        return resultados_1;
    }

    public void setResultados_1(String resultados_1) {
        this.resultados_1 = resultados_1;
    }

    public String getResultados_2() {
        return resultados_2;
    }

    public void setResultados_2(String resultados_2) {
        this.resultados_2 = resultados_2;
    }

    public String getResultados_3() {
        return resultados_3;
    }

    public void setResultados_3(String resultados_3) {
        this.resultados_3 = resultados_3;
    }

    public String getApi_contenidos() {
        return api_contenidos;
    }

    public void setApi_contenidos(String api_contenidos) {
        this.api_contenidos = api_contenidos;
    }

    public String getWidgets() {
        return widgets;
    }

    public void setWidgets(String widgets) {
        this.widgets = widgets;
    }
}
