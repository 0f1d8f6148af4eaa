/*
 * Wraps the list of notification topics, which stays null until setTopicos is called and is
 * returned without a copy.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.notificaciones.model.TopicoNotificaciones;
import java.util.List;

public class Notificacion {

    public List<TopicoNotificaciones> topicos;

    public List<TopicoNotificaciones> getTopicos() {
        return topicos;
    }

    public void setTopicos(List<TopicoNotificaciones> topicos) {
        this.topicos = topicos;
    }

}
