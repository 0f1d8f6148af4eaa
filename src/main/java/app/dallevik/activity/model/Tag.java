/*
 * Describes one tag for Gson. Value, id, type id, type description, url and format id carry
 * @Expose. Weight category and priority do not, so a Gson set to use only @Expose fields leaves
 * them out in both directions. TIPO_TOPICO gives the type id 1 a name.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

	public static final int TIPO_TOPICO = 1;

	@Expose
	public String valor;
	@Expose
	public Long id;

	@Expose
	@SerializedName("tipoId")
	public Long tipo_id;
	@Expose
	public String tipoDescripcion;

	@Expose
	public String url;

	@Expose
	@SerializedName("formatoId")
	public Long formato_id;
	public Integer categoriaPeso;
	public Integer prioridad;

	public Integer getCategoriaPeso() {
		return categoriaPeso;
	}

	public void setCategoriaPeso(Integer categoriaPeso) {
		this.categoriaPeso = categoriaPeso;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}


	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public Long getTipo_id() {
		// A missing type id reads as -1 rather than null, so a comparison against a type such as
		// TIPO_TOPICO never meets a null. The setter still stores null as given.
		return tipo_id != null ? tipo_id : -1;
	}

	public void setTipo_id(Long tipo_id) {
		this.tipo_id = tipo_id;
	}

	public String getTipoDescripcion() {
		return tipoDescripcion;
	}

	public void setTipoDescripcion(String tipoDescripcion) {
		this.tipoDescripcion = tipoDescripcion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getFormato_id() {
		return formato_id;
	}

	public void setFormato_id(Long formato_id) {
		this.formato_id = formato_id;
	}

	public Integer getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(Integer prioridad) {
		this.prioridad = prioridad;
	}
}
