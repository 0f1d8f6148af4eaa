package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import android.content.Context;

import app.dallevik.activity.model.ConfiguracionAmazon;
import app.dallevik.activity.model.ConfiguracionDeEquiposDePrimera;
import app.dallevik.activity.model.ConfiguracionDeProgramas;
import app.dallevik.activity.model.ConfiguracionDeSwitches;
import app.dallevik.activity.model.ConfiguracionDeTroncalesCanales;
import app.dallevik.activity.model.ConfiguracionVersion;
import app.dallevik.activity.model.MensajeCustom;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;

import com.google.gson.annotations.SerializedName;

/**
 * Modela las configuraciones de la versión que devuelve el backend.
 */
public class Version {

    /**
     * Almacena los ítems del menú
     */
    @SerializedName("menu")
    public MenuVersion menuVersion;
    /**
     * Objeto de mensaje custom que representa a un tipo de mensaje determinado
     */
    @SerializedName("msjeCustom")
    public MensajeCustom mensajeCustom;
    /**
     * Fields whose keys are absent from the backend JSON stay null. Only the SerializedName
     * strings must match the backend; the field names can change freely.
     */
    @SerializedName("ultVersApp") public String ultimaVersionGooglePlay;
    @SerializedName("programas") public ConfiguracionDeProgramas configuracionDeProgramas;
    @SerializedName("equiposPrimera") public ConfiguracionDeEquiposDePrimera configuracionDeEquiposDePrimera;
    @SerializedName("troncalCanales") public ConfiguracionDeTroncalesCanales configuracionDeTroncalCanales;
    @SerializedName("switchconf") public ConfiguracionDeSwitches configuracionDeSwitches;
    @SerializedName("amzconf") public ConfiguracionAmazon configuracionDeAmazon;
    @SerializedName("conf") public ConfiguracionVersion configuracionDeVersion;
    /**
     * "menu" and "menuV4" are independent keys parsed into the same MenuVersion type, so either
     * can be null while the other is present.
     */
    @SerializedName("menuV4") public MenuVersion menuVersionV4;

    /**
     * Returns the "menu" configuration, not the "menuV4" one.
     */
    public MenuVersion getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(MenuVersion menuVersion) {
        this.menuVersion = menuVersion;
    }

    public MenuVersion getMenuVersionV4() {
        return menuVersionV4;
    }

    public void setMenuVersionV4(MenuVersion menuVersionV4) {
        this.menuVersionV4 = menuVersionV4;
    }

    /**
     * Devuelve el objeto configuracion que trae valores asociados a claves
     * @return {@link ConfiguracionVersion}
     */
    public ConfiguracionVersion getConfiguracionDeVersion() {
        return configuracionDeVersion;
    }

    public void setConfiguracionDeVersion(ConfiguracionVersion configuracionDeVersion) {
        this.configuracionDeVersion = configuracionDeVersion;
    }

    /**
     * Devuelve la configuración para poder utilizar Amazon
     * @return {@link ConfiguracionAmazon}
     */
    public ConfiguracionAmazon getConfiguracionDeAmazon() {
        return configuracionDeAmazon;
    }

    public void setConfiguracionDeAmazon(ConfiguracionAmazon configuracionDeAmazon) {
        this.configuracionDeAmazon = configuracionDeAmazon;
    }

    /**
     * Devuelve el objeto que representa la configuración de switches para la versión del backend
     * consumida
     * @return {@link ConfiguracionDeSwitches}
     */
    public ConfiguracionDeSwitches getConfiguracionDeSwitches() {
        // switches, equipos and programas have no setters here. They are written by Gson or
        // through the public fields.
        return configuracionDeSwitches;
    }

    /**
     * Devuelve el objeto que representa la configuración de troncales, secciones y canales
     * para la versión del backend consumida
     * @return {@link ConfiguracionDeTroncalesCanales}
     */
    public ConfiguracionDeTroncalesCanales getConfiguracionDeTroncalCanales() {
        return configuracionDeTroncalCanales;
    }

    public void setConfiguracionDeTroncalCanales(ConfiguracionDeTroncalesCanales configuracionDeTroncalCanales) {
        this.configuracionDeTroncalCanales = configuracionDeTroncalCanales;
    }

    /**
     * Devuelve el objeto que representa la configuración de equipos de primera
     * para la versión del backend consumida
     * @return {@link ConfiguracionDeEquiposDePrimera}
     */
    public ConfiguracionDeEquiposDePrimera getConfiguracionDeEquiposDePrimera() {
        return configuracionDeEquiposDePrimera;
    }

    /**
     * Devuelve el objeto que representa la configuración de programas
     * para la versión del backend consumida
     * @return {@link ConfiguracionDeProgramas}
     */
    public ConfiguracionDeProgramas getConfiguracionDeProgramas() {
        return configuracionDeProgramas;
    }

    /**
     * This is the raw string from "ultVersApp". No parsing or comparison against the installed
     * version happens here.
     */
    public String getUltimaVersionGooglePlay() {
        return ultimaVersionGooglePlay;
    }

    public void setUltimaVersionGooglePlay(String ultimaVersionGooglePlay) {
        this.ultimaVersionGooglePlay = ultimaVersionGooglePlay;
    }

    /**
     * Devuelve el objeto de mensaje custom que representa a un tipo de mensaje determinado
     * @return {@link MensajeCustom}
     */
    public MensajeCustom getMensajeCustom() {
        return mensajeCustom;
    }

    public void setMensajeCustom(MensajeCustom mensajeCustom) {
        this.mensajeCustom = mensajeCustom;
    }

    /**
     * Devuelve la versión de la configuración del backend que se está consumiendo
     * actualmente siempre y cuando exista.
     * @param contexto El contexto requerido para obtener la versión guardada
     * @return String si hay una versión existente; caso contrario devuelve cadena vacía
     */
    public String getConfiguracionActual(Context contexto) {
        // Returns the stored version when it is non-null and the empty string otherwise, so
        // callers never receive null. The preference is read twice, once for the check and once
        // for the value.
        return PreferenciasVersion.obtenerVersionDeConfiguracionActual(contexto) != null ?
                PreferenciasVersion.obtenerVersionDeConfiguracionActual(contexto) : "";
    }
}
