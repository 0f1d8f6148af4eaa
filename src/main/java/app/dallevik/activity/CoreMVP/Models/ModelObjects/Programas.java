/*
 * Holds a Gson-parsed group made of a tipo string, a section id and a list of ProgramasItem
 * entries.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Programas{

	@SerializedName("tipo")
	public String tipo;

	/**
	 * Null when the key is absent; the getter hands out this same list, so changes made through it
	 * show here.
	 */
	@SerializedName("programas")
	public ArrayList<ProgramasItem> programas;

	/**
	 * Reads 0 when the key is absent.
	 */
	@SerializedName("idSeccion")
	public int idSeccion;

	public void setTipo(String tipo){
		this.tipo = tipo;
	}

	public String getTipo(){
		return tipo;
	}

	public void setProgramas(ArrayList<ProgramasItem> programas){
		this.programas = programas;
	}

	public ArrayList<ProgramasItem> getProgramas(){
		return programas;
	}

	public void setIdSeccion(int idSeccion){
		this.idSeccion = idSeccion;
	}

	public int getIdSeccion(){
		return idSeccion;
	}

	@Override
 	public String toString(){
		return 
			"Programas{" + 
			"tipo = '" + tipo + '\'' + 
			",programas = '" + programas + '\'' + 
			",idSeccion = '" + idSeccion + '\'' + 
			"}";
		}
}
