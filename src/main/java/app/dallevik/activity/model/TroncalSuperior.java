/*
 * Pairs a section id with its list of Tag entries. Both fields are @Expose, so Gson reads them
 * even when set to honor only exposed fields.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TroncalSuperior {

	@Expose
	public int idSeccion;
	@Expose
	public List<Tag> troncalSuperior;

	public int getIdSeccion() {
		return idSeccion;
	}

	public void setIdSeccion(int idSeccion) {
		this.idSeccion = idSeccion;
	}

	public List<Tag> getTroncalSuperior() {
		return troncalSuperior;
	}

	public void setTroncalSuperior(List<Tag> troncalSuperior) {
		this.troncalSuperior = troncalSuperior;
	}
}
