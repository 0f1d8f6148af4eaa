/*
 * Turns server JSON for football, tennis and basketball matches into the model objects the caller
 * passes in, plus lists of players and of tennis points. Each parseEncuentro method writes into
 * the instance it receives and returns that same instance. It fills the common fields first (id,
 * state, time, start time, stadium), then the two sides. A JSONException part-way is only printed,
 * so the fields set before the failure stay and the rest keep their earlier values. The list
 * helpers do not catch anything, so a JSONException reaches their caller.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.model.encuentros.Futbolista;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.model.encuentros.Tanto;
import app.dallevik.activity.model.encuentros.TenistaPartido;
import app.dallevik.activity.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorDeEncuentros {

    /**
     * Builds one Futbolista per array element, in order; getJSONObject throws if an element is not
     * an object, and that JSONException ends the whole parse.
     */
    public static List<Futbolista> parseFutbolistas(JSONArray jfutbolistas) throws JSONException {
        List<Futbolista> lista = new ArrayList<Futbolista>();

        for(int i=0; i< jfutbolistas.length(); i++){
            lista.add(new Futbolista( jfutbolistas.getJSONObject(i)));
        }

        return lista;
    }

    /**
     * Same shape as parseFutbolistas but for TenistaPartido; an empty array gives an empty list,
     * not null.
     */
    public static List<TenistaPartido> parseTenistas(JSONArray jTenistas) throws JSONException {
        List<TenistaPartido> lista = new ArrayList<TenistaPartido>();
        for(int i=0; i< jTenistas.length(); i++){
            lista.add(new TenistaPartido( jTenistas.getJSONObject(i)));
        }

        return lista;
    }

    /**
     * Precondition: getEstado(), getVisitante() and getLocal() of the given match must return
     * non-null objects, since they are written to directly. The visiting side is read before the
     * local one, so an exception while reading it leaves the local side unchanged.
     */
    public static PartidoDeFutbol parseEncuentroFutbol(PartidoDeFutbol partidoDeFutbol, JSONObject jsonEncuentro) {
        try {
            partidoDeFutbol.setId(jsonEncuentro.getInt("id"));
            partidoDeFutbol.getEstado().setId(jsonEncuentro.getInt("estado"));
            partidoDeFutbol.setTiempo(jsonEncuentro.getInt("tiempo"));

            // Only a time of day comes from "inicio_tiempo"; the date part is today's date from
            // DateUtils, so the text handed on is "<today> <inicio_tiempo>" and must fit the
            // "yyyy-MM-dd kk:mm" pattern below.
            String horaPartido = DateUtils.fechaAString(Calendar.getInstance().getTime()).concat(" ").concat(jsonEncuentro.getString("inicio_tiempo"));
            partidoDeFutbol.getEstado().setHora(DateUtils.obtenerFechaDeString(horaPartido, "yyyy-MM-dd kk:mm"));

            // getJSONObject throws JSONException when the key is absent or not an object; that
            // jumps to the catch and skips both teams.
            if (jsonEncuentro.getJSONObject("estadio") != null)
                partidoDeFutbol.setNombreEstadio(jsonEncuentro.getJSONObject("estadio").getString("nombre"));

            if (jsonEncuentro.getJSONObject("visitante") != null) {
                JSONObject jsonVisitante = jsonEncuentro.getJSONObject("visitante");
                // optInt gives 0 when "goles" is missing or not a number, so a team with no goals
                // field shows 0.
                partidoDeFutbol.getVisitante().setGolesCant(jsonVisitante.optInt("goles"));

                 /*Campo para mostrar la cantidad de goles si fue a penal*/
                if(jsonVisitante.has("golesPenal")) {
                    // "golesPenal" has three cases: absent leaves the stored value untouched, ""
                    // stores 0, any other text is parsed. Text that is not a number throws
                    // NumberFormatException, which the JSONException catch does not handle, so it
                    // reaches the caller.
                    if(jsonVisitante.getString("golesPenal").equals("")) {
                        partidoDeFutbol.getVisitante().setGolesPenal(0);
                    }
                    else {
                        partidoDeFutbol.getVisitante().setGolesPenal(Integer.valueOf(jsonVisitante.getString("golesPenal")));
                    }
                }
                partidoDeFutbol.getVisitante().setNombreEquipo(jsonVisitante.getString("nombre"));
                partidoDeFutbol.getVisitante().setId(jsonVisitante.getInt("id"));
            }

            if (jsonEncuentro.getJSONObject("local") != null) {
                JSONObject jsonLocal = jsonEncuentro.getJSONObject("local");
                partidoDeFutbol.getLocal().setGolesCant(jsonLocal.optInt("goles"));

                if(jsonLocal.has("golesPenal")) {
                    if(jsonLocal.getString("golesPenal").equals("")) {
                        partidoDeFutbol.getLocal().setGolesPenal(0);
                    }
                    else {
                        partidoDeFutbol.getLocal().setGolesPenal(Integer.valueOf(jsonLocal.getString("golesPenal")));
                    }
                }
                partidoDeFutbol.getLocal().setNombreEquipo(jsonLocal.getString("nombre"));
                partidoDeFutbol.getLocal().setId(jsonLocal.getInt("id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return partidoDeFutbol;
    }

    /**
     * Same flow as the football parser, except the local player is read before the visitor and
     * every numeric or boolean field of a side is read as text and converted here.
     */
    public static PartidoDeTenis parseEncuentroTenis(PartidoDeTenis partidoDeTenis, JSONObject jsonEncuentro) {

        try {
            partidoDeTenis.setId(jsonEncuentro.getInt("id"));
            partidoDeTenis.getEstado().setId(jsonEncuentro.getInt("estado"));
            partidoDeTenis.setTiempo(jsonEncuentro.getInt("tiempo"));

            String horaPartido = DateUtils.fechaAString(Calendar.getInstance().getTime()).concat(" ").concat(jsonEncuentro.getString("inicio_tiempo"));
            partidoDeTenis.getEstado().setHora(DateUtils.obtenerFechaDeString(horaPartido, "yyyy-MM-dd kk:mm"));

            if (jsonEncuentro.getJSONObject("estadio") != null)
                partidoDeTenis.setNombreEstadio(jsonEncuentro.getJSONObject("estadio").getString("nombre"));

            if (jsonEncuentro.getJSONObject("local") != null) {
                JSONObject jsonLocal = jsonEncuentro.getJSONObject("local");
                // The id is read as a string and parsed with Integer.valueOf, unlike the football
                // parser's getInt, so a non-numeric id throws NumberFormatException past the
                // catch.
                partidoDeTenis.getLocal().setId(Integer.valueOf(jsonLocal.getString("id")));
                partidoDeTenis.getLocal().setNombre(jsonLocal.getString("nombre"));

                // "sets" and "pais" fall back to 0 when absent or empty. For example {"sets":"2"}
                // stores 2, and {"sets":""} stores 0.
                if(jsonLocal.has("sets") && !jsonLocal.getString("sets").equals("")) {
                    partidoDeTenis.getLocal().setSets(Integer.valueOf(jsonLocal.getString("sets")));
                }
                else {
                    partidoDeTenis.getLocal().setSets(0);
                }
                if(jsonLocal.has("pais") && !jsonLocal.getString("pais").equals("")) {
                    partidoDeTenis.getLocal().setPaisId(Integer.valueOf(jsonLocal.getString("pais")));
                } else {
                    partidoDeTenis.getLocal().setPaisId(0);
                }

                // Boolean.valueOf is true only for the text "true" in any letter case; "1", "si"
                // or an absent key all give false.
                if(jsonLocal.has("saque") && !jsonLocal.getString("saque").equals("")) {
                    partidoDeTenis.getLocal().setSaque(Boolean.valueOf(jsonLocal.getString("saque")));
                } else {
                    partidoDeTenis.getLocal().setSaque(false);
                }
                // Only a present "tantos" replaces the side's list; without it the previous list
                // stays. parseTantos keeps just some entries.
                if(jsonLocal.has("tantos")) {
                    JSONArray jTantos = jsonLocal.getJSONArray("tantos");
                    List<Tanto> tantos = parseTantos(jTantos);
                    partidoDeTenis.getLocal().setTantos(tantos);
                }
            }

            if (jsonEncuentro.getJSONObject("visitante") != null) {
                JSONObject jsonVisitante = jsonEncuentro.getJSONObject("visitante");
                partidoDeTenis.getVisitante().setId(Integer.valueOf(jsonVisitante.getString("id")));
                partidoDeTenis.getVisitante().setNombre(jsonVisitante.getString("nombre"));

                if(jsonVisitante.has("sets") && !jsonVisitante.getString("sets").equals("")) {
                    partidoDeTenis.getVisitante().setSets(Integer.valueOf(jsonVisitante.getString("sets")));
                } else {
                    partidoDeTenis.getVisitante().setSets(0);
                }
                if(jsonVisitante.has("pais") && !jsonVisitante.getString("pais").equals("")) {
                    partidoDeTenis.getVisitante().setPaisId(Integer.valueOf(jsonVisitante.getString("pais")));
                } else {
                    partidoDeTenis.getVisitante().setPaisId(0);
                }
                if(jsonVisitante.has("saque") && !jsonVisitante.getString("saque").equals("")) {
                    partidoDeTenis.getVisitante().setSaque(Boolean.valueOf(jsonVisitante.getString("saque")));
                } else {
                    partidoDeTenis.getVisitante().setSaque(false);
                }
                if(jsonVisitante.has("tantos")) {
                    JSONArray jTantos = jsonVisitante.getJSONArray("tantos");
                    List<Tanto> tantos = parseTantos(jTantos);
                    partidoDeTenis.getVisitante().setTantos(tantos);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return partidoDeTenis;
    }

    /**
     * Basketball needs only total points, name and id per side; optInt gives 0 when
     * "puntosTotales" is missing. The visitor is read before the local side.
     */
    public static PartidoDeBasquet parseEncuentroBasquet(PartidoDeBasquet partidoDeBasquet, JSONObject jsonEncuentro) {
        try {
            partidoDeBasquet.setId(jsonEncuentro.getInt("id"));
            partidoDeBasquet.getEstado().setId(jsonEncuentro.getInt("estado"));
            partidoDeBasquet.setTiempo(jsonEncuentro.getInt("tiempo"));

            String horaPartido = DateUtils.fechaAString(Calendar.getInstance().getTime()).concat(" ").concat(jsonEncuentro.getString("inicio_tiempo"));
            partidoDeBasquet.getEstado().setHora(DateUtils.obtenerFechaDeString(horaPartido, "yyyy-MM-dd kk:mm"));

            if (jsonEncuentro.getJSONObject("estadio") != null)
                partidoDeBasquet.setNombreEstadio(jsonEncuentro.getJSONObject("estadio").getString("nombre"));

            if (jsonEncuentro.getJSONObject("visitante") != null) {
                JSONObject jsonVisitante = jsonEncuentro.getJSONObject("visitante");
                partidoDeBasquet.getVisitante().setPuntosCant(jsonVisitante.optInt("puntosTotales"));

                partidoDeBasquet.getVisitante().setNombreEquipo(jsonVisitante.getString("nombre"));
                partidoDeBasquet.getVisitante().setId(jsonVisitante.getInt("id"));
            }

            if (jsonEncuentro.getJSONObject("local") != null) {
                JSONObject jsonLocal = jsonEncuentro.getJSONObject("local");
                partidoDeBasquet.getLocal().setPuntosCant(jsonLocal.optInt("puntosTotales"));

                partidoDeBasquet.getLocal().setNombreEquipo(jsonLocal.getString("nombre"));
                partidoDeBasquet.getLocal().setId(jsonLocal.getInt("id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return partidoDeBasquet;
    }

    /**
     * Only entries whose getId() equals the string "5" are kept. For example, ids "3", "5", "5"
     * give a list of two. A non-object element throws JSONException to the caller.
     */
    public static List<Tanto> parseTantos(JSONArray jTantos) throws JSONException {
        List<Tanto> lista = new ArrayList<Tanto>();
        for(int i=0; i< jTantos.length(); i++){
            Tanto tanto = new Tanto( jTantos.getJSONObject(i));
            if(tanto.getId().equals("5")){
                lista.add(tanto);
            }
        }
        return lista;
    }
}
