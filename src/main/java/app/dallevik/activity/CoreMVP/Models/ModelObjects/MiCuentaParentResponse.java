package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

/**
 * Clase que modela los datos para el parsing de la respuesta del backend.
 */
public class MiCuentaParentResponse{

	/**
	 * Either field stays null when its key is missing from the response.
	 */
	@SerializedName("help")
	public Help help;

	@SerializedName("main")
	public Main main;

	public void setHelp(Help help){
		this.help = help;
	}

	public Help getHelp(){
		return help;
	}

	public void setMain(Main main){
		this.main = main;
	}

	public Main getMain(){
		return main;
	}

	@Override
 	public String toString(){
		// Embeds the nested objects through their own toString.
		return 
			"MiCuentaParentResponse{" + 
			"help = '" + help + '\'' + 
			",main = '" + main + '\'' + 
			"}";
		}
}
