/*
 * Describes an app-level topic that Gson reads from the keys App, CheckedByDefault, description
 * and hint. Identity rests on the app string alone, so two topics with equal app compare equal in
 * hash-based collections whatever their other fields hold.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class TopicoAplicacion {

	@SerializedName("App")
	public String app;
	@SerializedName("CheckedByDefault")
	public boolean porDefecto;
	@SerializedName("description")
	public String descripcion;
	@SerializedName("hint")
	public String hint;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public boolean isPorDefecto() {
		return porDefecto;
	}

	public void setPorDefecto(boolean porDefecto) {
		this.porDefecto = porDefecto;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// An exact class comparison, rather than instanceof, keeps a subclass instance from ever
		// equalling a plain TopicoAplicacion.
		if (object == null || object.getClass() != TopicoAplicacion.class) {
			return false;
		}
		TopicoAplicacion topicoAplicacion = (TopicoAplicacion) object;
		return (this.app == null ? topicoAplicacion.app == null :
				this.app.equals(((TopicoAplicacion) object).app));
	}

	@Override
	public int hashCode() {
		// A null app hashes to 0, which agrees with equals treating two null apps as equal.
		return (this.app != null ? this.app.hashCode() : 0);
	}
}
