/*
 * Gson target for a site configuration: site id, name, the comment-closure window and its message,
 * the list of base URLs and the menu blocks. Each field is mapped from the JSON key in its
 * @SerializedName, which may differ from the Java name. The closure bounds are kept as raw strings
 * and nothing here parses or checks them. getComentariosMensaje() and getComentarios_mensaje()
 * both return the same field.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Configuracion {

	@SerializedName("sitio_id")
	public String idSitio;
	@SerializedName("nombre")
	public String nombre;
	@SerializedName("comentarios_cerrados_desde")
	public String comentariosCerradosDesde;
	@SerializedName("comentarios_cerrados_hasta")
	public String comentariosCerradosHasta;
	@SerializedName("comentarios_mensaje")
	public String comentarios_mensaje;
	/**
	 * Filled from the JSON key "urlsBase"; the getter returns the stored list itself, and it stays
	 * null when the key is absent.
	 */
	@SerializedName("urlsBase")
	public List<ChildUrlBases> url_bases;
	@SerializedName("menu")
	public List<BloquesMenu> itemsDelMenu;

	public String getIdSitio() {
		return idSitio;
	}

	public void setIdSitio(String idSitio) {
		this.idSitio = idSitio;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Stores the value as given; no date parsing or check that it comes before the "hasta" bound.
	 */
	public void setComentariosCerradosDesde (String comentariosCerradosDesde) {
		this.comentariosCerradosDesde = comentariosCerradosDesde;
	}
	public void setComentariosCerradosHasta (String comentariosCerradosHasta) {
		this.comentariosCerradosHasta = comentariosCerradosHasta;
	}

	public String getComentarios_mensaje() {
		return comentarios_mensaje;
	}

	public void setComentarios_mensaje(String comentarios_mensaje) {
		this.comentarios_mensaje = comentarios_mensaje;
	}

	public List<ChildUrlBases> getUrl_bases() {
		return url_bases;
	}

	public void setUrl_bases(List<ChildUrlBases> url_bases) {
		this.url_bases = url_bases;
	}

	public List<BloquesMenu> getItemsDelMenu() {
		return itemsDelMenu;
	}

	public void setItemsDelMenu(List<BloquesMenu> itemsDelMenu) {
		this.itemsDelMenu = itemsDelMenu;
	}

	public String getComentariosCerradosDesde() {
		return comentariosCerradosDesde;
	}

	public String getComentariosCerradosHasta() {
		return comentariosCerradosHasta;
	}

	public String getComentariosMensaje() {
		return comentarios_mensaje;
	}
}
