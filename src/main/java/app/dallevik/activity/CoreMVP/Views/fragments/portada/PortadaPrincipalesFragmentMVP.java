/*
 * Sets up the main front page on the shared portada base class, using the "Home" action, the
 * "PORTADA_NORMAL" keys and the main feed URLs. The opening URL keeps any non-empty value assigned
 * before view creation and otherwise falls back to the default. newInstance keeps the host
 * activity as a BaseActivity. On resume the top-level "Principales" entry is marked in the stored
 * menu, and unlike the section pages the app bar is not hidden.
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

public class PortadaPrincipalesFragmentMVP extends PortadasFragmentMVP {
    public Context context;
    public PortadaAdapter portadaPrincipalesAdapterNuevo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        action = "Home";
        TIPO_PORTADA = "PORTADA_NORMAL";
        TIPO_PORTADA_ULTIMO = "PORTADA_NORMAL_ULTIMO";

        SECCION_AUDIO_NEWS = "PRINCIPALES";

        urlUltimaGeneracion = DalleVikAPI.HOME_JSON_ULTIMA_GENERACION;
        // The trailing "/" is added to the body URL here, and likewise to the default opening URL
        // below.
        urlCuerpo = DalleVikAPI.JSON_INDEX_CUERPO+"/";

        context = getActivity();
        tracker = "Portada";

        // Solo se usa la apertura por defecto si no se asignó otra antes
        if (urlApertura == null || urlApertura.equals("")){
            // This is reached only when urlApertura is null or "", for example on a fresh
            // instance. Any other value is left untouched.
            urlApertura = DalleVikAPI.JSON_INDEX_APERTURA +"/";
        }

        // Delegated last, so the base class sees the resolved opening URL.
        super.onViewCreated(view, savedInstanceState);
    }

    public static PortadaPrincipalesFragmentMVP newInstance(Context context) {
        PortadaPrincipalesFragmentMVP f = new PortadaPrincipalesFragmentMVP();
        Bundle b = new Bundle();
        f.setArguments(b);
        // The cast throws ClassCastException if the context is not a BaseActivity.
        f.baseActivity = (BaseActivity) context;
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        TIPO_PORTADA = "PORTADA_NORMAL";
        // context is set in onViewCreated, so no menu marking happens before the view exists.
        if (context != null) {
            List<ItemMenu> items = PreferenciasMenu.obtener(baseActivity);
            // The null arguments mean that only "Principales" is marked, with no subsection.
            baseActivity.marcarPosicionMenu(items, "Principales", null, null, null);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {

        TIPO_PORTADA = "PORTADA_NORMAL";

        portadaPrincipalesAdapterNuevo = new PortadaAdapter();
        // Assigned before the super call, so the base implementation sees this adapter in
        // adapterNuevo.
        adapterNuevo = portadaPrincipalesAdapterNuevo;

        return super.getAdapterForRecyclerView();
    }
}
