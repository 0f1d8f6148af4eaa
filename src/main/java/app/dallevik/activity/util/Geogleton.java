/*
 * Keeps one app-wide slot for the latest CurrentLocation: getInstance creates the single instance
 * on its first call, and the location stays null until setLocation is called.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input.CurrentLocation;

/**
 * Guarda la última ubicación informada del dispositivo, única para toda la aplicación.
 */
public class Geogleton {

    private static Geogleton instancia;

    private CurrentLocation location;

    private Geogleton() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized Geogleton getInstance() {
        if (instancia == null) {
            instancia = new Geogleton();
        }
        return instancia;
    }

    public CurrentLocation getLocation() {
        return location;
    }

    public void setLocation(CurrentLocation location) {
        this.location = location;
    }
}
