/*
 * Hosts one VincularTarjetaClubFragment and serves as the listener for it and the Box… fragments
 * through setVisibilityProgressBar and nextView. onCreate binds views first, then records intent
 * data into two static fields, sets the title, and finally adds or recovers the fragment. The
 * screen starts with the wheel shown and the container hidden until a listener call switches them.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.compraln.R;
import app.dallevik.compraln.Utils.FirebaseAnalyticsUtils;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.BoxDocumentoFragment;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.BoxFormularioIntermedio;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.BoxNumeroCredencialCortaFragment;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.BoxNumeroCredencialLargaFragment;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.VincularTarjetaClubFragment;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class VincularTarjetaClubActivity extends AppCompatActivity implements VincularTarjetaClubFragment.OnFragmentInteractionListener, BoxNumeroCredencialCortaFragment.OnFragmentInteractionListenerBoxCredencial, BoxDocumentoFragment.OnFragmentInteractionListener, BoxNumeroCredencialLargaFragment.OnFragmentInteractionListener, BoxFormularioIntermedio.OnFragmentInteractionListener {

    public Toolbar toolbar;
    public ProgressWheel progressBar;
    public View contenedor;
    public VincularTarjetaClubFragment vincularTarjetaClubFragment;
    /**
     * Static, so it outlives this activity; it is overwritten on each onCreate with a non-null
     * intent.
     */
    public static byte[] id_2 = null;
    /**
     * Non-null only after an intent typed MI_CUENTA in any letter case; this class clears it only
     * in onBackPressed.
     */
    public static String LLAMADA_DESDE_MI_CUENTA = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vincular_activity_tarjeta_club);
        setInitialize();

        if (getIntent() != null) {
            // Without a notaId extra, getStringExtra gives null and concatenation appends the text
            // "null" instead of failing.
            String notaIDSeguimiento = ("news.example-nid") + getIntent().getStringExtra("notaId");
            byte[] bytes = notaIDSeguimiento.getBytes(StandardCharsets.UTF_8);
            id_2 = bytes;
        }
        // Must follow setInitialize, since setTitleToolbar writes to the toolbar field, and
        // precede setToolbar, so the title is set before the toolbar becomes the action bar.
        siVieneDesdeMicuenta(getIntent());
        setToolbar();
        FirebaseAnalyticsUtils.FirebaseAnalyticsUtilsCompanion.registrarPantallaActual(this, "Asociar Tarjeta");
        progressBar.setVisibility(View.VISIBLE);
        contenedor.setVisibility(View.GONE);
        this.replaceFragment(savedInstanceState);

    }

    private void siVieneDesdeMicuenta(Intent intent) {

        if (intent != null) {
            if (intent.getType() != null) {
                // Any other non-null type sets no title here.
                if (intent.getType().equalsIgnoreCase("MI_CUENTA")) {
                    LLAMADA_DESDE_MI_CUENTA = intent.getType();
                    setTitleToolbar();
                }
            } else {
                // With no type, the title still depends on the static flag, which may hold a value
                // from an earlier launch.
                setTitleToolbar();
            }

        }

    }

    private void setTitleToolbar() {
        if (LLAMADA_DESDE_MI_CUENTA != null) {
            toolbar.setTitle(getString(R.string.title_toolbar_vincular_tarjeta));
        } else {
            toolbar.setTitle(getString(R.string.title_toolbar_tengo_club));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only Up, is treated as back and ends the activity.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LLAMADA_DESDE_MI_CUENTA = null;
        finish();
    }

    private void setInitialize() {
        toolbar = findViewById(R.id.toolbar_paywall);
        progressBar = findViewById(R.id.progressBar);
        contenedor = this.findViewById(R.id.activity_nota_contenedor_fragments);
    }

    @Override
    public void setVisibilityProgressBar(boolean visibilityProgressBar) {
        if (visibilityProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the container's space in the layout while loading, whereas onCreate
            // starts it as GONE.
            contenedor.setVisibility(View.INVISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);
            contenedor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nextView() {
        // Relies on replaceFragment having set this field in onCreate.
        this.vincularTarjetaClubFragment.nextView();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void replaceFragment(Bundle savedInstanceState) {
        // Only a fresh start adds a fragment; after recreation the fragment manager has restored
        // it, so it is found by container id instead of adding a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            vincularTarjetaClubFragment = new VincularTarjetaClubFragment();
            vincularTarjetaClubFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentVincular, vincularTarjetaClubFragment).commit();
        } else {
            vincularTarjetaClubFragment = (VincularTarjetaClubFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentVincular);
        }
    }

}
