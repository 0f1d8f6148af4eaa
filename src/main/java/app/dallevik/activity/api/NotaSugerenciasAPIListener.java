/*
 * Callback for a list of suggested note items, with separate outcomes for a failure and for no
 * connection.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.model.ItemNota;

import java.util.List;

public interface NotaSugerenciasAPIListener {
    void onSuccess(List<ItemNota> listaItems);

    void onError();

    void sinConexion();
}
