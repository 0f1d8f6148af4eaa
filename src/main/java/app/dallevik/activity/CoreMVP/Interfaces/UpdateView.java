package app.dallevik.activity.CoreMVP.Interfaces;

/**
 * Covers only progress, with no success or failure callbacks, unlike MainView.
 */
public interface UpdateView {
    /**
     * Es ejecutado por el presenter cuando quiere mostrale al usuario que esta cargando nueva información
     */
    void showProgress();

    /**
     * Es ejecutado por el presenter cuando quiere quitarle al usuario que esta cargando nueva informacion
     */
    void hideProgress();
}
