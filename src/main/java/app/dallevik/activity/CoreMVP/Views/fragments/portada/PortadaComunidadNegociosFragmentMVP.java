/*
 * Sets up the business-community front page on the shared portada base class. onViewCreated fills
 * in the section keys, the action and tracker labels, the audio-news section and four feed URLs
 * from DalleVikAPI, and only then hands off to the base class. newInstance attaches an empty
 * argument bundle and keeps the host activity as a BaseActivity. On resume the fragment hides the
 * app bar and marks "Economía" under "Secciones" in the stored menu.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.portada;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.adapters.recyclers.PortadaAdapter;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.ItemMenu;
import app.dallevik.activity.util.Preferencias.PreferenciasMenu;

import java.util.List;

public class PortadaComunidadNegociosFragmentMVP extends PortadasFragmentMVP {

    public Context context;
    public PortadaAdapter portadaComunidadNegociosAdapterNuevo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TIPO_PORTADA = "PORTADA_COMUNIDAD NEGOCIOS";
        // Derived keys: with TIPO_PORTADA "PORTADA_COMUNIDAD NEGOCIOS", these become
        // "PORTADA_COMUNIDAD NEGOCIOS_ULTIMO" and "PORTADA_COMUNIDAD NEGOCIOS_EXTRA".
        TIPO_PORTADA_ULTIMO = TIPO_PORTADA + "_ULTIMO";
        TIPO_PORTADA_EXTRA = TIPO_PORTADA + "_EXTRA";

        action = "HomeEconomia";
        this.context = getActivity();
        SECCION_AUDIO_NEWS = "COMUNIDAD NEGOCIOS";

        urlUltimaGeneracion = DalleVikAPI.HOME_COMUNIDAD_NEGOCIOS_HOME_JSON_ULTIMA_GENERACION;
        urlApertura = DalleVikAPI.JSON_INDEX_COMUNIDAD_NEGOCIOS_APERTURA;
        urlCuerpo = DalleVikAPI.JSON_INDEX_COMUNIDAD_NEGOCIOS_CUERPO;
        urlExtra = DalleVikAPI.JSON_INDEX_COMUNIDAD_NEGOCIOS_EXTRA;

        tracker = "PortadaEconomia";
        // Called last, so every key, label and URL above is already assigned when the base
        // implementation runs.
        super.onViewCreated(view, savedInstanceState);
    }

    public static PortadaComunidadNegociosFragmentMVP newInstance(Context context) {
        PortadaComunidadNegociosFragmentMVP f = new PortadaComunidadNegociosFragmentMVP();
        Bundle b = new Bundle();
        f.setArguments(b);
        // The host is kept on the instance, not in the bundle, and the cast throws
        // ClassCastException if the context is not a BaseActivity.
        f.baseActivity = (BaseActivity) context;
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again after super.onResume, so this section's key is the current one from here on.
        TIPO_PORTADA = "PORTADA_COMUNIDAD NEGOCIOS";
        // context is only assigned in onViewCreated, so before the view exists the menu and app
        // bar are left alone.
        if (context != null) {
            if (app_bar_layout != null)
                app_bar_layout.setVisibility(View.GONE);

            List<ItemMenu> items = PreferenciasMenu.obtener(baseActivity);
            baseActivity.marcarPosicionMenu(items, "Secciones", null, "Economía", null);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {

        // The keys are assigned here as well, so they hold whenever the adapter is built.
        TIPO_PORTADA = "PORTADA_COMUNIDAD NEGOCIOS";
        TIPO_PORTADA_ULTIMO = TIPO_PORTADA + "_ULTIMO";
        TIPO_PORTADA_EXTRA = TIPO_PORTADA + "_EXTRA";

        portadaComunidadNegociosAdapterNuevo = new PortadaAdapter();
        // Assigned before the super call, so adapterNuevo already refers to this new adapter when
        // the base implementation runs.
        adapterNuevo = portadaComunidadNegociosAdapterNuevo;

        return super.getAdapterForRecyclerView();
    }
}
