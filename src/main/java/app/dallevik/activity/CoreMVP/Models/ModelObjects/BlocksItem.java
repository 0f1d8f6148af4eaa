/*
 * Gson model for one block with display names, mobile visibility and header flags, and its item
 * list. SerializedName is required because several JSON keys contain hyphens, which Java field
 * names cannot.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlocksItem{

	@SerializedName("nombre-mobile")
	public String nombreMobile;

	/**
	 * Both flags default to false when their key is missing, as primitives.
	 */
	@SerializedName("visible-mobile")
	public boolean visibleMobile;

	@SerializedName("show-header")
	public boolean showHeader;

	@SerializedName("nombre")
	public String nombre;

	@SerializedName("items")
	public ArrayList<ItemsItem> items;

	public void setNombreMobile(String nombreMobile){
		this.nombreMobile = nombreMobile;
	}

	public String getNombreMobile(){
		return nombreMobile;
	}

	public void setVisibleMobile(boolean visibleMobile){
		this.visibleMobile = visibleMobile;
	}

	public boolean isVisibleMobile(){
		return visibleMobile;
	}

	public void setShowHeader(boolean showHeader){
		this.showHeader = showHeader;
	}

	public boolean isShowHeader(){
		return showHeader;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public String getNombre(){
		return nombre;
	}

	public void setItems(ArrayList<ItemsItem> items){
		this.items = items;
	}

	public ArrayList<ItemsItem> getItems(){
		return items;
	}

	/**
	 * Labels the output with the JSON key names, hyphens included, rather than the Java field
	 * names.
	 */
	@Override
 	public String toString(){
		return 
			"BlocksItem{" +
			"nombre-mobile = '" + nombreMobile + '\'' + 
			",visible-mobile = '" + visibleMobile + '\'' + 
			",show-header = '" + showHeader + '\'' + 
			",nombre = '" + nombre + '\'' + 
			",items = '" + items + '\'' + 
			"}";
		}
}
