/*
 * Stores the base URLs received as a list of id and URL pairs, so other code can read each one
 * either by a fixed key or by its numeric id. guardar writes ids 1 to 11 to their own named keys
 * and also collects every pair into a map saved under URL_BY_ID. The obtener methods read those
 * named keys back, and obtenerUrlByID reloads the map.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import app.dallevik.activity.model.ChildUrlBases;

import java.util.HashMap;
import java.util.List;

public class PreferenciasRepositorios extends Preferencias {

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_REPOSITORIOS_LN8";
    public static final String REPOSITORIO_CONTENIDOS = "REPOSITORIO_DATOS_LN8";
    public static final String REPOSITORIO_API_CONTENIDOS = "REPOSITORIO_API_CONTENIDOS";
    public static final String REPOSITORIO_IMAGENES = "REPOSITORIO_IMAGENES_LN8";
    public static final String REPOSITORIO_VIDEO = "REPOSITORIO_VIDEO_LN8";
    public static final String REPOSITORIO_REGISTRACION = "REPOSITORIO_REGISTRACION_LN8";
    public static final String REPOSITORIO_WIDGET_OPTA = "REPOSITORIO_WIDGET_OPTA";
    public static final String REPOSITORIO_ESTADISTICAS = "REPOSITORIO_ESTADISTICAS";
    public static final String REPOSITORIO_CODIGO_CONTROL = "REPOSITORIO_CODIGO_CONTROL";
    public static final String REPOSITORIO_TABLEROS = "REPOSITORIO_TABLEROS";
    public static final String URL_DINAMICA_PAYWALL_CANAL = "URL_DINAMICA_PAYWALL_CANAL";
    public static final String URL_DINAMICA_TERMINNOS_CONDICIONES = "URL_DINAMICA_TERMINNOS_CONDICIONES";
    /**
     * Key of the id-to-URL map; it is passed to saveMap and loadMap without NOMBRE_PREFERENCIAS.
     */
    public static final String URL_BY_ID = "URL_BY_ID";

    public static void guardar(Context context, List<ChildUrlBases> repo) {

        // Every entry goes into this map, including ids that have no named key; for a duplicate id
        // the later entry wins, both here and in its named key.
        HashMap<Integer, String > map = new HashMap<>();

        for(ChildUrlBases datoRepo: repo){
            map.put(datoRepo.getId(),datoRepo.getUrl());
            // Case numbers do not follow the declaration order of the constants: 5 is the Opta
            // widget and 6 is registration. Ids outside 1 to 11 match no case, so id 12, for
            // example, is reachable only through obtenerUrlByID.
            switch (datoRepo.getId()) {
                case 1:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_CONTENIDOS, datoRepo.getUrl());
                    break;
                case 2:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_API_CONTENIDOS, datoRepo.getUrl());
                    break;
                case 3:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_IMAGENES, datoRepo.getUrl());
                    break;
                case 4:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_VIDEO, datoRepo.getUrl());
                    break;
                case 5:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_WIDGET_OPTA, datoRepo.getUrl());
                    break;
                case 6:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_REGISTRACION, datoRepo.getUrl());
                    break;
                case 7:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_ESTADISTICAS, datoRepo.getUrl());
                    break;
                case 8:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_CODIGO_CONTROL, datoRepo.getUrl());
                    break;
                case 9:
                    guardar(NOMBRE_PREFERENCIAS, context, REPOSITORIO_TABLEROS, datoRepo.getUrl());
                    break;
                case 10:
                    guardar(NOMBRE_PREFERENCIAS, context, URL_DINAMICA_PAYWALL_CANAL, datoRepo.getUrl());
                    break;
                case 11:
                    guardar(NOMBRE_PREFERENCIAS, context, URL_DINAMICA_TERMINNOS_CONDICIONES, datoRepo.getUrl());
                    break;
            }
        }

        // Saved once after the loop, holding only this call's entries. Named keys for ids absent
        // from the list are not written here, so they keep earlier values. An empty list saves an
        // empty map and writes no named key.
        saveMap(context, URL_BY_ID, map);

    }

    /**
     * Loads the whole map on every call and looks up the id. An id missing from the last saved
     * list gives null, as Map.get does for an absent key.
     */
    public static String obtenerUrlByID(Context context, Integer id){
        java.util.Map<Integer, String> map = loadMap(URL_BY_ID, context);
        return  map.get(id);
    }

    /**
     * Reads the URL stored for id 1; the readers below follow ids 2 to 11 in the same order as the
     * switch cases.
     */
    public static String obtenerUrlBaseDeDatos(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_CONTENIDOS);
    }

    public static String obtenerUrlBaseDeApiContenidos(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_API_CONTENIDOS);
    }

    public static String obtenerUrlBaseDeImagenes(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_IMAGENES);
    }

    public static String obtenerUrlBaseDeVideos(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_VIDEO);
    }

    public static String obtenerUrlBaseDeWidgetOpta(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_WIDGET_OPTA);
    }

    public static String obtenerUrlBaseDeRegistracion(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_REGISTRACION);
    }

    public static String obtenerUrlBaseDeEstadisticas(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_ESTADISTICAS);
    }

    public static String obtenerUrlBaseDeCodigoControl(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_CODIGO_CONTROL);
    }

    public static String obtenerUrlBaseDeTableros(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, REPOSITORIO_TABLEROS);
    }

    /**
     * Id 10 of the list, stored under URL_DINAMICA_PAYWALL_CANAL.
     */
    public static String obtenerURLPaywall(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, URL_DINAMICA_PAYWALL_CANAL);
    }

    /**
     * Id 11. The key constant and its string both keep the TERMINNOS spelling, so changing the
     * string would stop this reader from finding values saved before.
     */
    public static String obtenerURLTerminosYCondiciones(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, URL_DINAMICA_TERMINNOS_CONDICIONES);
    }

}
