/*
 * Merges push notification topics received in a configuration with the subscription state kept in
 * preferences, and keeps only the topics that list this app's package. It also builds one-topic
 * configurations, decides whether a custom message is shown, stores version strings and feature
 * switches, and scales text sizes in a view tree. filtrarTopicosQueCorrespondenParaLaApp writes
 * its filtered result into the static configuracionDeNotificationPush field, which is shared
 * through the class. initFontSize has to run on a view tree before setViewGroupFontSize, because
 * the resize only touches TextViews whose tag already holds their base size as a Float.
 */
package app.dallevik.activity.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ConfiguracionDeNotificacionesPush;
import app.dallevik.activity.model.MensajeCustom;
import app.dallevik.activity.model.Notificacion;
import app.dallevik.activity.model.SwitchFuncionalidad;
import app.dallevik.activity.notificaciones.model.TopicoAplicacion;
import app.dallevik.activity.notificaciones.model.TopicoNotificaciones;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasMensajeCustom;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfiguracionUtils {
    public static final String LOG_TAG = "ConfiguracionUtils";
    /**
     * Set only by filtrarTopicosQueCorrespondenParaLaApp, and only when its input and
     * getAmazonSNS() are non-null; otherwise it keeps its previous value, which is null until the
     * first successful filter.
     */
    public static ConfiguracionDeNotificacionesPush configuracionDeNotificationPush;

    /**
     * restaura la lista de topicos suscriptos al reiniciar la aplicacion
     * este metodo compara la lista actual de todos los topicos del servidor con la lista armada desde
     * las preferencias y va actualizando/reemplazando el seteo de suscripto para cada topico
     * de las preferencias a la aplicacion
     * en caso de ser un topico nuevo, lo agrega tal como viene del servidor
     *
     * @param configDeNotificationPush
     * @return lista de topicos de la aplicacion
     */
    public static List<TopicoNotificaciones> armarListaDeTopicosDeLaAplicacion(Context context, ConfiguracionDeNotificacionesPush configDeNotificationPush) {
        // Stays the result even on failure: a NullPointerException anywhere below (null config,
        // null getAmazonSNS() or a null topic list) returns the topics gathered so far, possibly
        // none.
        List<TopicoNotificaciones> lstTopicosDeLaAplicacion = new ArrayList<>();

        try {
            List<TopicoNotificaciones> lstTopicosDelServidor = configDeNotificationPush.getAmazonSNS().getTopicos();
            List<TopicoNotificaciones> lstOTopicosGuardadosEnLasPreferencias = PreferenciasNotificaciones.obtenerTopicos(context);

            boolean esUnNuevoTopico;
            for (TopicoNotificaciones topicoDelServidor : lstTopicosDelServidor) {
                esUnNuevoTopico = true;
                // Each stored topic that equals the server topic adds that server topic to the
                // result once, so a duplicated stored entry adds the same object twice.
                for (TopicoNotificaciones topicoDeLasPreferencias : lstOTopicosGuardadosEnLasPreferencias) {
                    if (topicoDelServidor.equals(topicoDeLasPreferencias)) {
                        esUnNuevoTopico = false;
                        // The subscription flag is looked up by the stored topic's title, not by
                        // the server object's own state.
                        boolean topicoSuscripto = PreferenciasNotificaciones.obtenerEstadoSuscripcion(context, topicoDeLasPreferencias.getTitulo());
                        if (topicoSuscripto) {
                            topicoDelServidor.setSuscripto(true);
                            lstTopicosDeLaAplicacion.add(topicoDelServidor);
                        } else {
                            lstTopicosDeLaAplicacion.add(topicoDelServidor);
                            topicoDelServidor.setSuscripto(false);
                            // Writes false back explicitly, so a title whose state was never saved
                            // is stored as unsubscribed from now on. Example: server [A, B],
                            // stored [A] with no saved state → A is added with suscripto false and
                            // false is saved for A's title; B is added as a new topic.
                            PreferenciasNotificaciones.guardarEstadoSuscripcion(context, topicoDeLasPreferencias.getTitulo(), false);
                        }
                    }
                }

                if (esUnNuevoTopico) {
                    // A topic unknown to preferences keeps whatever suscripto value the server
                    // object already carries, for example the default set during filtering.
                    lstTopicosDeLaAplicacion.add(topicoDelServidor);
                }
            }

        } catch (NullPointerException ent) {
            CustomLog.e(LOG_TAG, "NullPointerException en armarListaDeTopicosDeLaAplicacion: " + ent.getMessage());
        }

        return lstTopicosDeLaAplicacion;
    }

    /**
     * filtra los topicos que corresponden según si el paquete tiene su identificador de aplicacion
     *
     * @param consultaDeDatos
     */
    public static void filtrarTopicosQueCorrespondenParaLaApp(Context context, ConfiguracionDeNotificacionesPush consultaDeDatos) {
        // Reference value holding only this app's package string; each topic application is
        // matched against it with equals.
        TopicoAplicacion topicoAplicacion = new TopicoAplicacion();
        topicoAplicacion.setApp(context.getString(R.string.paquete_la_nacion));
        List<TopicoNotificaciones> lstTopicos = new ArrayList<>();

        if (consultaDeDatos != null && consultaDeDatos.getAmazonSNS() != null) {
            // Iterates the server list that is replaced below, so it reads the unfiltered topics.
            for (TopicoNotificaciones topico : consultaDeDatos.getAmazonSNS().getTopicos()) {
                for (TopicoAplicacion aplicacionDelTopico : topico.getAplicaciones()) {
                    if (aplicacionDelTopico.equals(topicoAplicacion)) {
                        // The default flag of the matching application entry becomes the initial
                        // subscription state. A topic with two matching entries is added twice,
                        // and each match overwrites the flag.
                        topico.setSuscripto(aplicacionDelTopico.isPorDefecto());
                        lstTopicos.add(topico);
                    }
                }
            }

            // Mutates the caller's object in place: after this call its topic list holds only the
            // matched topics.
            consultaDeDatos.getAmazonSNS().setTopicos(lstTopicos);
            configuracionDeNotificationPush = consultaDeDatos;
        }

    }

    /**
     * genera un objeto de tipo ConfiguracionDeNotificacionesPush
     *
     * @param tituloDelTopico
     * @param descripcion
     * @param hint
     * @param porDefecto
     * @return notificacion del tipo configuracion de notificaciones push
     */
    public static ConfiguracionDeNotificacionesPush generarConfiguracionDeNotificacionesPush(Context context, String tituloDelTopico, String descripcion, String hint, boolean porDefecto) {
        // Builds a configuration with exactly one topic that carries exactly one application
        // entry; the generar* methods below each wrap the next level in a single-element list.
        ConfiguracionDeNotificacionesPush configuracionDeNotificacionesPush = new ConfiguracionDeNotificacionesPush();
        configuracionDeNotificacionesPush.setAmazonSNS(generarNotificacion(context, tituloDelTopico, descripcion, hint, porDefecto));

        return configuracionDeNotificacionesPush;
    }

    public static Notificacion generarNotificacion(Context context, String tituloDelTopico, String descripcion, String hint, boolean porDefecto) {
        Notificacion notificacion = new Notificacion();
        notificacion.setTopicos(generarListaTopicoDeNotificacion(context, tituloDelTopico, descripcion, hint, porDefecto));
        return notificacion;
    }

    public static List<TopicoNotificaciones> generarListaTopicoDeNotificacion(Context context, String tituloDelTopico, String descripcion, String hint, boolean porDefecto) {
        List<TopicoNotificaciones> lstTopicoNotificaciones = new ArrayList<>();
        lstTopicoNotificaciones.add(generarTopicoDeNotificacion(context, tituloDelTopico, descripcion, hint, porDefecto));

        return lstTopicoNotificaciones;
    }

    public static TopicoNotificaciones generarTopicoDeNotificacion(Context context, String tituloDelTopico, String descripcion, String hint, boolean
            porDefecto) {
        TopicoNotificaciones topicoNotificaciones = new TopicoNotificaciones();
        topicoNotificaciones.setTitulo(tituloDelTopico);
        topicoNotificaciones.setAplicaciones(generarListaAplicaciones(context, descripcion, hint, porDefecto));

        return topicoNotificaciones;
    }

    public static List<TopicoAplicacion> generarListaAplicaciones(Context context, String descripcion, String hint, boolean porDefecto) {
        List<TopicoAplicacion> lstTopicoAplicaciones = new ArrayList<>();
        lstTopicoAplicaciones.add(generarAplicaciones(context, descripcion, hint, porDefecto));

        return lstTopicoAplicaciones;
    }

    /**
     * With a null context the app package stays unset, so this entry cannot match the package
     * filter above.
     */
    public static TopicoAplicacion generarAplicaciones(Context context, String descripcion, String hint, boolean porDefecto) {
        TopicoAplicacion topicoAplicacion = new TopicoAplicacion();
        if (context != null) {
            topicoAplicacion.setApp(context.getString(R.string.paquete_la_nacion));
        }

        topicoAplicacion.setDescripcion(descripcion);
        topicoAplicacion.setPorDefecto(porDefecto);
        topicoAplicacion.setHint(hint);

        return topicoAplicacion;
    }

    public static void mostrarMensajeCustomSiEsNecesario(BottonNavegationMainActivity botonAcitivity, MensajeCustom mensajeCustom, String versionAppInstalada) {
        // The time-window check passes by default and is only narrowed when a previous message
        // time is stored.
        boolean mostrarMsgPorRangoHorario = true, mostrarMensaje;
        // These preference reads run before the try block, so an exception here reaches the caller
        // instead of Crashlytics.
        int idMsgGuardado = PreferenciasMensajeCustom.obtenerIdMensaje(botonAcitivity);
        int idMsgNuevo = mensajeCustom.getIdMensaje();
        String mensaje = mensajeCustom.getMensaje();
        int cantidadRepeticiones = PreferenciasMensajeCustom.obtenerCantidadDeRepeticiones(botonAcitivity);
        int cantidadMaxRepeticiones = mensajeCustom.getCantidadRepeticiones();
        // Example: 2 shows so far with a maximum of 3 leaves one repetition; with a maximum of 2
        // none remain and nothing is shown.
        boolean quedanRepeticiones = cantidadRepeticiones < cantidadMaxRepeticiones;

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        try {
            // Only acts when the incoming message id differs from the stored id and the text is
            // non-empty; a null text throws here and ends up in the catch.
            if (idMsgGuardado != idMsgNuevo && !mensaje.equals("")) {
                // The start of a new series resets the stored message preferences once, then
                // clears the flag so later calls keep the counters.
                if (PreferenciasMensajeCustom.esNuevaSerieDeMensajes(botonAcitivity)) {
                    MensajeCustomUtils.reiniciarPreferenciasMensajeCustom(botonAcitivity);
                    PreferenciasMensajeCustom.guardarEsNuevaSerieDeMensajes(botonAcitivity, false);
                }

                Date horaUltimoMensaje = PreferenciasMensajeCustom.obtenerHoraUltimoMensaje(botonAcitivity);
                if (horaUltimoMensaje != null) {
                    mostrarMsgPorRangoHorario = MensajeCustomUtils.seCumpleElRangoHorarioParaMostrarMensaje(horaUltimoMensaje, mensajeCustom.getRepetirCadaXHora());
                }
                // All four conditions are required: the message targets everyone, repetitions
                // remain, enough hours have passed, and the passed version differs from the
                // version the application reports as installed.
                mostrarMensaje = mensajeCustom.isShowToAll() && quedanRepeticiones && mostrarMsgPorRangoHorario && !versionAppInstalada.equalsIgnoreCase(botonAcitivity.getDalleVikApplication().obtenerVersionDeAppInstalada());

                if (mostrarMensaje) {
                    mostrarMensaje(botonAcitivity, mensajeCustom);
                }
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, ex.toString());
            // Failures are both logged locally and sent to Crashlytics as non-fatal exceptions;
            // the method itself never throws from inside the try.
            crashlytics.recordException(ex);
        }

    }

    public static void mostrarMensaje(BottonNavegationMainActivity botonAcitivity, MensajeCustom mensajeCustom) {
        // Shows first and then updates the stored message preferences through MensajeCustomUtils,
        // so an exception while showing skips the update.
        MensajeCustomUtils.mostrarMensajeCustom(botonAcitivity, mensajeCustom.getMensaje(), mensajeCustom.getLink());
        MensajeCustomUtils.actualizarPreferenciasMensajeCustom(botonAcitivity, mensajeCustom);
    }


    /**
     * Each guardar* method is a single delegation to PreferenciasVersion;
     * guardarDatosDeNotificacionesPush stores the topic version and guardarDatosDeSwitches the
     * switch version.
     */
    public static void guardarVersionDeConfiguracionRecibida(Context context, String versionDeConfiguracion) {
        PreferenciasVersion.guardarVersionDeConfiguracion(context, versionDeConfiguracion);
    }

    public static void guardarVersionDeEquiposDePrimera(Context context, String versionDeEquipos) {
        PreferenciasVersion.guardarVersionDeEquiposDePrimera(context, versionDeEquipos);
    }

    public static void guardarVersionDeTroncalCanales(Context context, String versionDeTroncal) {
        PreferenciasVersion.guardarVersionDeTroncalCanales(context, versionDeTroncal);
    }

    public static void guardarDatosDeNotificacionesPush(Context context, String versionNotificaciones) {
        PreferenciasVersion.guardarVersionDeTopicos(context, versionNotificaciones);
    }

    public static void guardarDatosDeSwitches(Context context, String versionSwitches) {
        PreferenciasVersion.guardarVersionDeSwitches(context, versionSwitches);
    }

    public static void guardarVersionDeProgramas(Context context, String versionDeProgramas) {
        PreferenciasVersion.guardarVersionDeProgramas(context, versionDeProgramas);
    }

    /**
     * Walks the tree recursively and sets each TextView to its stored base size plus 2 * value
     * pixels. Example: tag 30f and value 3 → 36 px; a negative value shrinks the text. A null
     * viewGroup does nothing.
     */
    public static void setViewGroupFontSize(ViewGroup viewGroup, float value) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setViewGroupFontSize((ViewGroup) child, value);
                } else if (child instanceof TextView) {
                    if (child instanceof TextView) {
                        TextView myChild = (TextView) child;
                        // The tag must be a Float written by initFontSize; a tag of any other type
                        // throws ClassCastException, and a null tag leaves the view unchanged.
                        Float fontSize = (Float) myChild.getTag();

                        if (fontSize != null) {
                            myChild.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    fontSize + 2 * value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records each TextView's current size in pixels as its tag, giving setViewGroupFontSize a
     * fixed base so repeated resizes do not accumulate; this replaces any tag the view already
     * had.
     */
    public static void initFontSize(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    initFontSize((ViewGroup) child);
                } else if (child instanceof TextView) {
                    TextView myChild = (TextView) child;
                    myChild.setTag(myChild.getTextSize());
                }
            }
        }
    }

    /**
     * Saves the on/off state of each switch by its feature name and logs it; a null list throws,
     * and an empty list stores nothing.
     */
    public static void activarDesactivarFuncionalidades(Context context, List<SwitchFuncionalidad> lstSwitches) {
        for (SwitchFuncionalidad switchFuncionalidad : lstSwitches) {
            PreferenciasFuncionalidades.guardarEstadoFuncionalidad(context, switchFuncionalidad.getFeature(), switchFuncionalidad.isActivo());
            CustomLog.i(LOG_TAG, "Funcionalidad " + switchFuncionalidad.getFeature() + "= " + switchFuncionalidad.isActivo());
        }
    }

}
