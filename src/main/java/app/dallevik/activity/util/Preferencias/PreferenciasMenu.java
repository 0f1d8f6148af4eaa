package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import app.dallevik.activity.model.BloquesMenu;
import app.dallevik.activity.model.ContentItem;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.model.menu.BloqueMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Clase para guardar y obtener datos del menú de la aplicación desde las preferencias del
 * dispositivo.
 */
public class PreferenciasMenu extends Preferencias{

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_MENU";
    /**
     * This is a separate file with one key per section name (lowercased and stripped of accents)
     * that maps to that section's URL. borrarPreferenciasMenu does not clear it.
     */
    public static final String NOMBRE_PREFERENCIAS_SECCIONES = "SECCIONES_NOMBRE";
    public static final String SECCIONES_MENU = "SECCIONES_MENU";

    public static final String SECCIONES_MENU_JSON_BLOQUES = "SECCIONES_MENU_JSON_BLOQUES";



    public static final String LOG_TAG = PreferenciasMenu.class.getSimpleName();

    /**
     * Retorna la lista de secciones que contiene el menu guardadas en las preferencias.
     * @param contexto Contexto de la aplicación.
     * @return La lista de secciones que contiene el menu.
     */
    public static List<ItemMenu> obtener(Context contexto) {
        String strListaSecciones = obtenerString(NOMBRE_PREFERENCIAS ,contexto, SECCIONES_MENU );
        Gson gson = new Gson();
        Type tipo = new TypeToken<List<ItemMenu>>(){}.getType();
        // Gson returns null when the stored string is null or empty, so callers must handle a null
        // list.
        return gson.fromJson(strListaSecciones,tipo);
    }

    /**
     * Guarda la lista de secciones que contiene el menu.
     * @param contexto Contexto de la aplicación.
     * @param listaSecciones Lista de secciones que contiene el menu.
     */
    public static void guardar(Context contexto, String listaSecciones){
        // This is the inherited four-argument guardar, not this class's two-argument overload. The
        // same JSON is stored here and also in the SECCIONES_MENU_JSON_BLOQUES file.
        guardar(NOMBRE_PREFERENCIAS, contexto, SECCIONES_MENU, listaSecciones);

        guardarListBloques(contexto, listaSecciones);

        // Guardamos las URLs de las secciones a partir del JSON de los bloques.
        Gson gson = new Gson();
        // Jackson's TypeReference is used only to capture the generic type, which Gson accepts as
        // a plain java.lang.reflect.Type. Both raw copies are already written if this parse
        // throws.
        List<BloquesMenu> lstBloquesMenu = gson.fromJson(listaSecciones, new TypeReference<List<BloquesMenu>>(){}.getType());

        guardarUrlsParaLasSecciones(lstBloquesMenu, contexto);
    }

    public static void guardarUrlsParaLasSecciones(List<BloquesMenu> pBloquesMenu, Context pContexto) {
        // The list must be non-null. Blocks with content must have a non-null name, and items must
        // have a non-null name.
        for(BloquesMenu bloquesMenu: pBloquesMenu){
            if(bloquesMenu.getContent() != null) {
                // Only the block named "Secciones", compared case-insensitively, contributes URLs.
                // All other blocks are ignored.
                if (bloquesMenu.getNombre().equalsIgnoreCase("Secciones")) {
                    for (ContentItem itemSeccion : bloquesMenu.getContent()) {
                        String nombreSeccion = itemSeccion.getNombre().toLowerCase().trim();
                        // Lowercasing runs first, so uppercase accented vowels are also replaced.
                        // For example, " Economía " becomes "economia". The letters ñ and ü are
                        // left unchanged.
                        nombreSeccion = nombreSeccion.replaceAll("á", "a").replaceAll("é", "e").replaceAll("í", "i").replaceAll("ó", "o").replaceAll("ú", "u");

                        // "mundo" is also saved under the alias "el mundo", so both lookups
                        // resolve to the same URL.
                        if (nombreSeccion.equals("mundo")) {
                            guardar(NOMBRE_PREFERENCIAS_SECCIONES, pContexto, "el mundo", itemSeccion.getUrl());
                        }

                        // If two sections normalize to the same name, the later one overwrites the
                        // earlier URL.
                        guardar(NOMBRE_PREFERENCIAS_SECCIONES, pContexto, nombreSeccion, itemSeccion.getUrl());
                    }
                }
            }
        }
    }

    public static String obtenerUrlSeccion(Context pContexto, String pSeccionAbuscar){
        // The key is not normalized here. Callers must pass the lowercased, accent-stripped name
        // that was used when saving.
        String url = obtenerString(NOMBRE_PREFERENCIAS_SECCIONES, pContexto, pSeccionAbuscar);

        return url;
    }

    /**
     * Borra todas las preferencias creadas por esta clase.
     * @param pContext Contexto de la aplicación.
     */
    public static void borrarPreferenciasMenu(Context pContext){
        // This clears only PREFERENCIAS_MENU. The section URL file and the bloques JSON file keep
        // their contents.
        borrarPreferencias(NOMBRE_PREFERENCIAS,pContext);
    }


    /**
     * Guarda la lista de Bloques, en formato json.
     * @param pContexto         Contexto de la aplicación.
     * @param pBloquesMenuJson  Lista de Bloques que vienen en formato JSON
     */
    public static void guardarListBloques(Context pContexto, String pBloquesMenuJson){
        // The JSON is stored in a file whose name is the same as its key, apart from the other
        // menu data.
        guardar(SECCIONES_MENU_JSON_BLOQUES, pContexto, SECCIONES_MENU_JSON_BLOQUES, pBloquesMenuJson);
    }

    /**
     * Devuelve la listado de bloques, en formato json, para las ultimas configuraciones guardadas.
     * @param pContexto     Contexto de la aplicación.
     */
    public static String getListBloquesJson(Context pContexto){
        return obtenerString(SECCIONES_MENU_JSON_BLOQUES,pContexto,SECCIONES_MENU_JSON_BLOQUES);
    }


    public static void guardarMenuSections(String PREFERENCIES, Context pContext, String SECTION, List<BloqueMenu> pListBloquesMenu){
        // The explicit Preferencias qualifier is required. This static method hides the parent's
        // method of the same signature, so an unqualified call would invoke itself endlessly.
        Preferencias.guardarMenuSections(PREFERENCIES, pContext, SECTION, pListBloquesMenu);
    }

    public static List<BloqueMenu> obtenerMenuSections(String PREFERENCIES, Context pContext, String SECTION){
        return Preferencias.obtenerMenuSections(PREFERENCIES, pContext, SECTION);
    }
}
