package app.dallevik.activity.CoreMVP.Interfaces;

/**
 * T is the success payload, and a failure carries only a message string.
 */
public interface MainView<T> {
    /**
     * Es ejecutado cuando el presenter trajo la base de datos y se encarga de preparar todo para mostrarlo al usuario
     */
    void OnResponseSuccess(T t);

    /**
     * Es ejecutado cuando el presenter encontro problemas el traer la base de datos y se encarga de notificar al usuario
     */
    void OnResponseFailure(String failureMsg);

    /**
     * Es ejecutado por el presenter cuando quiere mostrale al usuario que esta cargando datos
     */
    void showProgress();

    /**
     * Es ejecutado por el presenter cuando quiere quitar la indicacion de que esta cargando datos
     */
    void hideProgress();


}
