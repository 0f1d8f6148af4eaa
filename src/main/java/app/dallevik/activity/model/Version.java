/*
 * Gathers a configuration payload that Gson maps from short JSON keys. The nested configuration
 * objects sit under conf, amzconf, switchconf and equiposPrimera. The latest app version string
 * sits under ultVersApp, and a custom message under msjeCustom. Each nested object is its own
 * type.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class Version {

	@SerializedName("conf")
	public ConfiguracionVersion configuracionDeVersion;
	@SerializedName("amzconf")
	public ConfiguracionAmazon configuracionDeAmazon;
	@SerializedName("switchconf")
	public ConfiguracionDeSwitches configuracionDeSwitches;
	@SerializedName("equiposPrimera")
	public ConfiguracionDeEquiposDePrimera configuracionDeEquiposDePrimera;
	@SerializedName("ultVersApp")
	public String ultimaVersionGooglePlay;
	@SerializedName("msjeCustom")
	public MensajeCustom mensajeCustom;

	public ConfiguracionVersion getConfiguracionDeVersion() {
		return configuracionDeVersion;
	}

	public void setConfiguracionDeVersion(ConfiguracionVersion configuracionDeVersion) {
		this.configuracionDeVersion = configuracionDeVersion;
	}

	public ConfiguracionAmazon getConfiguracionDeAmazon() {
		return configuracionDeAmazon;
	}

	public void setConfiguracionDeAmazon(ConfiguracionAmazon configuracionDeAmazon) {
		this.configuracionDeAmazon = configuracionDeAmazon;
	}

	/**
	 * The switch and equiposPrimera settings have getters but no setters. Outside Gson they change
	 * only through direct writes to the public fields.
	 */
	public ConfiguracionDeSwitches getConfiguracionDeSwitches() {
		return configuracionDeSwitches;
	}

	public ConfiguracionDeEquiposDePrimera getConfiguracionDeEquiposDePrimera() {
		return configuracionDeEquiposDePrimera;
	}

	/**
	 * Kept as the raw JSON string; no version comparison happens here.
	 */
	public String getUltimaVersionGooglePlay() {
		return ultimaVersionGooglePlay;
	}

	public void setUltimaVersionGooglePlay(String ultimaVersionGooglePlay) {
		this.ultimaVersionGooglePlay = ultimaVersionGooglePlay;
	}

	public MensajeCustom getMensajeCustom() {
		return mensajeCustom;
	}

	public void setMensajeCustom(MensajeCustom mensajeCustom) {
		this.mensajeCustom = mensajeCustom;
	}
}
