/*
 * Holds one record that Gson fills from JSON: each public field takes the value of the key named
 * in its SerializedName annotation, and the getters and setters only read and write those fields.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

public class Info{

	@SerializedName("hd_imagen_id")
	public String hdImagenId;

	@SerializedName("imagen_id")
	public String imagenId;

	@SerializedName("id")
	public String id;

	@SerializedName("nombre")
	public String nombre;

	/**
	 * Keeps the underscored JSON spelling as its Java name, and its accessors follow that
	 * spelling.
	 */
	@SerializedName("hd_imagen_extension")
	public String hd_imagen_extension;

	public void setHdImagenId(String hdImagenId){
		this.hdImagenId = hdImagenId;
	}

	public String getHdImagenId(){
		return hdImagenId;
	}

	public void setImagenId(String imagenId){
		this.imagenId = imagenId;
	}

	public String getImagenId(){
		return imagenId;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public String getNombre(){
		return nombre;
	}

	public String getHd_imagen_extension() {
		return hd_imagen_extension;
	}

	public void setHd_imagen_extension(String hd_imagen_extension) {
		this.hd_imagen_extension = hd_imagen_extension;
	}

	@Override
 	public String toString(){
		// Labels each value with its JSON key; a null field prints as the word null.
		return 
			"Info{" + 
			"hd_imagen_id = '" + hdImagenId + '\'' + 
			",imagen_id = '" + imagenId + '\'' + 
			",id = '" + id + '\'' + 
			",nombre = '" + nombre + '\'' + 
			"}";
		}
}
