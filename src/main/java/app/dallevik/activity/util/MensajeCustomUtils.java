package app.dallevik.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;

import app.dallevik.activity.model.MensajeCustom;
import app.dallevik.activity.util.Preferencias.PreferenciasMensajeCustom;

/**
 * Mensaje configurable que se muestra en la pantalla principal, hasta su cantidad de repeticiones
 * y con al menos su frecuencia en horas entre una vez y la siguiente.
 */
public class MensajeCustomUtils {

    public static void reiniciarPreferenciasMensajeCustom(Activity activity) {
        PreferenciasMensajeCustom.borrarPreferenciasMensajeCustom(activity);
    }

    public static boolean seCumpleElRangoHorarioParaMostrarMensaje(Date horaUltimoMensaje, int repetirCadaXHora) {
        long horasTranscurridas = (new Date().getTime() - horaUltimoMensaje.getTime()) / (60 * 60 * 1000L);
        return horasTranscurridas >= repetirCadaXHora;
    }

    /**
     * Aceptar abre el link del mensaje, si tiene uno.
     */
    public static void mostrarMensajeCustom(final Activity activity, String mensaje, final String link) {
        new AlertDialog.Builder(activity)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (BaseUtils.validarString(link)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .show();
    }

    /**
     * Cuenta una repetición más del mensaje mostrado. Al completar sus repeticiones se guarda su id,
     * que ya no vuelve a mostrarse, y el próximo mensaje empieza una serie nueva.
     */
    public static void actualizarPreferenciasMensajeCustom(Activity activity, MensajeCustom mensajeCustom) {
        int repeticiones = PreferenciasMensajeCustom.obtenerCantidadDeRepeticiones(activity) + 1;
        PreferenciasMensajeCustom.guardarHoraUltimoMensaje(activity, new Date());
        PreferenciasMensajeCustom.guardarTextoDeMensaje(activity, mensajeCustom.getMensaje());
        PreferenciasMensajeCustom.guardarUrlLink(activity, mensajeCustom.getLink());
        PreferenciasMensajeCustom.guardarEsMostrarATodos(activity, mensajeCustom.isShowToAll());
        PreferenciasMensajeCustom.guardarFrecuenciaHoraria(activity, mensajeCustom.getRepetirCadaXHora());
        PreferenciasMensajeCustom.guardarCantidadDeRepeticiones(activity, repeticiones);
        if (repeticiones >= mensajeCustom.getCantidadRepeticiones()) {
            PreferenciasMensajeCustom.guardarIdMensaje(activity, mensajeCustom.getIdMensaje());
            PreferenciasMensajeCustom.guardarEsNuevaSerieDeMensajes(activity, true);
        }
    }
}
