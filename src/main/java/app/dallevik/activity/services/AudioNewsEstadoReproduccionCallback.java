/*
 * Implemented by the service's client, which hears through it of pauses, resumes and the end of
 * each text or note, and receives previous/next requests.
 */
package app.dallevik.activity.services;

public interface AudioNewsEstadoReproduccionCallback {
    void pausarLectura();
    void reanudarLectura();

    void terminoLectura();
    void terminoDeLeerLaNota();

    void reproducirNotaAnteriorCallback();
    void reproducirSiguienteNotaCallback();

    void deshabilitarLectura();
    void habilitarLectura();
    void validarLenguaje();
}
