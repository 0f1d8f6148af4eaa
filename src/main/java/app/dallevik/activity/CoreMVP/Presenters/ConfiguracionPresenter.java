/*
 * Connects the configuration screen's widgets to stored preferences and handles its extra actions.
 * Each render or manejar method first loads the saved value into a widget, then attaches a
 * listener that writes the user's later changes back through PreferenciasConfiguracion. Static
 * flags hold the initial and final state of three options and are read and written through the
 * getter and setter pairs. Taps on the version container lead to a hidden debug mode, entered
 * after a password check or directly once it has been saved; other methods open the store listing
 * and a login activity loaded by class name.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoConfiguracionActivity;
import app.dallevik.activity.CoreMVP.Views.activities.ConfiguracionActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.ModoDebugActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.ConfiguracionUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que contiene la logica de la Activity de Configuracion.
 */
public class ConfiguracionPresenter implements ContratoConfiguracionActivity.presenter {
    public Context context;
    /**
     * These flags are static, so every presenter instance reads and writes the same values, and
     * they keep them after an instance is gone.
     */
    public static Boolean estado_inicial_imagenes_lq = false;
    public static Boolean estado_inicial_lo_que_sigo = false;
    public static Boolean estado_final_imagenes_lq = false;
    public static Boolean estado_final_lo_que_sigo = false;
    public static Boolean estado_final_club_ln = false;
    public static Boolean estado_inicial_club_ln = false;
    /**
     * Counts taps on the version container while debug mode is off; it stops at 15 and is set back
     * to 0 whenever the debug activity is opened.
     */
    public int contadorDebug = 0;
    /**
     * Starts empty and is only handed out by getTopicosWidget, so any filling happens in the
     * callers.
     */
    public List<Switch> topicosWidget;

    public ConfiguracionPresenter(Context context) {
        this.context = context;
        this.topicosWidget = new ArrayList<>();
    }

