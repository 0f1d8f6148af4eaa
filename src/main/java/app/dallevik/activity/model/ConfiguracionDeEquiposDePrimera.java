package app.dallevik.activity.model;

/**
 * Version of one configuration file; a change makes the splash download the file again.
 */
public class ConfiguracionDeEquiposDePrimera {

    public String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
