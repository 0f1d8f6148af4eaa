/*
 * onCreate builds the page adapter, sets up the pager through the base class, and queues the fetch
 * on the pager. The fetch is a single Volley GET to the preferences URL with the logged-in user's
 * id appended. Its parsed list is handed to every non-null fragment the adapter holds, and so is
 * null when parsing fails or the request errors. Those fragments must implement
 * ConfiguracionPreferenciasSuccessListener. Any options item closes the screen.
 */
package app.dallevik.activity.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewpagers.ConfiguracionPreferenciasViewPagerAdapter;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.SingletonRequestQueue;
import app.dallevik.activity.api.deserializadores.DeserializadorDePersonalizacion;
import app.dallevik.activity.listeners.ConfiguracionPreferenciasSuccessListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.personalizacion.PreferenciaUsuario;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import butterknife.BindView;

import com.android.volley.toolbox.StringRequest;

import java.util.List;

/**
 * Settings of "Lo que sigo": one page of followed topics and one of followed authors. The user's
 * persisted preferences are fetched once and handed to both pages.
 */
public class ConfiguracionPreferenciasActivity extends BaseActivity {

    public static final String LOG_TAG = ConfiguracionPreferenciasActivity.class.getSimpleName();

    @BindView(R.id.toolbarLN)
    public View toolbarLN;

    public ConfiguracionPreferenciasViewPagerAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_configuracion_preferencias;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.configurar_lo_que_sigo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before the pager setup because that setup receives it.
        adapter = new ConfiguracionPreferenciasViewPagerAdapter(this, getSupportFragmentManager());
        inicializarPagerConfiguracionPreferencias(R.id.pager_configuracion_preferencias, adapter);
        // Asked once the pager has laid out its pages, which are the ones that receive the answer.
        viewPager.post(this::obtenerPreferenciasPersistidas);
    }

    private void obtenerPreferenciasPersistidas() {
        // The id is appended as is: id 42 gives PREFERENCIAS_URL followed by 42.
        String url = DalleVikAPI.PREFERENCIAS_URL + PreferenciasLogin.obtenerId(this);
        SingletonRequestQueue.getInstance(this).addToRequestQueue(new StringRequest(url, respuesta -> {
            // Starts as null so a parse failure is delivered exactly like a network error.
            List<PreferenciaUsuario> preferencias = null;
            try {
                preferencias = DeserializadorDePersonalizacion.parsePreferenciasUsuarioList(respuesta);
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, e.toString());
            }
            // Runs after the try as well as after the catch, so the pages always get an answer on
            // a successful response.
            entregarPreferencias(preferencias);
        }, error -> entregarPreferencias(null)));
    }

    private void entregarPreferencias(List<PreferenciaUsuario> preferencias) {
        // Only the fragments the adapter holds at answer time are told. A slot that is null then
        // is skipped and never receives this answer.
        for (Object fragment : adapter.fragments) {
            // A non-null entry that does not implement the listener interface makes the cast throw
            // ClassCastException.
            if (fragment != null) {
                ((ConfiguracionPreferenciasSuccessListener) fragment).configuracionPreferenciasPersistidas(preferencias);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
