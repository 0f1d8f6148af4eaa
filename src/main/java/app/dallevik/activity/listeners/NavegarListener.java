package app.dallevik.activity.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dallevik.activity.activities.BaseActivity;

/**
 * Abre la pantalla dada con sus extras. La sección de destino pasa a ser la sección actual de la
 * aplicación, salvo que se deba volver a la sección de origen, que entonces se conserva.
 */
public class NavegarListener implements View.OnClickListener {

    private final BaseActivity activity;
    private final Class<?> destino;
    private final Bundle extras;
    private final String seccion;
    private boolean debeVolverALaSeccion;

    public NavegarListener(BaseActivity activity, Class<?> destino, Bundle extras, String seccion) {
        this.activity = activity;
        this.destino = destino;
        this.extras = extras;
        this.seccion = seccion;
    }

    public void setDebeVolverALaSeccion(boolean debeVolverALaSeccion) {
        this.debeVolverALaSeccion = debeVolverALaSeccion;
    }

    @Override
    public void onClick(View v) {
        if (!debeVolverALaSeccion) {
            activity.getDalleVikApplication().setSeccionActual(seccion);
        }
        Intent intent = new Intent(activity, destino);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
