/*
 * Sets up the sports front page on the shared portada base class. onViewCreated assigns the sports
 * keys, the action and tracker labels, the audio-news section and the last-generation, opening and
 * body feed URLs before delegating. newInstance keeps the host activity as a BaseActivity. Each
 * resume hides the app bar and marks "Deportes" under "Secciones".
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

public class PortadaDeportesFragmentMVP extends PortadasFragmentMVP {

    public Context context;
    public PortadaAdapter portadaDeportesAdapterNuevo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TIPO_PORTADA = "PORTADA_DEPORTES";
        // This literal equals TIPO_PORTADA + "_ULTIMO". No _EXTRA key or urlExtra is set here, so
        // those fields keep whatever value they already had.
        TIPO_PORTADA_ULTIMO = "PORTADA_DEPORTES_ULTIMO";
        action = "HomeDeportes";
        this.context = getActivity();
        SECCION_AUDIO_NEWS = "DEPORTES";

        urlUltimaGeneracion = DalleVikAPI.HOME_DEPORTES_JSON_ULTIMA_GENERACION;
        urlApertura = DalleVikAPI.JSON_INDEX_DEPORTES_APERTURA;
        urlCuerpo = DalleVikAPI.JSON_INDEX_DEPORTES_CUERPO;

        tracker = "PortadaDeportes";
        // Runs after all the assignments above, so the base class starts with the sports settings
        // in place.
        super.onViewCreated(view, savedInstanceState);
    }

    public static PortadaDeportesFragmentMVP newInstance(Context context) {
        PortadaDeportesFragmentMVP f = new PortadaDeportesFragmentMVP();
        Bundle b = new Bundle();
        f.setArguments(b);
        // The cast fails with ClassCastException for any context that is not a BaseActivity.
        f.baseActivity = (BaseActivity) context;
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        TIPO_PORTADA = "PORTADA_DEPORTES";
        // context is null until onViewCreated has run, and in that case nothing is marked.
        if (context != null) {
            if (app_bar_layout != null)
                app_bar_layout.setVisibility(View.GONE);

            List<ItemMenu> items = PreferenciasMenu.obtener(baseActivity);
            baseActivity.marcarPosicionMenu(items, "Secciones", null, "Deportes", null);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {

        // Only TIPO_PORTADA is reset here. The _ULTIMO key is left as onViewCreated set it.
        TIPO_PORTADA = "PORTADA_DEPORTES";

        portadaDeportesAdapterNuevo = new PortadaAdapter();
        // Set before delegating, so the base method finds the fresh adapter in adapterNuevo.
        adapterNuevo = portadaDeportesAdapterNuevo;

        return super.getAdapterForRecyclerView();
    }
}
