package app.dallevik.activity.listeners;

import java.util.List;

import app.dallevik.activity.model.personalizacion.PreferenciaUsuario;

/**
 * Recibe las preferencias del usuario persistidas en el servidor, o null si no se obtuvieron.
 */
public interface ConfiguracionPreferenciasSuccessListener {
    void configuracionPreferenciasPersistidas(List<PreferenciaUsuario> listaPreferenciaArray);
}
