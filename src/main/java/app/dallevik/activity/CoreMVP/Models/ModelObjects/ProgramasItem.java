/*
 * Holds one Gson-parsed program entry: an int id, a valor and a src string.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

public class ProgramasItem{

	@SerializedName("src")
	public String src;

	@SerializedName("valor")
	public String valor;

	@SerializedName("id")
	public int id;

	public void setSrc(String src){
		this.src = src;
	}

	public String getSrc(){
		return src;
	}

	public void setValor(String valor){
		this.valor = valor;
	}

	public String getValor(){
		return valor;
	}

	/**
	 * Parses the id text, so "42" gives 42, while null or non-numeric text throws
	 * NumberFormatException.
	 */
	public ProgramasItem(String id, String valor, String source){
		this.id = Integer.valueOf(id);
		this.valor = valor;
		this.src = source;
	}

	/**
	 * Leaves the strings null and id at 0 for Gson or later setters to fill.
	 */
	public ProgramasItem(){

	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"ProgramasItem{" + 
			"src = '" + src + '\'' + 
			",valor = '" + valor + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
