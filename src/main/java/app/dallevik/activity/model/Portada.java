/*
 * Models the home as a type tag and a list of sections read by Gson, and can frame that list with
 * advertising sections. agregarPublicidad inserts sections built by crearSeccionPublicidad, but
 * only when it is given a context and the banners feature is on.
 */
package app.dallevik.activity.model;

import android.content.Context;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Portada {
    public static final String LOG_TAG = "Portada";

    @SerializedName("_t")
    public String tipo;

    @SerializedName("items")
    public List<Seccion> secciones;

    public List<Seccion> getSecciones() {
        return secciones;
    }

    public void setSecciones(List<Seccion> secciones) {
        this.secciones = secciones;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }


    /**
     * With a non-empty list, 3 sections become 5: top at index 0 and caja1_app at index 4. The
     * list must be mutable, and each call adds another pair. An empty or null list is left
     * untouched.
     */
    public void agregarPublicidad(Context context) {
        if (context != null) {
            if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "banners")) {
                if (secciones != null && !secciones.isEmpty()) {
                    secciones.add(0, crearSeccionPublicidad("top"));
                    secciones.add(secciones.size(), crearSeccionPublicidad("caja1_app"));
                }
            } else {
                CustomLog.e(LOG_TAG, "No se carg\u00f3 la apertura");
            }

        } else {
            CustomLog.e(LOG_TAG, "agregarPublicidad: No hay contexto");
        }
    }

    /**
     * Builds a Seccion named publicidad that carries the given publicidadTipo.
     */
    public Seccion crearSeccionPublicidad(String publicidadTipo) {
        Seccion seccion = new Seccion();
        seccion.setNombre("publicidad");
        seccion.setPublicidadTipo(publicidadTipo);
        return seccion;
    }

}
