/*
 * Builds and refreshes live scoreboard views for football, rugby, basketball, tennis and
 * volleyball matches, and also fills a dollar exchange-rate board. An armarTablero method fills
 * the team names and crests, shows the board and starts actualizarTablerosTask. That task
 * downloads the board through DalleVikAPI, polls a control code to see whether anything changed,
 * and calls itself again every 30 seconds while the match is in play. The sport-specific painters
 * then write the scores and the status texts on the UI thread. They share the instance fields
 * periodoDeJuego, statusDelJuego, codigoControlTablero, partidoEncuentro and partidoEnJuego, so
 * each instance should drive only one board at a time.
 */
package app.dallevik.activity.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.api.CodigoDeControlAPIListener;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.TableroAPIListener;
import app.dallevik.activity.databases.handlers.TableroDolarDatabaseHandler;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.TableroDolar;
import app.dallevik.activity.model.encuentros.Campeonato;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.Equipo;
import app.dallevik.activity.model.encuentros.EstadoEncuentro;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.model.encuentros.TenistaPartido;
import app.dallevik.activity.widgets.CustomTextView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TableroUtils {

    public static final String LOG_TAG = "TableroUtils";
    /**
     * Last control code known for the match. While it is empty, actualizarTablerosTask asks for
     * the full board; once it is set, each tick only checks whether the server code differs from
     * it.
     */
    public String codigoControlTablero = "";
    /**
     * Keeps the 30-second refresh chain going; the football, tennis and basketball painters set it
     * to false when the match reaches FINALIZADO, and nothing here sets it back to true.
     */
    public boolean partidoEnJuego = true;
    /**
     * Both text views are looked up by the armarTablero and dibujar methods and then written by
     * the painters. If a painter runs before they are assigned, the resulting exception is caught
     * and logged inside that painter.
     */
    public TextView periodoDeJuego;
    public TextView statusDelJuego;
    /**
     * Latest match object received from the server. Between downloads it is used to refresh the
     * period label and the elapsed minutes without a new request.
     */
    public Encuentro partidoEncuentro;

    public TableroUtils() {
    }

    /**
     * Fills names and crests only when the match has a championship, but it always shows the board
     * and starts the refresh loop. Without a championship the two status views are not looked up
     * by this call. Any exception, for example a championship with fewer than two teams, skips the
     * rest of the method, so the board stays hidden and no updates start.
     */
    public void armarTableroFutbol(Context context, View tablero, Encuentro encuentro, String tamanioEscudo) {
        try {
            Equipo local;
            Equipo visitante;

            Campeonato campeonato = encuentro.getCampeonato();
            if (campeonato != null) {
                periodoDeJuego = tablero.findViewById(R.id.tiempo_estado);
                statusDelJuego = tablero.findViewById(R.id.tiempo_tiempo);

                // The team at index 0 is the home side only when its orden is 1; for any other
                // orden the two teams are swapped. For example, orders [2, 1] make index 1 the
                // home team.
                if (campeonato.getEquipos().get(0).getOrden() == 1) {
                    local = campeonato.getEquipos().get(0);
                    visitante = campeonato.getEquipos().get(1);
                } else {
                    local = campeonato.getEquipos().get(1);
                    visitante = campeonato.getEquipos().get(0);
                }

                TextView nombreLocal = tablero.findViewById(R.id.nombre_local);
                nombreLocal.setText(local.getNombre());

                SimpleDraweeView escudoLocal = tablero.findViewById(R.id.escudo_local);
                escudoLocal.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(local.getId(), tamanioEscudo));

                TextView nombreVisitante = tablero.findViewById(R.id.nombre_visitante);
                nombreVisitante.setText(visitante.getNombre());

                SimpleDraweeView escudoVisitante = tablero.findViewById(R.id.escudo_visitante);
                escudoVisitante.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(visitante.getId(), tamanioEscudo));
            }

            tablero.setVisibility(View.VISIBLE);

            // Must run after the status views are assigned above, because the painters it triggers
            // write to them.
            actualizarTablerosTask(encuentro, tablero, context);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en armarTableroFutbol(): " + e.toString());
        }
    }

    /**
     * Prepares a basketball board in the not-started state: the status reads "sin comienzo", the
     * period label is hidden, and the names and crests are filled. Unlike the football method, it
     * neither shows the board nor starts the refresh loop.
     */
    private void dibujarTableroDeBasquet(Encuentro encuentro, CardView tablero) {
        if (tablero != null) {
            try {
                periodoDeJuego = tablero.findViewById(R.id.tiempo_estado);
                statusDelJuego = tablero.findViewById(R.id.tiempo_tiempo);

                statusDelJuego.setText(R.string.sin_comienzo);
                periodoDeJuego.setVisibility(View.GONE);

                TextView nombreLocal = tablero.findViewById(R.id.nombre_local);
                SimpleDraweeView escudoLocal = tablero.findViewById(R.id.escudo_local);

                TextView nombreVisitante = tablero.findViewById(R.id.nombre_visitante);
                SimpleDraweeView escudoVisitante = tablero.findViewById(R.id.escudo_visitante);

                Equipo local;
                Equipo visitante;

                // Same ordering rule as football: orden 1 at index 0 means index 0 is home,
                // otherwise the pair is swapped; fewer than two teams throws an exception, which
                // is caught and logged.
                if (encuentro.getCampeonato().getEquipos().get(0).getOrden() == 1) {
                    local = encuentro.getCampeonato().getEquipos().get(0);
                    visitante = encuentro.getCampeonato().getEquipos().get(1);
                } else {
                    local = encuentro.getCampeonato().getEquipos().get(1);
                    visitante = encuentro.getCampeonato().getEquipos().get(0);
                }

                nombreLocal.setText(local.getNombre());
                // The crest size is fixed at "100" here, whereas the football method takes it as a
                // parameter.
                escudoLocal.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(local.getId(), "100"));
                escudoVisitante.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(visitante.getId(), "100"));
                nombreVisitante.setText(visitante.getNombre());
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Excepción en dibujarTableroDeBasquet: " + e.getMessage());
            }
        }
    }

    /**
     * Tennis boards have no period label, so only statusDelJuego is assigned here. The board is
     * shown and the refresh loop started only when a championship exists, so a match without one
     * leaves the board untouched.
     */
    public void armarTableroTenis(Context context, View tablero, Encuentro encuentro) {
        try {
            Equipo local;
            Equipo visitante;

            Campeonato campeonato = encuentro.getCampeonato();
            if (campeonato != null) {
                statusDelJuego = tablero.findViewById(R.id.tiempo_tiempo);
                // Starts as "sin comienzo" until the first download lets the tennis painter
                // replace it with the real state.
                statusDelJuego.setText(R.string.sin_comienzo);

                if (campeonato.getEquipos().get(0).getOrden() == 1) {
                    local = campeonato.getEquipos().get(0);
                    visitante = campeonato.getEquipos().get(1);
                } else {
                    local = campeonato.getEquipos().get(1);
                    visitante = campeonato.getEquipos().get(0);
                }

                TextView nombreLocal = tablero.findViewById(R.id.nombre_tenista_local);
                nombreLocal.setText(local.getNombre());

                TextView nombreVisitante = tablero.findViewById(R.id.nombre_tenista_visitante);
                nombreVisitante.setText(visitante.getNombre());

                tablero.setVisibility(View.VISIBLE);

                actualizarTablerosTask(encuentro, tablero, context);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en armarTableroTenis(): " + e.getMessage());
        }
    }


    /**
     * Método que llama a DalleVikAPI.descargarTableroPorPrimeraVez() si no hay código de control
     * Si hubo cambios en el tablero es porque cambió el código de control. En ese caso, se descarga el tablero actualizado
     * @param encuentro
     * @param tablero
     * @param context
     */
    private void actualizarTablerosTask(Encuentro encuentro, View tablero, Context context) {
        // Each call runs one refresh tick and, while partidoEnJuego holds, schedules the next
        // tick. The listeners and timers created here capture encuentro, tablero and context, so
        // every later tick and retry refers to the same board.
        if(tablero != null) {
            try {
                // The context must be a BaseActivity; any other context throws ClassCastException,
                // which the catch below logs, and in that case no tick is scheduled.
                BaseActivity activity = (BaseActivity) context;
                // When background requests are turned off, no network call is made, but the
                // 30-second rescheduling further down still runs.
                if( BaseActivity.hacerRequestsEnBackground ) {
                    // One listener serves both the first download and every later descargarTablero
                    // call, so each success goes through the same dispatch.
                    TableroAPIListener tableroAPIListener = new TableroAPIListener() {
                        @Override
                        public void onSuccess(Encuentro partido) {
                            // Stores the downloaded match and its control code before painting, so
                            // the next tick compares against this code and can use
                            // partidoEncuentro for the quick period refresh.
                            if(context != null && partido != null) {
                                activity.runOnUiThread(() -> {
                                    partidoEncuentro = partido;
                                    codigoControlTablero = partido.getCodigoDeControl();
                                    // Tennis and volleyball share the tennis painter, and rugby
                                    // and football share the football painter. Any other type
                                    // updates only the stored match and code.
                                    switch (encuentro.tipoDeEncuentro()) {
                                        case Encuentro.TIPO_TENIS:
                                        case Encuentro.TIPO_VOLEY:
                                            actualizarMarcadorDelTableroDeTenis((PartidoDeTenis) encuentro, tablero, activity);
                                            break;
                                        case Encuentro.TIPO_RUGBY:
                                        case Encuentro.TIPO_FUTBOL:
                                            actualizarMarcadorDelTableroDeFutbol((PartidoDeFutbol) encuentro, tablero);
                                            break;
                                        case Encuentro.TIPO_BASKET:
                                            actualizarMarcadorDelTableroDeBasquet((PartidoDeBasquet) encuentro, tablero);
                                            break;
                                    }

                                });
                            }else {
                                // Reached when the context or the match is null; only a null match
                                // resets the status text, and a null context with a valid match is
                                // ignored.
                                if(partido == null) {
                                    statusDelJuego.setText(R.string.sin_comienzo);
                                    CustomLog.e(LOG_TAG, "partido nulo en actualizarTablerosTask. ID de encuentro: " + encuentro.getId());
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            CustomLog.e(LOG_TAG, "VolleyError en actualizarTablerosTask: " + error.getMessage());
                            // Keeps a reference to this same listener so that the retry's result
                            // is handled identically; each failure schedules another attempt 10
                            // seconds later with a new Timer, until one succeeds.
                            TableroAPIListener tableroAPIListenerFinal = this;

                            /** Si tuve un error, vuelvo a pedir en 10 segundos */
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                public void run() {
                                    if( activity != null ) {
                                        DalleVikAPI.descargarTableroPorPrimeraVez( context, encuentro, tableroAPIListenerFinal );
                                    }
                                }
                            }, (10 * 1000L));
                        }
                    };


                    // An empty code means no successful download has happened yet, so the full
                    // board is requested instead of a code check.
                    if( codigoControlTablero.isEmpty() && activity != null ) {
                        CustomLog.i(LOG_TAG, "No hay código de control para el encuentro " + encuentro.getId() + ", pidiendo tablero completo");
                        DalleVikAPI.descargarTableroPorPrimeraVez( context, encuentro, tableroAPIListener );
                    }else {
                        // Once a painter has seen FINALIZADO, a tick with a known code makes no
                        // requests at all.
                        if(partidoEnJuego) {
                            /** Actualizo el periodo y el tiempo transcurrido sin esperar 30 segundos */
                            if(partidoEncuentro != null && activity != null) {
                                activity.runOnUiThread(() -> {
                                    // The state is read from the encuentro passed to the method,
                                    // while the sport and the period come from the last downloaded
                                    // match.
                                    if (encuentro.getEstado().getId() == EstadoEncuentro.EN_JUEGO) {
                                        // Only football, rugby and basketball have a running
                                        // clock; the tennis family is left out, so their boards
                                        // change only after a download.
                                        switch (partidoEncuentro.getCampeonato().getDeporteId()) {
                                            case Encuentro.TIPO_FUTBOL:
                                            case Encuentro.TIPO_RUGBY:
                                                PartidoDeFutbol partidoDeFutbol = (PartidoDeFutbol) partidoEncuentro;
                                                actualizarPeriodoYTiempoTranscurrido(partidoDeFutbol, partidoDeFutbol.getTiempo());
                                                break;
                                            case Encuentro.TIPO_BASKET:
                                                PartidoDeBasquet partidoDeBasquet = (PartidoDeBasquet) partidoEncuentro;
                                                actualizarPeriodoYTiempoTranscurrido(partidoDeBasquet, partidoDeBasquet.getTiempo());
                                                break;
                                        }
                                    }
                                });
                            }

                            /** Pido codigo de control para ver si hubo cambios */
                            CustomLog.i(LOG_TAG, "Ya hay un código de control para el encuentro " + encuentro.getId() + ", se pide verificar su actualización.");
                            // Asks the server for the current control code; a differing code
                            // triggers a full download, and an equal code means the board is left
                            // as it is.
                            CodigoDeControlAPIListener codigoDeControlAPIListener = new CodigoDeControlAPIListener() {
                                @Override
                                public void onSuccess(String codigoControlStringNuevo) {
                                    if(activity != null) {
                                        // The comparison ignores letter case, so codes that differ
                                        // only in case count as unchanged.
                                        if (!codigoControlTablero.equalsIgnoreCase(codigoControlStringNuevo)) {

                                            /** Al actualizarse el código de control, pido el tablero completo */
                                            CustomLog.i(LOG_TAG, "Hay cambios en el encuentro " + encuentro.getId() + ". Solicitando actualización");
                                            // The old code is passed together with the new one, so
                                            // this call has to run before the field is overwritten
                                            // on the next line.
                                            DalleVikAPI.descargarTablero(context, encuentro, String.valueOf(encuentro.getId()), codigoControlStringNuevo, codigoControlTablero, tableroAPIListener);
                                            // Updating the code right away stops the next tick
                                            // from asking for the same download again while this
                                            // one is still in flight; a successful download later
                                            // overwrites it with the code of the match it
                                            // received.
                                            codigoControlTablero = codigoControlStringNuevo;
                                        } else {
                                            //No hubo cambios en el tablero. No hago nada.
                                            CustomLog.i(LOG_TAG, "El código de control en el encuentro " + encuentro.getId() + " no cambió. Tablero sin cambios");
                                        }
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    /** Al haber un error en el request, vuelvo a llamar en 10 segundos */
                                    CustomLog.e(LOG_TAG, "Hubo un error intentando verificarCodigoDeControl " + error.getMessage());
                                    // Reuses this same listener for the retry, so a recovered
                                    // check still runs the comparison above; failures keep
                                    // retrying every 10 seconds.
                                    CodigoDeControlAPIListener codigoControlAPIListenerFinal = this;

                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        public void run() {
                                            if(activity != null) {
                                                DalleVikAPI.verificarCodigoDeControl(activity.getDalleVikApplication(), String.valueOf(encuentro.getId()), codigoControlAPIListenerFinal);
                                            }
                                        }
                                    }, (10 * 1000L));

                                }
                            };

                            if(activity != null) {
                                // The check uses the application object and only the match id; the
                                // current code is compared locally when the answer arrives.
                                DalleVikAPI.verificarCodigoDeControl( activity.getDalleVikApplication(), String.valueOf(encuentro.getId()), codigoDeControlAPIListener );
                            }
                        }
                    }
                }

                // The next tick is scheduled whatever the outcome of the requests above, so
                // requests can overlap when a response takes longer than 30 seconds.
                if(partidoEnJuego) {
                    /** A los 30 segundos vuelvo a llamar */
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            // Each tick creates its own Timer; cancelling it inside run() ends
                            // that timer's thread after its single run.
                            timer.cancel();
                            // Stops the chain once the activity is finishing or destroyed, so no
                            // further ticks or requests are made for a screen that is gone.
                            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                TableroUtils.this.actualizarTablerosTask( encuentro, tablero, context );
                            }
                        }
                    }, (30 * 1000L));
                }else {
                    CustomLog.i(LOG_TAG, "Terminó el encuentro, no se actualiza más el tablero ID: " + encuentro.getId());
                }

            }catch (Exception e) {
                CustomLog.e(LOG_TAG, "Exception en actualizarTablerosTask(): " + e.toString());
            }catch (OutOfMemoryError e) {
                CustomLog.e(LOG_TAG, "OutOfMemoryError en actualizarTablerosTask(): " + e.toString());
            }
        }
    }


    /**
     * Shows the period label and the elapsed minutes measured from the time stored in the match
     * state. Period values that match no case still make both views visible but leave their text
     * unchanged.
     */
    private void actualizarPeriodoYTiempoTranscurrido(Encuentro partido, int tiempo) {
        try {
            // Difference in milliseconds between now and the state's time; a state time in the
            // future gives a negative value, which is then shown as a negative minute count.
            final long timeTranscurrido = Calendar.getInstance().getTimeInMillis() - partido.getEstado().getHora().getTime();
            // Milliseconds are divided by 60000 and the result is taken modulo 60; for example
            // 1,380,000 ms gives 23 and is shown as "23´", while 61 minutes gives 1.
            final long minutosTranscurridos = (timeTranscurrido / (1000 * 60)) % 60;

            periodoDeJuego.setVisibility(View.VISIBLE);
            statusDelJuego.setVisibility(View.VISIBLE);

            // The football periods and the four basketball quarters share one switch, since both
            // sports store their period in getTiempo().
            switch (tiempo) {
                case EstadoEncuentro.PRIMER_TIEMPO:
                    periodoDeJuego.setText(R.string.primer_tiempo);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.SEGUNDO_TIEMPO:
                    periodoDeJuego.setText(R.string.segundo_tiempo);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.PRIMER_TIEMPO_SUPLEMENTARIO:
                    periodoDeJuego.setText(R.string.primer_timepo_suplementario);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.SEGUNDO_TIEMPO_SUPLEMENTARIO:
                    periodoDeJuego.setText(R.string.segundo_tiempo_suplementario);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                // A penalty shoot-out has no running clock, so the minute text is cleared and its
                // view hidden, leaving only the period label.
                case EstadoEncuentro.PENALES:
                    statusDelJuego.setText("");
                    statusDelJuego.setVisibility(View.GONE);
                    periodoDeJuego.setText(R.string.penales);
                    break;
                //BASQUET
                case EstadoEncuentro.PRIMER_CUARTO:
                    periodoDeJuego.setText(R.string.primer_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.SEGUNDO_CUARTO:
                    periodoDeJuego.setText(R.string.segundo_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.TERCER_CUARTO:
                    periodoDeJuego.setText(R.string.tercer_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
                case EstadoEncuentro.CUARTO_CUARTO:
                    periodoDeJuego.setText(R.string.cuarto_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    break;
            }
        }catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en actualizarPeriodoYTiempoTranscurrido: " + e.getMessage());
        }
    }


    /**
     * Writes the goals and the state text and chooses between the normal score panel and the
     * penalty panel. Any missing view or null match part makes it log and stop, leaving the views
     * partly updated.
     */
    private void actualizarMarcadorDelTableroDeFutbol(PartidoDeFutbol partido, View tablero) {
        try {
            LinearLayout containerResultadoTablero = tablero.findViewById(R.id.ll_contenedor_resultado);
            LinearLayout containerResultadoPenalesTablero = tablero.findViewById(R.id.ll_contenedor_resultado_penales);

            TextView textViewGolesLocal = tablero.findViewById(R.id.goles_local);
            TextView textViewGolesVisitante = tablero.findViewById(R.id.goles_visitante);
            TextView textViewGolesEnPartidoLocal = tablero.findViewById(R.id.goles_local_durante_partido_fase_penales);
            TextView textViewGolesLocalPenales = tablero.findViewById(R.id.goles_local_de_penal_fase_penales);
            TextView textViewGolesEnPartidoVisitante = tablero.findViewById(R.id.goles_visitante_durante_partido_fase_penales);
            TextView textViewGolesVisitantePenales = tablero.findViewById(R.id.goles_visitante_de_penal_fase_penales);

            /** Achico el texto del resultado si tiene dos o tres cifras */
            int golesLocal = partido.getLocal().getGolesCant();
            int golesVisitante = partido.getVisitante().getGolesCant();

            // Two-digit scores shrink both numbers to 40sp and three-digit scores to 30sp; a 12–3
            // result gives 40sp for both sides. Scores below 10 on both sides leave the size as it
            // already was.
            if ((golesLocal >= 10 && golesLocal < 100) || (golesVisitante >= 10 && golesVisitante < 100)) {
                textViewGolesLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                textViewGolesVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            } else if (golesLocal >= 100 || golesVisitante >= 100) {
                textViewGolesLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                textViewGolesVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }

            textViewGolesLocal.setText(String.valueOf(golesLocal));
            textViewGolesVisitante.setText(String.valueOf(golesVisitante));

            // A NO_COMENZADO match replaces the numbers written above with dashes; the other cases
            // keep them.
            switch (partido.getEstado().getId()) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    textViewGolesLocal.setText(R.string.guion_medio);
                    textViewGolesVisitante.setText(R.string.guion_medio);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                // Periods and minutes come from the match just downloaded, unlike the quick
                // refresh, which reads the cached partidoEncuentro.
                case EstadoEncuentro.EN_JUEGO:
                    actualizarPeriodoYTiempoTranscurrido(partido, partido.getTiempo());
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                // Clearing partidoEnJuego here ends the 30-second loop after the current tick.
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    partidoEnJuego = false;
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                default:
                    periodoDeJuego.setVisibility(View.GONE);
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }

            /** Si hubo penales muestro el panel de penales, sino el marcador normal */
            if ((partido.getLocal().getGolesPenal() > 0) || (partido.getVisitante().getGolesPenal() > 0)) {
                textViewGolesEnPartidoLocal.setText(String.valueOf(partido.getLocal().getGolesCant()));
                textViewGolesLocalPenales.setText(String.valueOf(partido.getLocal().getGolesPenal()));

                textViewGolesEnPartidoVisitante.setText(String.valueOf(partido.getVisitante().getGolesCant()));
                textViewGolesVisitantePenales.setText(String.valueOf(partido.getVisitante().getGolesPenal()));

                containerResultadoTablero.setVisibility(View.GONE);
                containerResultadoPenalesTablero.setVisibility(View.VISIBLE);
            } else {
                containerResultadoTablero.setVisibility(View.VISIBLE);
                containerResultadoPenalesTablero.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            CustomLog.e(LOG_TAG, "actualizarMarcadorDelTableroDeFutbol(): " + e.toString());
        }
    }


    /**
     * Paints the tennis-style board: the state text, the number of sets won and the points of each
     * set, with the higher value of a set in bold.
     */
    private void actualizarMarcadorDelTableroDeTenis(PartidoDeTenis partido, View tablero, FragmentActivity activity) {
        try {
            // Looked up again here because tennis boards are painted on their own layout; the same
            // views serve both the volleyball and tennis types.
            statusDelJuego = tablero.findViewById(R.id.tiempo_tiempo);
            statusDelJuego.setText(R.string.sin_comienzo);

            TenistaPartido vLocal = partido.getLocal();
            TenistaPartido vVisitante = partido.getVisitante();

            TextView setsTenistaLocal = tablero.findViewById(R.id.puntos_general_local);
            TextView setsTenistaVisitante = tablero.findViewById(R.id.puntos_general_visitante);

            // Up to five sets per player are supported; the views are looked up by fixed ids.
            TextView[] puntosPorSetLocal = new TextView[5];

            puntosPorSetLocal[0] = tablero.findViewById(R.id.puntos_1_set_local);
            puntosPorSetLocal[1] = tablero.findViewById(R.id.puntos_2_set_local);
            puntosPorSetLocal[2] = tablero.findViewById(R.id.puntos_3_set_local);
            puntosPorSetLocal[3] = tablero.findViewById(R.id.puntos_4_set_local);
            puntosPorSetLocal[4] = tablero.findViewById(R.id.puntos_5_set_local);

            TextView[] puntosPorSetVisitante = new TextView[5];

            puntosPorSetVisitante[0] = tablero.findViewById(R.id.puntos_1_set_visitante);
            puntosPorSetVisitante[1] = tablero.findViewById(R.id.puntos_2_set_visitante);
            puntosPorSetVisitante[2] = tablero.findViewById(R.id.puntos_3_set_visitante);
            puntosPorSetVisitante[3] = tablero.findViewById(R.id.puntos_4_set_visitante);
            puntosPorSetVisitante[4] = tablero.findViewById(R.id.puntos_5_set_visitante);

            // Unlike football, no period label is used, so the default case only hides the status
            // text.
            switch (partido.getEstado().getId()) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    break;
                case EstadoEncuentro.EN_JUEGO:
                    statusDelJuego.setText(R.string.en_juego);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    break;
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    partidoEnJuego = false;
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    break;
                // Any state outside the five listed hides the status view; a later known state
                // sets the text again but does not make the view visible.
                default:
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }

            // Set counts and per-set points are written only once either player has at least one
            // set entry.
            if (vLocal.getTantos().size() > 0 || vVisitante.getTantos().size() > 0) {
                setsTenistaLocal.setText(String.valueOf(vLocal.getSets()));
                setsTenistaVisitante.setText(String.valueOf(vVisitante.getSets()));

                // The loop is bounded by the home player's list and reads the visitor's list at
                // the same index. A visitor list that is shorter, or more than five entries,
                // throws an exception that is caught below, so later sets are not painted.
                for (int con = 0; con < vLocal.getTantos().size(); con++) {
                    actualizarPuntosYEstilosAlSet(puntosPorSetLocal[con], puntosPorSetVisitante[con],
                            vLocal.getTantos().get(con).getValor(), vVisitante.getTantos().get(con).getValor(), activity);
                }
            }
        }catch (Exception e) {
            CustomLog.e(LOG_TAG,"Exception en actualizarMarcadorDelTableroDeTenis(): " + e.toString());
        }
    }

    /**
     * Same flow as the football painter, with points instead of goals and no penalty panel; the
     * result container is always made visible at the end.
     */
    private void actualizarMarcadorDelTableroDeBasquet(PartidoDeBasquet partido, View tablero) {
        try {
            LinearLayout containerResultadoTablero = tablero.findViewById(R.id.ll_contenedor_resultado);

            TextView textViewPuntosLocal = tablero.findViewById(R.id.puntos_local);
            TextView textViewPuntosVisitante = tablero.findViewById(R.id.puntos_visitante);

            int puntosLocal = partido.getLocal().getPuntosCant();
            int puntosVisitante = partido.getVisitante().getPuntosCant();

            // Two-digit totals set both numbers to 40sp and three-digit totals to 33sp; for
            // example 98–101 hits the first branch because 98 is two digits.
            if ((puntosLocal >= 10 && puntosLocal < 100) || (puntosVisitante >= 10 && puntosVisitante < 100)) {
                textViewPuntosLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                textViewPuntosVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            } else if (puntosLocal >= 100 || puntosVisitante >= 100) {
                textViewPuntosLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                textViewPuntosVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            }

            textViewPuntosLocal.setText(String.valueOf(puntosLocal));
            textViewPuntosVisitante.setText(String.valueOf(puntosVisitante));

            // NO_COMENZADO shows dashes in place of the points already written; EN_JUEGO fills the
            // quarter and the minutes.
            switch (partido.getEstado().getId()) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    textViewPuntosLocal.setText(R.string.guion_medio);
                    textViewPuntosVisitante.setText(R.string.guion_medio);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.EN_JUEGO:
                    actualizarPeriodoYTiempoTranscurrido(partido, partido.getTiempo());
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    partidoEnJuego = false;
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                default:
                    periodoDeJuego.setVisibility(View.GONE);
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }

            containerResultadoTablero.setVisibility(View.VISIBLE);
        }catch (Exception e) {
            CustomLog.e(LOG_TAG,"actualizarMarcadorDelTableroDeBasquet(): " + e.toString());
        }
    }

    /**
     * Writes one set's two values and bolds the higher one, with both in normal weight on a tie.
     * It is static, so callers outside this class can style a set without an instance.
     */
    public static void actualizarPuntosYEstilosAlSet(TextView puntoLocal, TextView puntoVisitante,
                                                     String tantoLocal, String tantoVisitante,
                                                     FragmentActivity activity) {
        try {

            // Both strings are parsed before any view changes; a non-numeric or null value throws
            // and is caught below, leaving both views with their old text.
            int vTantoLocal = Integer.valueOf(tantoLocal);
            int vTantoVisitante = Integer.valueOf(tantoVisitante);

            puntoLocal.setText(tantoLocal);
            puntoVisitante.setText(tantoVisitante);

            // For example "6" and "4" bolds the home value, "3" and "6" bolds the visitor, and "5"
            // and "5" sets both to normal weight.
            if (vTantoLocal > vTantoVisitante) {
                puntoLocal.setTypeface(Typeface.DEFAULT_BOLD);
                puntoVisitante.setTypeface(Typeface.DEFAULT);
            } else if (vTantoLocal < vTantoVisitante) {
                puntoVisitante.setTypeface(Typeface.DEFAULT_BOLD);
                puntoLocal.setTypeface(Typeface.DEFAULT);
            } else if (vTantoLocal == vTantoVisitante) {
                puntoLocal.setTypeface(Typeface.DEFAULT);
                puntoVisitante.setTypeface(Typeface.DEFAULT);
            }
        }catch (Exception e) {
            CustomLog.e(LOG_TAG,"Exception en actualizarPuntosYEstilosAlSet(): " + e.toString());
        }
    }

    /**
     * Sets the text colour of the main title and of the title, sign, whole and decimal parts in
     * the buy and sell blocks to the white colour resource. It does not catch exceptions, so a
     * missing view throws to the caller.
     */
    public void darEstiloTableroDolarBomba(View vista){
        final CustomTextView tituloPrincipal = vista.findViewById(R.id.cotizacion_titulo);
        final View contenedorDolarCompra = vista.findViewById(R.id.dolar_compra);
        final View contenedorDolarVenta = vista.findViewById(R.id.dolar_venta);
        final CustomTextView tituloCompra = contenedorDolarCompra.findViewById(R.id.tipo_cotizacion_titulo);
        final CustomTextView tituloVenta = contenedorDolarVenta.findViewById(R.id.tipo_cotizacion_titulo);
        final CustomTextView valorEnteroVenta = contenedorDolarVenta.findViewById(R.id.valor);
        final CustomTextView decimalVenta = contenedorDolarVenta.findViewById(R.id.decimal);
        final CustomTextView valorEnteroCompra = contenedorDolarCompra.findViewById(R.id.valor);
        final CustomTextView decimalCompra = contenedorDolarCompra.findViewById(R.id.decimal);
        final CustomTextView signoDolarCompra = contenedorDolarCompra.findViewById(R.id.dolar);
        final CustomTextView signoDolarVenta = contenedorDolarVenta.findViewById(R.id.dolar);

        tituloPrincipal.setTextColor(vista.getResources().getColor(R.color.blanco));
        signoDolarCompra.setTextColor(vista.getResources().getColor(R.color.blanco));
        signoDolarVenta.setTextColor(vista.getResources().getColor(R.color.blanco));
        tituloCompra.setTextColor(vista.getResources().getColor(R.color.blanco));
        tituloVenta.setTextColor(vista.getResources().getColor(R.color.blanco));
        valorEnteroVenta.setTextColor(vista.getResources().getColor(R.color.blanco));
        decimalVenta.setTextColor(vista.getResources().getColor(R.color.blanco));
        valorEnteroCompra.setTextColor(vista.getResources().getColor(R.color.blanco));
        decimalCompra.setTextColor(vista.getResources().getColor(R.color.blanco));
    }

    public void armarTableroDolar(View tablero, TableroDolar dolarData, String modo) {
        // A value is read from the local database when the data is not manual, or when it is
        // manual but carries no board; a manual entry with its own board skips the database.
        try {
            // Si no hay cotizacion manual definida
            if( (!dolarData.isManual()) || ((dolarData.isManual()) && (dolarData.getTablero() == null )) ) {
                // Busco cotizacion en BD interna
                Tablero dolar = new TableroDolarDatabaseHandler( tablero.getContext(), Integer.parseInt("1") ).obtenerTableroDolar("1");
                // With no stored value the whole view is hidden, but execution goes on; the null
                // check further down then skips writing the figures.
                if( dolar != null ) {
                    dolarData.setTablero(dolar);
                }else {
                    // No hay datos de cotizacion
                    tablero.setVisibility(View.GONE);
                }
            }

            View contenedorHeaderTotal = tablero.findViewById(R.id.contenedor_header_total);
            View headerIndicador;
            // The "Al_100" mode looks the header and value blocks up inside their containers; any
            // other mode searches the whole view.
            if (modo.equals("Al_100")) {
                headerIndicador = contenedorHeaderTotal.findViewById(R.id.contenedor_header_indicador);
            } else {
                headerIndicador = tablero.findViewById(R.id.contenedor_header_indicador);
            }
            View contenedorCotizacionValores = tablero.findViewById(R.id.contenedor_cotizacion_valores);
            View dolarCompra;
            if (modo.equals("Al_100")) {
                dolarCompra = contenedorCotizacionValores.findViewById(R.id.dolar_compra);
            } else {
                dolarCompra = tablero.findViewById(R.id.dolar_compra);
            }
            View dolarVenta;
            if (modo.equals("Al_100")) {
                dolarVenta = contenedorCotizacionValores.findViewById(R.id.dolar_venta);
            } else {
                dolarVenta = tablero.findViewById(R.id.dolar_venta);
            }
            CustomTextView indicador = headerIndicador.findViewById(R.id.indicador);
            ImageView imgIndicador = headerIndicador.findViewById(R.id.img_indicador);
            final CustomTextView tituloCompra = dolarCompra.findViewById(R.id.tipo_cotizacion_titulo);
            final CustomTextView tituloVenta = dolarVenta.findViewById(R.id.tipo_cotizacion_titulo);

            tituloCompra.setText(tablero.getResources().getString(R.string.compra));
            tituloVenta.setText(tablero.getResources().getString(R.string.venta));

            // Values are expected with a comma as the decimal separator; "1234,50" splits into
            // "1234" and "50".
            if (dolarData.getTablero() != null) {
                // A value without a comma yields a single-element array, so reading index 1
                // throws; the catch logs it and the decimals and variation are not written.
                String[] vlCompra = dolarData.getTablero().getCompra().split(",");
                String[] vlVenta = dolarData.getTablero().getVenta().split(",");


                final CustomTextView valorEnteroCompra = dolarCompra.findViewById(R.id.valor);
                final CustomTextView decimalCompra = dolarCompra.findViewById(R.id.decimal);

                // The comma is added back after the whole part because the split removed it, so
                // the two views together read "1234," and "50".
                valorEnteroCompra.setText(String.format("%s,", vlCompra[0]));
                decimalCompra.setText(vlCompra[1]);

                final CustomTextView valorEnteroVenta = dolarVenta.findViewById(R.id.valor);
                final CustomTextView decimalVenta = dolarVenta.findViewById(R.id.decimal);

                valorEnteroVenta.setText(String.format("%s,", vlVenta[0]));
                decimalVenta.setText(vlVenta[1]);



                // The variation text is shown as stored with "%" appended; the spaces are removed
                // only for the zero test below.
                indicador.setText(dolarData.getTablero().getVariacion() + "%");

                String varOriginal = dolarData.getTablero().getVariacion();
                String varNormalizado = varOriginal.replace(" ", "");

                boolean varIsCero = false;

                // Only these three spellings count as zero; for example " 0,00" becomes "0,00" and
                // matches, while "0.00" does not.
                if (varNormalizado.equals("0,00")) {
                    varIsCero = true;
                } else if (varNormalizado.equals("0,0")) {
                    varIsCero = true;
                } else if (varNormalizado.equals("0")) {
                    varIsCero = true;
                }

                // The arrow is hidden only for a zero variation that is not marked as an increase.
                // In every other case it shows the rising icon when isAumento is true and the
                // falling one otherwise.
                if (!dolarData.getTablero().isAumento() && varIsCero) {
                    imgIndicador.setVisibility(View.GONE);
                } else {
                    imgIndicador.setImageDrawable(dolarData.getTablero().isAumento()
                            ? AppCompatResources.getDrawable(tablero.getContext(), R.drawable.dolar_alta)
                            : AppCompatResources.getDrawable(tablero.getContext(), R.drawable.dolar_baja));
                }
            }
        }catch (Exception e) {
            CustomLog.e(LOG_TAG,"armarTableroDolar()" + e.getMessage());
        }
    }
}
