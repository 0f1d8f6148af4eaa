/*
 * Holds one entry that Gson fills from JSON. SerializedName maps keys that are not legal Java
 * names, such as hyphenated ones and class, onto usable fields, and the accessors read and write
 * those fields directly.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

public class ItemsItem{

	@SerializedName("nombre")
	public String nombre;

	/**
	 * class is a Java keyword, so the key lands in a field with another name.
	 */
	@SerializedName("class")
	public String jsonMemberClass;

	@SerializedName("url")
	public String url;

	/**
	 * Has no annotation, so under Gson's default naming it is read from a key spelled exactly Id,
	 * with the capital I.
	 */
	public int Id;

	@SerializedName("nombre-mobile")
	public String nombreMobile;

	@SerializedName("ga-category")
	public String gaCategory;

	@SerializedName("ga-label")
	public String gaLabel;

	/**
	 * A primitive, so it reads false when the key is missing.
	 */
	@SerializedName("visible-mobile")
	public boolean visibleMobile;

	public void setNombreMobile(String nombreMobile){
		this.nombreMobile = nombreMobile;
	}

	public String getNombreMobile(){
		return nombreMobile;
	}

	public void setGaCategory(String gaCategory){
		this.gaCategory = gaCategory;
	}

	public String getGaCategory(){
		return gaCategory;
	}

	public void setVisibleMobile(boolean visibleMobile){
		this.visibleMobile = visibleMobile;
	}

	public boolean isVisibleMobile(){
		return visibleMobile;
	}

	public void setId(int id){
		this.Id = id;
	}

	public int getId(){
		return Id;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public String getNombre(){
		return nombre;
	}

	public void setJsonMemberClass(String jsonMemberClass){
		this.jsonMemberClass = jsonMemberClass;
	}

	public String getJsonMemberClass(){
		return jsonMemberClass;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setGaLabel(String gaLabel){
		this.gaLabel = gaLabel;
	}

	public String getGaLabel(){
		return gaLabel;
	}

	@Override
 	public String toString(){
		// Prints the key names as labels, including lower-case id for the Id field.
		return 
			"ItemsItem{" + 
			"nombre-mobile = '" + nombreMobile + '\'' + 
			",ga-category = '" + gaCategory + '\'' + 
			",visible-mobile = '" + visibleMobile + '\'' +
			",id = '" + Id + '\'' +
			",nombre = '" + nombre + '\'' + 
			",class = '" + jsonMemberClass + '\'' + 
			",url = '" + url + '\'' +
			",ga-label = '" + gaLabel + '\'' +
			"}";
		}
}
