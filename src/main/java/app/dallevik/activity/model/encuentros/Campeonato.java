/*
 * Builds a championship from a JSONObject: id, name, deporteId and the teams of the equipos array,
 * each turned into an Equipo. The SerializedName annotations name the same JSON keys for Gson.
 */
package app.dallevik.activity.model.encuentros;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Championship of a match: its sport (deporteId) and the two teams playing, each with its orden
 * (1 is the home team).
 */
public class Campeonato {

    @SerializedName("id")
    public int id;
    @SerializedName("nombre")
    public String nombre;
    @SerializedName("deporteId")
    public int deporteId;
    @SerializedName("equipos")
    public List<Equipo> equipos = new ArrayList<>();

    public Campeonato(JSONObject json) {
        // optInt and optString give 0 and an empty string for a missing key instead of throwing.
        id = json.optInt("id");
        nombre = json.optString("nombre");
        deporteId = json.optInt("deporteId");
        // A missing or non-array equipos leaves the list empty, and entries that are not objects
        // are skipped, so this constructor adds no null teams.
        JSONArray jEquipos = json.optJSONArray("equipos");
        if (jEquipos != null) {
            for (int i = 0; i < jEquipos.length(); i++) {
                JSONObject jEquipo = jEquipos.optJSONObject(i);
                if (jEquipo != null) {
                    equipos.add(new Equipo(jEquipo));
                }
            }
        }
    }

    public int getDeporteId() {
        return deporteId;
    }

    public List<Equipo> getEquipos() {
        return equipos;
    }
}
