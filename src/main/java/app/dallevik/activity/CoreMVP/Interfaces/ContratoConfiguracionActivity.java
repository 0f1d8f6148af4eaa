/*
 * Presenter contract for a settings screen. It keeps paired initial and final boolean values for
 * three preferences, each with its own getter and setter. It renders notification, reading-speed,
 * reading-mode and image-quality controls into views the caller passes in. It also handles rating
 * the app, a debug mode reached from entered text or a tap on the version container, and login,
 * and it exposes the topic switches as a list.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import java.util.List;

public interface ContratoConfiguracionActivity {
    interface presenter {
        void renderizarContenedorNotificaciones(LinearLayout contenedor);
        boolean getEstado_inicial_lo_que_sigo();
        void setEstado_inicial_lo_que_sigo(boolean estado);
        void setEstado_inicial_club_ln(boolean estado);
        void setEstado_inicial_imagenes_lq(boolean estado);
        boolean getEstado_inicial_club_ln();
        boolean getEstado_inicial_imagenes_lq();
        boolean getEstado_final_club_ln();
        boolean getEstado_final_imagenes_lq();
        boolean getEstado_final_lo_que_sigo();
        void setEstado_final_club_ln(boolean estado);
        void setEstado_final_imagenes_lq(boolean estado);
        void setEstado_final_lo_que_sigo(boolean estado);
        void manejarVelocidadLectura(SeekBar seekBar);
        void manejarModoLectura(SeekBar seekBar, LinearLayout contenedor);
        void renderizarSwitchCalidadDeImagenes(Switch switchCalidadDeImagenes);
        void accederModoDebug(String s);
        void calificaLaApp();
        void irModoDebug(EditText et, RelativeLayout contenedorPrincipal);
        void clickContenedorVersion(RelativeLayout contenedorVersion);
        void iniciarSesionListener();
        void onDestroy();
        List<Switch> getTopicosWidget();



    }


}
