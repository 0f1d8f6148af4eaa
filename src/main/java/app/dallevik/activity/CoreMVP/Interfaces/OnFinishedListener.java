package app.dallevik.activity.CoreMVP.Interfaces;

/**
 * A failure carries only a message string, while success carries the typed result.
 */
public interface OnFinishedListener<T> {
    /**
     * Metodo para avisar a la capa presentacion que se encontraron problemas en la consulta de datos
     */
    void onFailure(String failure);

    /**
     * Metodo para avisar a la capa presentacion que se traieron los datos pedidos
     */

    void onFinished(T t);
}