    /**
     * Este metodo se encarga de configurar el switch que controla el guardado de imagenes en alta calidad.
     * @param switchCalidaddeImagenes
     */
    public void renderizarSwitchCalidadDeImagenes(Switch switchCalidaddeImagenes) {
        // The switch is preset before the listener is attached, so this initial setChecked neither
        // saves a preference nor changes estado_final_imagenes_lq.
        switchCalidaddeImagenes.setChecked(PreferenciasConfiguracion.imagenesEnBajaCalidad(context));
        switchCalidaddeImagenes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenciasConfiguracion.guardarImagenesEnHDPreferencias(context, isChecked);
            // Holds the last toggled state; if the user never touches the switch, it keeps
            // whatever value was set earlier.
            estado_final_imagenes_lq = isChecked;
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void manejarModoLectura(SeekBar modo_lectura, LinearLayout activity_configuracion_layout) {
        // Progress is the stored font size shifted up by 2, so a stored size of -1 shows as
        // progress 1.
        modo_lectura.setProgress(PreferenciasConfiguracion.tamanoLetraActual(context) + 2);
        modo_lectura.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags inside the bar's range are handled; programmatic setProgress
                // calls report fromUser as false and are ignored.
                if (fromUser && progress >= 0 && progress <= seekBar.getMax()) {
                    /*El valor min es -2, el max es 2, se entiende que en el default el que coloque el usuario siempre es 0*/
                    int tamanoDeLetra = progress -2;

                    // The new size is applied to the screen's own layout at once and then saved,
                    // so the change shows before leaving the screen. Example: progress 4 gives
                    // size 2.
                    ConfiguracionUtils.setViewGroupFontSize(activity_configuracion_layout, tamanoDeLetra);

                    PreferenciasConfiguracion.guardarTamanoLetra(context, tamanoDeLetra);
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

    @Override
    public void manejarVelocidadLectura(SeekBar velocidad_lectura) {
        // Unlike the font bar, speed is stored and shown as the raw progress value, with no
        // offset.
        velocidad_lectura.setProgress(PreferenciasConfiguracion.velocidadLecturaActual(context));
        velocidad_lectura.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progress >= 0 && progress <= velocidad_lectura.getMax()) {
                    PreferenciasConfiguracion.guardarVelocidadDeLectura(context, progress);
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

    /**
     * Metodo que abre el link a otras apps en la tienda.
     * @param packageName
     */
    private void abrirEnPlayStore(String packageName) {
        try {
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException
            // and the same package is opened as a web page instead; a failure of that second call
            // is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Obtener el estado del switch de las imagenes en el momento de crearse la activity.
     * @return boolean.
     */
    @Override
    public boolean getEstado_inicial_imagenes_lq() {
        return estado_inicial_imagenes_lq;
    }

    /**
     * Obtener el estado del switch de las imagenes en el momento de salir de la activity.
     * @return boolean.
     */
    @Override
    public boolean getEstado_final_imagenes_lq() {
        return estado_final_imagenes_lq;
    }

    @Override
    public boolean getEstado_inicial_lo_que_sigo() {
        return estado_inicial_lo_que_sigo;
    }

    @Override
    public boolean getEstado_final_lo_que_sigo() {
        return estado_final_lo_que_sigo;
    }

    @Override
    public boolean getEstado_inicial_club_ln() {
        return estado_inicial_club_ln;
    }

    @Override
    public boolean getEstado_final_club_ln() {
        return estado_final_club_ln;
    }

    /**
     * Setear el estado inicial del switch de las imagenes en el momento de crearse la activity.
     * @param estado_inicial_imagenes_lq - Boolean value.
     */
    @Override
    public void setEstado_inicial_imagenes_lq(boolean estado_inicial_imagenes_lq) {
        // Although written through this, the assignment goes to the static field shared by all
        // instances; the other setters behave the same way.
        this.estado_inicial_imagenes_lq = estado_inicial_imagenes_lq;
    }
    /**
     * Setear el estado final del switch de las imagenes en el momento de salir de la activity.
     * @param estado_final_imagenes_lq - Boolean value.
     */
    @Override
    public void setEstado_final_imagenes_lq(boolean estado_final_imagenes_lq) {
        this.estado_final_imagenes_lq = estado_final_imagenes_lq;
    }

    @Override
    public void setEstado_inicial_lo_que_sigo(boolean estado_inicial_lo_que_sigo) {
        this.estado_inicial_lo_que_sigo = estado_inicial_lo_que_sigo;
    }
    @Override
    public void setEstado_final_lo_que_sigo(boolean estado_final_lo_que_sigo) {
        this.estado_final_lo_que_sigo = estado_final_lo_que_sigo;
    }
    @Override
    public void setEstado_final_club_ln(boolean estado_final_club_ln) {
        this.estado_final_club_ln = estado_final_club_ln;
    }
    @Override
    public void setEstado_inicial_club_ln(boolean estado_inicial_club_ln) {
        this.estado_inicial_club_ln = estado_inicial_club_ln;
    }

    /**
     * Prepara la info necesaria para iniciar el DebugActivity.
     *
     */
    public void accederModoDebug(String Mode) {
        // The mode string is both shown in the toast and passed to the debug activity as the MODO
        // extra.
        CustomLog.i(ConfiguracionActivity_MVP.LOG_TAG, "Accediendo al modo debug...");
        Toast.makeText(context, "Modo DEBUG " + Mode + " activado!", Toast.LENGTH_SHORT).show();
        contadorDebug = 0;
        Intent intent = new Intent(context, ModoDebugActivity.class);
        intent.putExtra("MODO", Mode);
        context.startActivity(intent);
    }

    public void clickContenedorVersion(RelativeLayout contenedor_modo_debug) {
        // While debug mode is not saved, taps only count: taps one to fifteen raise the counter
        // from 0 to 15, and the sixteenth and every later tap find it at 15 and show the hidden
        // container. Once debug mode is saved, each tap opens the debug activity directly.
        if (!PreferenciasConfiguracion.obtenerModoDebug(context)) {
            if (contadorDebug < 15) {
                contadorDebug += 1;
            } else if (contadorDebug == 15) {
                contenedor_modo_debug.setVisibility(View.VISIBLE);
            }
        } else {
            accederModoDebug("avanzado");
        }
    }

    /**
     * Valida el password para acceder al modo debug.
     *
     * @param txtContenedorDebug
     * @param layoutInput
     */
    public void irModoDebug(EditText txtContenedorDebug, RelativeLayout layoutInput) {
        // The input is lowercased before the exact comparison, so the letter case the user types
        // does not matter. A match saves debug mode, so later taps on the version container skip
        // this check; a mismatch only shows a toast.
        String valorIngresado = txtContenedorDebug.getText().toString().toLowerCase();
        if (valorIngresado.equals("*sistemasmobile")) {
            PreferenciasConfiguracion.guardarModoDebug(context, true);
            layoutInput.setVisibility(View.GONE);
            accederModoDebug("avanzado");
        } else {
            Toast.makeText(context, "YOU SHALL NOT PASS! (Contraseña inválida)", Toast.LENGTH_SHORT).show();
        }
    }

    public void calificaLaApp() {
        // The event is measured before the store is opened, so it is recorded even if opening the
        // store fails.
        MetricasUtils.medirEventoCalificaApp();
        this.abrirEnPlayStore(context.getString(R.string.paquete_la_nacion));
    }

    /**
     * Renderiza el formulario del contenedor de las Notificaciones.
     */
    @Override
    public void renderizarContenedorNotificaciones(LinearLayout layout_llenar_contenedor_notificacion) {
    }

    @Override
    public void iniciarSesionListener() {
        try {
            // The login activity is looked up by name at runtime, so this class compiles without a
            // direct reference to it; if the class is absent, the stack trace is printed and
            // nothing opens.
            Intent intent = new Intent(context, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<Switch> getTopicosWidget() {
        // Returns the field itself, so changes a caller makes to the list are seen by this
        // presenter too.
        return this.topicosWidget;
    }
}
