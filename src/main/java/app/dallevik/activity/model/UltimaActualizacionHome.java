/*
 * Carries a content hash and a generation date, both kept as plain strings with no parsing and no
 * annotations. The accessors only read and write the public fields.
 */
package app.dallevik.activity.model;

public class UltimaActualizacionHome {

	public String hashNuevoContenido;
	public String fechaGeneracion;

	public String getFechaGeneracion() {
		return fechaGeneracion;
	}

	public void setFechaGeneracion(String fechaGeneracion) {
		this.fechaGeneracion = fechaGeneracion;
	}

	public String getHashNuevoContenido() {
		return hashNuevoContenido;
	}

	public void setHashNuevoContenido(String hashNuevoContenido) {
		this.hashNuevoContenido = hashNuevoContenido;
	}
}
