/*
 * Settings activity that only holds views and hands them to a ConfiguracionPresenter, which does
 * the work. The bound fields are used right after super.onCreate, so they must be bound by the
 * time it returns. onCreate then sizes the sample paragraph, gives the notification container,
 * image switch and both seek bars to the presenter, and records the stored low-quality-image
 * setting. It also routes taps on the rating row, the debug button and the version row to the
 * presenter. onDestroy tells the presenter the screen is gone, and any options item closes the
 * screen.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoConfiguracionActivity;
import app.dallevik.activity.CoreMVP.Presenters.ConfiguracionPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;

import butterknife.BindView;

/**
 * Settings screen of the MVP stack: reading font size and speed, low-quality image switch, store
 * rating link and the hidden debug-mode entry. The logic lives in ConfiguracionPresenter.
 */
public class ConfiguracionActivity_MVP extends BaseActivity {

    public static final String LOG_TAG = ConfiguracionActivity_MVP.class.getSimpleName();

    public ContratoConfiguracionActivity.presenter presenter;

    @BindView(R.id.contenedor_manejo_de_lectura_parrafo_prueba_texto)
    public ViewGroup contenedorTextoPruebaManejoLectura;
    @BindView(R.id.contenedorSwitchNotificaciones)
    public LinearLayout contenedorCheckNotificaciones;
    @BindView(R.id.toolbarLN)
    public View toolbarLN;
    @BindView(R.id.switchOnOffConsumo)
    public Switch switchOnOffConsumo;
    @BindView(R.id.seekBar_letra)
    public SeekBar seekBarLetra;
    @BindView(R.id.seekBar_velocidad_lectura)
    public SeekBar seekBarVelocidad_lectura;
    @BindView(R.id.contenedor_ir_modo_debug)
    public RelativeLayout contenedorIrModoDebug;
    @BindView(R.id.activity_configuracion_layout)
    public LinearLayout activity_configuracion_layout;
    @BindView(R.id.edit_text_debug_mode)
    public EditText modo_debug_edittext;
    @BindView(R.id.layout_califica)
    public RelativeLayout calificar_app;
    @BindView(R.id.boton_ir_debug_mode)
    public Button modo_debug;
    @BindView(R.id.contenedor_version)
    public RelativeLayout contenedor_version;

    @Override
    public int getLayout() {
        return R.layout.activity_configuracion;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.configuracion;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any presenter call below, all of which go through this field.
        presenter = new ConfiguracionPresenter(this);

        // The sample paragraph is prepared and then given the stored size, so it opens showing the
        // current setting.
        ConfiguracionUtils.initFontSize(contenedorTextoPruebaManejoLectura);
        ConfiguracionUtils.setViewGroupFontSize(contenedorTextoPruebaManejoLectura, PreferenciasConfiguracion.tamanoLetraActual(this));

        presenter.renderizarContenedorNotificaciones(contenedorCheckNotificaciones);
        presenter.renderizarSwitchCalidadDeImagenes(switchOnOffConsumo);
        presenter.manejarModoLectura(seekBarLetra, activity_configuracion_layout);
        presenter.manejarVelocidadLectura(seekBarVelocidad_lectura);

        // Initial and final states start from the same stored value, so they differ only if
        // something changes one of them while the screen is open.
        boolean imagenesEnBajaCalidad = PreferenciasConfiguracion.imagenesEnBajaCalidad(this);
        presenter.setEstado_inicial_imagenes_lq(imagenesEnBajaCalidad);
        presenter.setEstado_final_imagenes_lq(imagenesEnBajaCalidad);

        calificar_app.setOnClickListener(v -> presenter.calificaLaApp());
        // The presenter receives the text typed in the debug field and the container holding it.
        modo_debug.setOnClickListener(v -> presenter.irModoDebug(modo_debug_edittext, contenedorIrModoDebug));
        // The tap and the long press on the version row do different things. The tap passes the
        // hidden debug container. The long press asks for debug mode "simple".
        contenedor_version.setOnClickListener(v -> presenter.clickContenedorVersion(contenedorIrModoDebug));
        contenedor_version.setOnLongClickListener(v -> {
            presenter.accederModoDebug("simple");
            // Returning true consumes the long press, so the short-tap listener above does not
            // also fire.
            return true;
        });

        ((TextView) findViewById(R.id.version_app)).setText(getDalleVikApplication().obtenerVersionDeAppInstalada());
        setToolbarTitle(getToolbarTitle(), false);
        // Hides the novedades entry of the shared toolbar on this screen only.
        toolbarLN.findViewById(R.id.contenedor_novedades).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked: every options item closes the screen and is reported as handled.
        finish();
        return true;
    }
}
