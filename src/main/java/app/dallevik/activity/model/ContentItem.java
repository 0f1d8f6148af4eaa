/*
 * One content or menu entry read by Gson, with a numeric type, base-URL id, id, name and URL.
 * resource has no @SerializedName, so Gson can only match it by its field name and it otherwise
 * stays 0 until setResource is called.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class ContentItem {

	@SerializedName("tipo")
    public int tipo;

	@SerializedName("idUrlBase")
    public int idUrlBase;

	@SerializedName("id")
	public int id;

	@SerializedName("nombre")
    public String nombre;

	@SerializedName("url")
	public String url;

	public int resource;
	
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	public int getTipo() {
		return tipo;
	}
	
	public void setIdUrlBase(int idUrlBase) {
		this.idUrlBase = idUrlBase;
	}
	
	public int getIdUrlBase() {
		return idUrlBase;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public String getNombre() {
		return nombre;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Quotes every value, numbers included, and leaves out resource; for tipo 3 and id 7 the
		// text starts "ContentItem{tipo = '3',idUrlBase = ".
		return "ContentItem{" +
               "tipo = '" + tipo + '\'' + 
               ",idUrlBase = '" + idUrlBase + '\'' + 
               ",id = '" + id + '\'' + 
               ",nombre = '" + nombre + '\'' + 
               ",url = '" + url + '\'' + 
               "}";
		}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public int getResource() {
		return resource;
	}
}
