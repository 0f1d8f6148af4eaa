/*
 * Runs the settings screen, which shows the session block, font-size and reading-speed sliders, a
 * low-quality image switch, a rating link and a hidden debug entry. onCreate loads the sliders and
 * the switch from stored preferences and records a view metric. onResume redraws the user block
 * and the notification switch each time the screen comes back. The binding class attaches the
 * annotated methods as click handlers. The stored login state decides whether the sign-in text or
 * the exit button is shown, and logout clears the stored data before resetting those views.
 */
package app.dallevik.activity.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionActivity extends BaseActivity {

    public static final String LOG_TAG = ConfiguracionActivity.class.getSimpleName();

    /**
     * These are static, so their values stay readable after the activity is gone. onCreate sets
     * both image-quality values to the stored setting, and only the switch listener changes the
     * final one, so a mismatch means the user toggled it on this screen.
     */
    public static Boolean estado_inicial_imagenes_lq = false;
    public static Boolean estado_inicial_lo_que_sigo = false;

    public static Boolean estado_final_imagenes_lq = false;
    public static Boolean estado_final_lo_que_sigo = false;

    /**
     * Counts taps on the version row toward revealing the debug password box, and is reset to 0
     * whenever a debug screen is opened.
     */
    public short contadorDebug = 0;

    @BindView(R.id.avatar_usuario)
    public SimpleDraweeView usuario_avatar;
    @BindView(R.id.btn_config_connect)
    public Button btn_connect;
    @BindView(R.id.configuracion_iniciar_sesion)
    public CustomTextView btnIniciarSesion;
    @BindView(R.id.contenedor_manejo_de_lectura_parrafo_prueba_texto)
    public ViewGroup contenedorTextoPruebaManejoLectura;
    @BindView(R.id.configuracion_nombre_usuario)
    public TextView usuario_nombre;
    @BindView(R.id.contenedorSwitchNotificaciones)
    public LinearLayout contenedorCheckNotificaciones;
    @BindView(R.id.toolbarLN)
    public View toolbarLN;
    @BindView(R.id.activity_configuracion_layout)
    public LinearLayout activity_configuracion_layout;
    @BindView(R.id.contenedor_ir_modo_debug)
    public RelativeLayout contenedorIrModoDebug;
    /**
     * Read only in actualizarSwitchLoQueSigoSegunCorresponda, which does nothing while this is
     * null.
     */
    public LinearLayout itemTopicoSNSPreferencias;
    public List<Switch> topicosWidget = new ArrayList<>();

    @OnClick(R.id.configuracion_iniciar_sesion)
    public void iniciarSesionListener() {
        // The login screen is started by class name through reflection; if that class is not
        // present, the trace is printed and nothing opens.
        try {
            startActivity(new Intent(getApplicationContext(), Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btn_config_connect)
    public void desloguearListener() {
        efectuarLogicaLogout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate returns, so they must be bound by
        // then.
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final int tamanoLetraActual = PreferenciasConfiguracion.tamanoLetraActual(this);

        // The sample paragraph is prepared by initFontSize and then sized to the saved value, so
        // it previews the current setting as soon as the screen opens.
        ConfiguracionUtils.initFontSize(contenedorTextoPruebaManejoLectura);
        ConfiguracionUtils.setViewGroupFontSize(contenedorTextoPruebaManejoLectura, tamanoLetraActual);

        renderizarContenedorNotificaciones(layoutInflater, this);
        renderizarSwitchCalidadDeImagenes(getApplicationContext());

        manejarBotonConectarme();
        manejarModoLectura(tamanoLetraActual, activity_configuracion_layout);
        manejarVelocidadLectura();

        estado_final_imagenes_lq = estado_inicial_imagenes_lq = PreferenciasConfiguracion.imagenesEnBajaCalidad(getApplicationContext());

        ((TextView) findViewById(R.id.version_app)).setText(getDalleVikApplication().obtenerVersionDeAppInstalada());

        this.setToolbarTitle(this.getToolbarTitle(), false);

        // Enables the up arrow, whose selection reaches onOptionsItemSelected and closes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MetricasUtils.medirEventoView("-", "Configuración", ConfiguracionActivity.LOG_TAG, "");
        toolbarLN.findViewById(R.id.contenedor_novedades).setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a result comes back, the name and exit button are shown only if the stored state
        // says the user is logged in; otherwise nothing changes here.
        if (PreferenciasLogin.obtenerEstado(this)) {
            actualizarContenedorConLaInformacionDelUsuario();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_configuracion;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.configuracion;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalyticsUtils.registrarPantallaActual(this, "configuracion/index");
        // Runs on every resume, so returning from login or after logout redraws the name, avatar
        // and sign-in or exit controls. Unlike manejarBotonConectarme, it decides by the login
        // state rather than by a stored id.
        if (!PreferenciasLogin.obtenerEstado(getApplicationContext())) {
            usuario_nombre.setText(" ");
            usuario_nombre.setVisibility(View.GONE);
            btn_connect.setVisibility(View.GONE);
            btnIniciarSesion.setVisibility(View.VISIBLE);
            usuario_avatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
        } else {
            usuario_nombre.setVisibility(View.VISIBLE);
            usuario_nombre.setText(PreferenciasLogin.obtenerNickname(getApplicationContext()));
            ImagenesUtil.dibujarAvatar(usuario_avatar, PreferenciasLogin.obtenerId(getApplicationContext()), getApplicationContext());
            btn_connect.setVisibility(View.VISIBLE);
            btnIniciarSesion.setVisibility(View.GONE);
            btn_connect.setText(getString(R.string.salir));
        }

        actualizarSwitchLoQueSigoSegunCorresponda(this);
    }

    @OnClick(R.id.layout_califica)
    public void calificaLaApp() {
        MetricasUtils.medirEventoCalificaApp();
        abrirEnPlayStore(getString(R.string.paquete_la_nacion));
    }

    @OnClick(R.id.boton_ir_debug_mode)
    public void irModoDebug() {
        EditText edit_text_debug_mode = (EditText) findViewById(R.id.edit_text_debug_mode);
        // The input is lowercased before comparing, so letter case does not matter. A match stores
        // debug mode as on, hides the password box and opens the advanced debug screen.
        String password = edit_text_debug_mode.getText().toString().toLowerCase();
        if (password.equals("*sistemasmobile")) {
            PreferenciasConfiguracion.guardarModoDebug(this, true);
            contenedorIrModoDebug.setVisibility(View.GONE);
            accederModoDebug("avanzado");
        } else {
            Toast.makeText(this, "YOU SHALL NOT PASS! (Contraseña inválida)", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.contenedor_version)
    public void clickContenedorVersion() {
        // With debug mode off, taps raise the counter up to 15, and the next tap, finding 15,
        // shows the password box. For example, taps 1 to 15 take the counter from 0 to 15, tap 16
        // reveals the box, and later taps keep it shown. Once debug mode is stored as on, a single
        // tap opens the advanced screen.
        if (!PreferenciasConfiguracion.obtenerModoDebug(this)) {
            if (contadorDebug < 15) {
                contadorDebug = (short) (contadorDebug + 1);
            } else if (contadorDebug == 15) {
                contenedorIrModoDebug.setVisibility(View.VISIBLE);
            }
        } else {
            accederModoDebug("avanzado");
        }
    }

    @OnLongClick(R.id.contenedor_version)
    public boolean longClickContenedorVersion() {
        // A long press opens the simple debug screen whatever the stored debug flag is. Returning
        // true consumes the press, so no click follows it.
        accederModoDebug("simple");
        return true;
    }

    private void accederModoDebug(String modo) {
        CustomLog.i(LOG_TAG, "Accediendo al modo debug...");
        Toast.makeText(this, "Modo DEBUG " + modo + " activado!", Toast.LENGTH_SHORT).show();
        // Resetting means that, while debug mode is still off, the password box needs another full
        // run of taps.
        contadorDebug = 0;
        Intent intent = new Intent(this, ModoDebugActivity.class);
        // The debug screen receives the mode text in the "MODO" extra.
        intent.putExtra("MODO", modo);
        startActivity(intent);
    }

    private void manejarModoLectura(final int tamanoLetraActual, final LinearLayout activity_configuracion_layout) {

        final SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_letra);
        // The slider position is the font size offset by 2: a stored size of -2 sits at 0, a size
        // of 0 sits at 2, and a position of 4 saves size 2.
        seekBar.setProgress(tamanoLetraActual + 2);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only changes made by the user are applied. Each step of a drag rescales the
                // whole screen layout, not just the sample paragraph, and saves the new size at
                // once.
                if (fromUser) {
                    if (progress >= 0 && progress <= seekBar.getMax()) {
                        int nuevoTamanoLetra = progress - 2;

                        // Aplicamos los cambios de estilo
                        ConfiguracionUtils.setViewGroupFontSize(activity_configuracion_layout, nuevoTamanoLetra);

                        // Guardamos el estilo de lectura del usuario
                        PreferenciasConfiguracion.guardarTamanoLetra(getApplicationContext(), nuevoTamanoLetra);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void manejarVelocidadLectura() {

        final SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_velocidad_lectura);
        // Reading speed is stored as the raw slider position with no offset, and it is saved on
        // every user step.
        seekBar.setProgress(PreferenciasConfiguracion.velocidadLecturaActual(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    if (progress >= 0 && progress <= seekBar.getMax()) {
                        PreferenciasConfiguracion.guardarVelocidadDeLectura(getApplicationContext(), progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void manejarBotonConectarme() {

        // The choice here depends on whether a non-empty user id is stored. With an id, the user
        // block is filled only if the login state also holds; without one, the sign-in text is
        // shown instead.
        if (PreferenciasLogin.obtenerId(getApplicationContext()) != null && !PreferenciasLogin.obtenerId(getApplicationContext()).equals("")) {
            actualizarContenedorConLaInformacionDelUsuario();
        } else {
            usuario_nombre.setText(" ");
            usuario_nombre.setVisibility(View.GONE);
            btn_connect.setVisibility(View.GONE);
            btnIniciarSesion.setVisibility(View.VISIBLE);
        }
    }

    private void actualizarContenedorConLaInformacionDelUsuario() {

        // When the user is not logged in, this leaves the views as they were.
        if (PreferenciasLogin.obtenerEstado(this)) {

            usuario_nombre.setText(PreferenciasLogin.obtenerNickname(getApplicationContext()));
            usuario_nombre.setVisibility(View.VISIBLE);
            btn_connect.setText(getString(R.string.salir));
            btn_connect.setVisibility(View.VISIBLE);
            btnIniciarSesion.setVisibility(View.GONE);
        }

    }

    private void efectuarLogicaLogout() {
        // The stored data is cleared before updateViewConfiguracion hides the exit button and name
        // and brings back the sign-in text.
        desloguear(this);
        updateViewConfiguracion();
    }

    private void actualizarSwitchLoQueSigoSegunCorresponda(Context context) {

        if (itemTopicoSNSPreferencias != null) {

            TextView notificacion_descripcion = (TextView) itemTopicoSNSPreferencias.findViewById(R.id.notificacion_descripcion);
            Switch onOffSwitch = (Switch) itemTopicoSNSPreferencias.findViewById(R.id.switchOnOff);

            // When logged in, the switch is enabled. Right after a fresh login, the recent-login
            // flag is cleared and the notification preference is forced off and saved; otherwise
            // the switch shows the stored preference. When logged out, the switch is unchecked and
            // disabled.
            if (PreferenciasLogin.obtenerEstado(this)) {
                onOffSwitch.setEnabled(true);
                String texto_logueado = getString(R.string.descripcion_notificacion_lo_que_sigo_logueado);
                notificacion_descripcion.setText(texto_logueado);
                if (PreferenciasLogin.obtenerRecienLogeado(context)) {
                    PreferenciasLogin.guardarRecienLogeado(this, false);
                    onOffSwitch.setChecked(false);
                    PreferenciasConfiguracion.guardarNotificacionPreferencias(context, false);
                } else {
                    onOffSwitch.setChecked(PreferenciasConfiguracion.obtenerNotificacionPreferencias(context));

                }
            } else {
                String texto = getString(R.string.descripcion_notificacion_lo_que_sigo);
                notificacion_descripcion.setText(texto);
                onOffSwitch.setChecked(false);
                onOffSwitch.setEnabled(false);

            }
            notificacion_descripcion.setVisibility(View.VISIBLE);
        }
    }


    private void renderizarContenedorNotificaciones(LayoutInflater layoutInflater, final Context context) {


    }

    private void renderizarSwitchCalidadDeImagenes(final Context contexto) {
        final Switch imagenEnBajaCalidadSwitch = (Switch) findViewById(R.id.switchOnOffConsumo);
        // The stored value is set before the listener is attached, so this first setChecked
        // neither writes back to preferences nor touches estado_final_imagenes_lq.
        imagenEnBajaCalidadSwitch.setChecked(PreferenciasConfiguracion.imagenesEnBajaCalidad(contexto));
        imagenEnBajaCalidadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the checked state at once and records it as the final state,
                // to be compared with the initial one.
                PreferenciasConfiguracion.guardarImagenesEnHDPreferencias(contexto, isChecked);
                estado_final_imagenes_lq = isChecked;
            }
        });

    }

    public void desloguear(BaseActivity context) {
        // The user data is cleared before the switch is refreshed, so the refresh reads the state
        // left after clearing. The null check lets this run when the avatar view is not bound.
        LoginUtils.borrarDatosDeUsuario(context.getApplicationContext());
        if (usuario_avatar != null) {
            usuario_avatar.setImageResource(R.drawable.default_avatar);
        }
        actualizarSwitchLoQueSigoSegunCorresponda(this);

        // The Facebook SDK is initialized before LoginManager is used for the Facebook logout.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();
    }


    public void updateViewConfiguracion() {
        btn_connect.setVisibility(View.GONE);
        btnIniciarSesion.setVisibility(View.VISIBLE);
        usuario_nombre.setText(" ");
        usuario_nombre.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, closes the screen.
        finish();
        return true;
    }

    /**
     * Abre la ficha de la app en la tienda; si no hay app de tienda instalada, usa la web de Google Play.
     */
    private void abrirEnPlayStore(String identificadorGooglePlay) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + identificadorGooglePlay)));


        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + identificadorGooglePlay)));

        }
    }

}
