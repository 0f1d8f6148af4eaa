/*
 * Sets up the shared front-page fragment for the main section. Before handing over to the parent's
 * onViewCreated, it sets the action, the page type, the audio section, the three endpoint URLs and
 * the tracker name. It also falls back to the default opening URL when none was set. The factory
 * stores the given context as the base activity. getAdapterForRecyclerView creates a new
 * PortadaAdapter and publishes it through adapterNuevo before the parent returns it. Because
 * TIPO_PORTADA is static and shared, it is written again on resume and on adapter creation.
 */
package app.dallevik.activity.fragments;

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

/**
 * A simple {@link PortadasFragment} subclass.
 * Use the {@link PortadaPrincipalesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PortadaPrincipalesFragment extends PortadasFragment {

    /**
     * Set from getActivity() in onViewCreated, so it stays null until the view exists.
     * onResume checks it for that reason.
     */
    public Context context;
    public PortadaAdapter portadaPrincipalesAdapterNuevo;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // These fields must be set before the super call, because the parent's onViewCreated calls
        // the overridden getAdapterForRecyclerView and its listeners read action later.
        action = "Home";
        // TIPO_PORTADA is static and shared by every front-page fragment, so another subclass
        // writing a different value changes which date key the parent reads.
        TIPO_PORTADA = "PORTADA_NORMAL";
        SECCION_AUDIO_NEWS = "PRINCIPALES";


        urlUltimaGeneracion = DalleVikAPI.HOME_JSON_ULTIMA_GENERACION;
        urlIdsNotas = DalleVikAPI.JSON_IDS_NOTAS_PORTADA;
        urlCuerpo = DalleVikAPI.JSON_INDEX_CUERPO;
        context = getActivity();

        tracker = "Portada";

        // Only an unset or empty opening URL is replaced, so a value assigned before the view was
        // created is kept.
        if (urlApertura == null || urlApertura.equals("")) {
            urlApertura = DalleVikAPI.JSON_INDEX_APERTURA;
        }

        super.onViewCreated(view, savedInstanceState);

    }

    public static PortadaPrincipalesFragment newInstance(Context context) {
        PortadaPrincipalesFragment fragment = new PortadaPrincipalesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        // The cast throws ClassCastException unless the context is a BaseActivity; the parent
        // replaces this field with getActivity() once the view is created.
        fragment.baseActivity = (BaseActivity) context;

        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

        TIPO_PORTADA = "PORTADA_NORMAL";

        if (context != null) {
            // The menu items are read through baseActivity rather than context, and the
            // "Principales" entry is marked with the remaining arguments left null.
            List<ItemMenu> itemMenus = PreferenciasMenu.obtener(baseActivity);
            baseActivity.marcarPosicionMenu(itemMenus, "Principales", null, null, null);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {

        TIPO_PORTADA = "PORTADA_NORMAL";
        // A new adapter is built on each call; the parent's onResume calls this when adapterNuevo
        // is null, and its base version returns whatever adapterNuevo holds.
        portadaPrincipalesAdapterNuevo = new PortadaAdapter();
        adapterNuevo = portadaPrincipalesAdapterNuevo;
        return super.getAdapterForRecyclerView();
    }

}
