/*
 * Debug front page that reuses PortadaPrincipalesFragment with its own feed URLs and tracking
 * names, choosing the opening feed from the tipo argument.
 */
package app.dallevik.activity.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.dallevik.activity.api.DalleVikAPI;

public class PortadaDebugFragment extends PortadaPrincipalesFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setValues(getArguments().getString("tipo"));
    }

    /**
     * The fields and the shared static section name are set before calling super so they are in
     * place when the parent's view setup runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        action = "HomeDebug";
        PortadasFragment.SECCION_AUDIO_NEWS = "PRINCIPALES";
        tracker = "PortadaDebug";

        super.onViewCreated(view, savedInstanceState);
    }

    private void setValues(String tipo) {
        urlUltimaGeneracion = DalleVikAPI.HOME_JSON_ULTIMA_GENERACION;
        urlIdsNotas = DalleVikAPI.JSON_IDS_NOTAS_PORTADA;
        urlCuerpo = DalleVikAPI.JSON_INDEX_CUERPO;
        urlApertura = "http://contenidos.diario.example/anexos/json/test/portada-apertura-%s.json";

        // Only normal and bomba fill the %s in the template; any other tipo leaves urlApertura
        // unformatted.
        switch (tipo){
            case "normal":
                urlApertura = String.format(urlApertura, "normal");
                break;

            case "bomba":
                urlApertura = String.format(urlApertura, "bomba");
                break;
        }
    }

    /**
     * Crea una nueva instancia del Fragment
     * @return Nueva instancia del Fragment
     */
    public static PortadaDebugFragment newInstance(String tipo) {
        PortadaDebugFragment fragment = new PortadaDebugFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tipo", tipo);

        fragment.setArguments(bundle);

        return fragment;
    }

}
