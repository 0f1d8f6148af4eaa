/*
 * Maps the topics-of-the-day payload. Gson turns the fechaGeneracion key into a Date, in whatever
 * date format its builder is set for, and the tags key into a list of TagTemaDelDia entries.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class TemasDelDia {

	@SerializedName("fechaGeneracion")
	public Date fechaDeGeneracion;
	@SerializedName("tags")
	public List<TagTemaDelDia> tagsTemasDelDia;

	public Date getFechaDeGeneracion() {
		return fechaDeGeneracion;
	}

	public void setFechaGeneracion(Date fechaDeGeneracion) {
		this.fechaDeGeneracion = fechaDeGeneracion;
	}

	public List<TagTemaDelDia> getTagsTemasDelDia() {
		return tagsTemasDelDia;
	}

	public void setTagsTemasDelDia(List<TagTemaDelDia> tagsTemasDelDia) {
		this.tagsTemasDelDia = tagsTemasDelDia;
	}
}
