/*
 * Builds the parts of an article screen and helps load its data: live match scoreboards, inline
 * video players, web embeds, images, galleries, tag lists and navigation listeners, plus small
 * parsers for article, gallery, price and id values. Only the scoreboard path keeps state.
 * insertarDestacadoEncuentro inflates a board, and a dibujar method fills in names and crests and
 * stores the period and status TextViews in instance fields. actualizarTablerosTask then polls
 * about every ten seconds: it compares a control code with the server and redraws through the
 * actualizarMarcador methods on the UI thread. A second board drawn by the same instance takes
 * over those fields, while the static methods share no state and add what they inflate to the
 * container they are given.
 */
package app.dallevik.activity.Nota.NotaUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.deserializadores.DeserializadorDeNota;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.ExoVideoActivity;
import app.dallevik.activity.activities.ImagenAmpliadaActivity;
import app.dallevik.activity.adapters.viewpagers.GaleriaPagerAdapter;
import app.dallevik.activity.api.CodigoDeControlAPIListener;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.TableroAPIListener;
import app.dallevik.activity.api.deserializadores.DeserializadorGaleriaJSON;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Acu;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.Equipo;
import app.dallevik.activity.model.encuentros.EstadoEncuentro;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.model.encuentros.TenistaPartido;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.CookieUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasRepositorios;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.nota.contenidos.model.Constante;

import com.android.volley.VolleyError;
import com.comscore.Analytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class NotaUtils {

    public static final String LOG_TAG = "NotaUtils";

    /**
     * Set only by insertarDestacadoEncuentro. The delayed width-matching runnables in the football
     * and basketball updates skip their work while it is null.
     */
    public Context context;
    /**
     * Period label of the board last drawn by dibujarTableroDeFutbol or dibujarTableroDeBasquet.
     * The football and basketball updates and actualizarPeriodoYTiempoTranscurrido write to it, so
     * a draw call must come first; otherwise they throw and the exception is logged.
     */
    public TextView periodoDeJuego;
    /**
     * Status or minute text of the last board drawn. Every dibujar method sets it, and the tennis
     * update finds it again on each call.
     */
    public TextView statusDelJuego;
    /**
     * Control code of the last downloaded board. While it is empty, no board has arrived, and
     * actualizarTablerosTask requests the full board instead of checking for changes.
     */
    public String codigoControlTablero = "";
    /**
     * Starts true and gates polling. It becomes false when a finished state is drawn or a board
     * download reports an error, and after that no new timer is scheduled.
     */
    public boolean partidoEnJuego = true;
    /**
     * Last match received from the server. Between downloads, the polling loop uses it to
     * recompute the elapsed minute.
     */
    public Encuentro partidoEncuentro;

    /**
     * Inflates the board layout for the match's sport, adds it to vg, draws the fixed parts,
     * applies optional margins and starts polling. Rugby reuses the football layout and drawing.
     * Any other sport id leaves view null, so nothing is added or polled. Any exception is logged
     * and swallowed, including one from a null campeonato or from the dibujar methods.
     */
    public void insertarDestacadoEncuentro(ViewGroup vg, Encuentro encuentro, LayoutInflater li, Activity activity, DalleVikApplication application, int[] arregloDePaddings) {
        // Stored so the delayed runnables in the update methods can tell that a board was set up
        // through this method.
        this.context = activity;
        if (encuentro != null) {
            try {
                CardView view = null;
                int deporteDelPartido = encuentro.getCampeonato().getDeporteId();
                switch (deporteDelPartido) {
                    case Encuentro.TIPO_FUTBOL:
                        view = (CardView) li.inflate(R.layout.item_nota_tablero_futbol, null);
                        vg.addView(view);
                        dibujarTableroDeFutbol(encuentro, view);
                        break;
                    case Encuentro.TIPO_TENIS:
                        view = (CardView) li.inflate(R.layout.item_nota_tablero_tenis, null);
                        vg.addView(view);
                        dibujarTableroDeTenis(encuentro, view);
                        break;
                    case Encuentro.TIPO_RUGBY:
                        view = (CardView) li.inflate(R.layout.item_nota_tablero_futbol, null);
                        vg.addView(view);
                        dibujarTableroDeFutbol(encuentro, view);
                        break;
                    case Encuentro.TIPO_BASKET:
                        view = (CardView) li.inflate(R.layout.item_nota_tablero_basquet, null);
                        vg.addView(view);
                        dibujarTableroDeBasquet(encuentro, view);
                    default:
                        break;
                }
                if (view != null) {
                    // Si no tiene margen en 0, le cambio los parametros
                    if (arregloDePaddings != null && arregloDePaddings.length > 0) {
                        // The array is read as left, top, right and bottom at indexes 0 to 3, so a
                        // non-empty array needs four entries. A shorter one throws after the view
                        // was already added, and the catch below logs it without starting polling.
                        LinearLayout.LayoutParams parOjetos = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        parOjetos.setMargins(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
                        view.setLayoutParams(parOjetos);
                    }
                    // Polling starts only once a board view exists. The first round downloads the
                    // full board because codigoControlTablero is still empty.
                    actualizarTablerosTask(encuentro, view, activity, application);
                }
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "mostrarEncuentro(): " + e.toString());
            }
        }
    }

    /**
     * @param partido
     * @param codigoDePeriodo Actualiza el texto que indica el cuarto o tiempo de juego y agrega el
     *                       tiempo transcurrido del mismo
     */
    private void actualizarPeriodoYTiempoTranscurrido(Encuentro partido, int codigoDePeriodo) {
        // Writes the period name and the elapsed minute into the shared fields. The minute is
        // derived from the current time and the start hour of the match state. A null start hour
        // or an unset field throws, and the exception is logged with the views left as they were.
        try {
            Calendar fechaActual = Calendar.getInstance();
            Date horaInicioPartido = partido.getEstado().getHora();
            long diferenciaHoraInicioFinal = fechaActual.getTimeInMillis() - horaInicioPartido.getTime();
            // The elapsed milliseconds are divided into whole minutes and then taken modulo 60.
            // For example, 4,500,000 ms gives 75 minutes, which is shown as "15´", and 1,500,000
            // ms gives "25´".
            long minutosTranscurridos = (diferenciaHoraInicioFinal / 60000) % 60;
            switch (codigoDePeriodo) {
                case EstadoEncuentro.PRIMER_TIEMPO:
                    periodoDeJuego.setText(R.string.primer_tiempo);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.SEGUNDO_TIEMPO:
                    periodoDeJuego.setText(R.string.segundo_tiempo);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.PRIMER_CUARTO: //CUARTOS DE BASQUET
                    periodoDeJuego.setText(R.string.primer_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.SEGUNDO_CUARTO:
                    periodoDeJuego.setText(R.string.segundo_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.TERCER_CUARTO:
                    periodoDeJuego.setText(R.string.tercer_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.CUARTO_CUARTO:
                    periodoDeJuego.setText(R.string.cuarto_cuarto);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.PRIMER_TIEMPO_SUPLEMENTARIO:
                    periodoDeJuego.setText(R.string.primer_timepo_suplementario);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                // In the penalties period only the period label is shown; the minute view is
                // hidden.
                case EstadoEncuentro.PENALES:
                    periodoDeJuego.setText(R.string.penales);
                    statusDelJuego.setVisibility(View.GONE);
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.SEGUNDO_TIEMPO_SUPLEMENTARIO:
                    periodoDeJuego.setText(R.string.segundo_tiempo_suplementario);
                    statusDelJuego.setText(String.format("%s´", String.valueOf(minutosTranscurridos)));
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                // An unknown period code leaves both texts as they were and only makes the two
                // views visible.
                default:
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en actualizarPeriodoYTiempoTranscurrido: " + e.getMessage());
        }
    }

    /**
     * @param partido Este método se llama solamente la primera vez que se dibuja el tablero de
     *                futbol.
     */
    private void dibujarTableroDeFutbol(Encuentro partido, CardView view) {
        // Resets the status to not started and hides the period, then fills in team names and
        // crests. It stores the period and status views in the fields that later updates write to.
        // A campeonato with fewer than two teams throws, and the exception is logged.
        if (view != null) {
            try {
                // TextView que muestran información sobre el partido
                periodoDeJuego = view.findViewById(R.id.tiempo_estado);
                statusDelJuego = view.findViewById(R.id.tiempo_tiempo);
                statusDelJuego.setText(R.string.sin_comienzo);
                periodoDeJuego.setVisibility(View.GONE);
                // SimpleDraweView que muestran los escudos de los equipos
                TextView nombreDelEquipoLocal = view.findViewById(R.id.nombre_local);
                SimpleDraweeView escudoEquipoLocal = view.findViewById(R.id.escudo_local);
                TextView nombreDelEquipoVisitante = view.findViewById(R.id.nombre_visitante);
                SimpleDraweeView escudoEquipoVisitante = view.findViewById(R.id.escudo_visitante);
                Equipo equipoLocal;
                Equipo equipoVisitante;
                // Si el array de equipos en el modelo PartidoDeFutbol está desordenado, se ordena
                if (partido.getCampeonato().getEquipos().get(0).getOrden() == 1) {
                    equipoLocal = partido.getCampeonato().getEquipos().get(0);
                    equipoVisitante = partido.getCampeonato().getEquipos().get(1);
                } else {
                    equipoLocal = partido.getCampeonato().getEquipos().get(1);
                    equipoVisitante = partido.getCampeonato().getEquipos().get(0);
                }
                // Seteado de nombres de equipos
                nombreDelEquipoLocal.setText(equipoLocal.getNombre());
                // Crest URLs are built from the team id with the size argument "100" and passed to
                // the SimpleDraweeView by setImageURI.
                String URLescudoLocal = ImagenesUtil.obtenerImagenEscudoURL(equipoLocal.getId(), "100");
                String URLescudoVisitante = ImagenesUtil.obtenerImagenEscudoURL(equipoVisitante.getId(), "100");
                escudoEquipoLocal.setImageURI(URLescudoLocal);
                escudoEquipoVisitante.setImageURI(URLescudoVisitante);
                nombreDelEquipoVisitante.setText(equipoVisitante.getNombre());
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Excepción en dibujarTableroDeFutbol: " + e.getMessage());
            }
        }
    }

    /**
     * @param partidoDeFutbol              Este método se llama cada vez que se actualiza el tablero de futbol.
     * @param tableroDeFutbolPreInflateado
     */
    private void actualizarMarcadorDelTableroDeFutbol(PartidoDeFutbol partidoDeFutbol, CardView tableroDeFutbolPreInflateado) {
        try {
            // Runs on the UI thread for each downloaded board. It writes the scores, adjusts text
            // size and equalises score widths after layout. It then applies the match state and
            // finally chooses the normal or the penalties score block. It relies on the period and
            // status fields set by dibujarTableroDeFutbol.
            LinearLayout linearLayoutContenedorMarcador = tableroDeFutbolPreInflateado.findViewById(R.id.ll_contenedor_resultado);
            LinearLayout linearLayoutContenedorMarcadorPenales = tableroDeFutbolPreInflateado.findViewById(R.id.ll_contenedor_resultado_penales);
            TextView golesLocal = tableroDeFutbolPreInflateado.findViewById(R.id.goles_local);
            TextView golesVisitante = tableroDeFutbolPreInflateado.findViewById(R.id.goles_visitante);
            TextView textGolesLocal = tableroDeFutbolPreInflateado.findViewById(R.id.goles_local_durante_partido_fase_penales);
            TextView textGolesLocalDePenal = tableroDeFutbolPreInflateado.findViewById(R.id.goles_local_de_penal_fase_penales);
            TextView textGolesVisitante = tableroDeFutbolPreInflateado.findViewById(R.id.goles_visitante_durante_partido_fase_penales);
            TextView textGolesVisitanteDePenal = tableroDeFutbolPreInflateado.findViewById(R.id.goles_visitante_de_penal_fase_penales);

            int golesLocalCant = partidoDeFutbol.getLocal().getGolesCant();
            int golesVisitanteCant = partidoDeFutbol.getVisitante().getGolesCant();

            // A two-digit score on either side switches both scores to 40sp, for example 12 to 3.
            // Three digits on either side, with neither score in 10 to 99, gives 33sp. Single
            // digits keep the layout's size. This method never resets the size, so a board keeps
            // the last size it was given.
            if ((golesLocalCant >= 10 && golesLocalCant < 100) || (golesVisitanteCant >= 10 && golesVisitanteCant < 100)) {
                golesLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                golesVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            } else if (golesLocalCant >= 100 || golesVisitanteCant >= 100) {
                golesLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                golesVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            }

            golesLocal.setText(String.valueOf(golesLocalCant));
            golesVisitante.setText(String.valueOf(golesVisitanteCant));

            // Posted 10 ms later so the TextViews have been measured. The narrower score gets the
            // wider one's width as its minimum: widths 80 and 60 give the visitor a minimum of 80,
            // so both columns line up. Equal widths change nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (context != null) {
                            if (golesLocal.getWidth() > golesVisitante.getWidth()) {
                                golesVisitante.setMinWidth(golesLocal.getWidth());
                            } else if (golesVisitante.getWidth() > golesLocal.getWidth()) {
                                golesLocal.setMinWidth(golesVisitante.getWidth());
                            }
                        }
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "onLoadingComplete(): " + e.toString());
                    }
                }
            }, 10);

            // The state is applied after the scores are written, so a match that has not started
            // replaces both numbers with dashes.
            int codigoDeEstado = partidoDeFutbol.getEstado().getId();
            switch (codigoDeEstado) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    golesLocal.setText(R.string.guion_medio);
                    golesVisitante.setText(R.string.guion_medio);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                // The in-play case delegates the period and minute text, then forces both views
                // visible again.
                case EstadoEncuentro.EN_JUEGO:
                    actualizarPeriodoYTiempoTranscurrido(partidoDeFutbol, partidoDeFutbol.getTiempo());
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    periodoDeJuego.setVisibility(View.GONE);
                    // Clearing this ends polling after the current round of
                    // actualizarTablerosTask.
                    partidoEnJuego = false;
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                // Unknown state ids hide both the period and the status.
                default:
                    periodoDeJuego.setVisibility(View.GONE);
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }
            // Si es partido de penales reseteo la vista del layout cambiando sus visibilidades
            if (partidoDeFutbol.getLocal().getGolesPenal() > 0 || partidoDeFutbol.getVisitante().getGolesPenal() > 0) {
                textGolesLocal.setText(String.valueOf(partidoDeFutbol.getLocal().getGolesCant()));
                textGolesLocalDePenal.setText(String.valueOf(partidoDeFutbol.getLocal().getGolesPenal()));
                textGolesVisitante.setText(String.valueOf(partidoDeFutbol.getVisitante().getGolesCant()));
                textGolesVisitanteDePenal.setText(String.valueOf(partidoDeFutbol.getVisitante().getGolesPenal()));
                linearLayoutContenedorMarcador.setVisibility(View.GONE);
                linearLayoutContenedorMarcadorPenales.setVisibility(View.VISIBLE);
            } else {
                linearLayoutContenedorMarcador.setVisibility(View.VISIBLE);
                linearLayoutContenedorMarcadorPenales.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "actualizarMarcadorDelTableroDeFutbol(): " + e.toString());
        }
    }

    /**
     * @param partido Este método se llama solamente la primera vez que se dibuja el tablero. Si se
     *                quiere actualizar los datos se hace en actualizarMarcadorDelTableroDeTenis()
     */
    private void dibujarTableroDeTenis(Encuentro partido, CardView tableroDeTenisPreInfalteado) {
        // Sets only the status text and the two player names, since the tennis board has no period
        // view or crests. There is no try here, so a failure reaches the catch in
        // insertarDestacadoEncuentro. Player order follows the same orden rule as the football
        // board.
        if (tableroDeTenisPreInfalteado != null) {
            statusDelJuego = tableroDeTenisPreInfalteado.findViewById(R.id.tiempo_tiempo);
            statusDelJuego.setText(R.string.sin_comienzo);
            TextView nombreDelTenistaLocal = tableroDeTenisPreInfalteado.findViewById(R.id.nombre_tenista_local);
            TextView nombreDelTenistaVisitante = tableroDeTenisPreInfalteado.findViewById(R.id.nombre_tenista_visitante);
            Equipo tenistaLocal;
            Equipo tenistaVisitante;
            // Si el array de tenistas en el modelo PartidoDeTenis está desordenado, se ordena
            if (partido.getCampeonato().getEquipos().get(0).getOrden() == 1) {
                tenistaLocal = partido.getCampeonato().getEquipos().get(0);
                tenistaVisitante = partido.getCampeonato().getEquipos().get(1);
            } else {
                tenistaLocal = partido.getCampeonato().getEquipos().get(1);
                tenistaVisitante = partido.getCampeonato().getEquipos().get(0);
            }
            // Seteado de nombres de tenistas
            nombreDelTenistaLocal.setText(tenistaLocal.getNombre());
            nombreDelTenistaVisitante.setText(tenistaVisitante.getNombre());
        }
    }

    /**
     * @param partidoDeTenis               Este método se llama cada vez que se actualiza el tablero de tenis.
     * @param tableroDeTenisPreInflateado
     */
    private void actualizarMarcadorDelTableroDeTenis(PartidoDeTenis partidoDeTenis, CardView tableroDeTenisPreInflateado, Activity activity) {
        try {
            // Finds the status view again on every call and resets it to not started and visible,
            // so the state switch always starts from a known text and visibility.
            statusDelJuego = tableroDeTenisPreInflateado.findViewById(R.id.tiempo_tiempo);
            statusDelJuego.setText(R.string.sin_comienzo);
            statusDelJuego.setVisibility(View.VISIBLE);
            TenistaPartido localTenista = partidoDeTenis.getLocal();
            TenistaPartido visitanteTenista = partidoDeTenis.getVisitante();
            TextView puntosDeLocalGeneral = tableroDeTenisPreInflateado.findViewById(R.id.puntos_general_local);
            TextView puntosDeVisitanteGeneral = tableroDeTenisPreInflateado.findViewById(R.id.puntos_general_visitante);
            // Five fixed slots per player, filled from the layout by set number from first to
            // fifth.
            TextView[] arregloDePuntosDelLocal = new TextView[5];
            arregloDePuntosDelLocal[0] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_1_set_local);
            arregloDePuntosDelLocal[1] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_2_set_local);
            arregloDePuntosDelLocal[2] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_3_set_local);
            arregloDePuntosDelLocal[3] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_4_set_local);
            arregloDePuntosDelLocal[4] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_5_set_local);
            TextView[] arregloDePuntosDelVisitante = new TextView[5];
            arregloDePuntosDelVisitante[0] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_1_set_visitante);
            arregloDePuntosDelVisitante[1] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_2_set_visitante);
            arregloDePuntosDelVisitante[2] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_3_set_visitante);
            arregloDePuntosDelVisitante[3] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_4_set_visitante);
            arregloDePuntosDelVisitante[4] = tableroDeTenisPreInflateado.findViewById(R.id.puntos_5_set_visitante);

            int codigoDeEstado = partidoDeTenis.getEstado().getId();
            // Unlike football, an in-play tennis match shows a fixed label and no elapsed minute.
            // A finished match ends polling.
            switch (codigoDeEstado) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    break;
                case EstadoEncuentro.EN_JUEGO:
                    statusDelJuego.setText(R.string.en_juego);
                    break;
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    partidoEnJuego = false;
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    break;
                default:
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }
            // Set scores are drawn only when either player has at least one entry in getTantos.
            // The overall value written for each player is their set count.
            if (localTenista.getTantos().size() > 0 || visitanteTenista.getTantos().size() > 0) {
                puntosDeLocalGeneral.setText(String.valueOf(localTenista.getSets()));
                puntosDeVisitanteGeneral.setText(String.valueOf(visitanteTenista.getSets()));
                // Logica para mostrar los marcadores por sets
                int tantoIndex = 0;
                // The loop follows the local player's list and reads the visitor's entry and the
                // TextView slots at the same index. An index with no visitor entry or no slot
                // throws, and the catch logs it with the earlier sets already drawn.
                while (localTenista.getTantos().size() > tantoIndex) {
                    actualizarPuntosYEstilosAlSet(arregloDePuntosDelLocal[tantoIndex], arregloDePuntosDelVisitante[tantoIndex], localTenista.getTantos().get(tantoIndex).getValor(), visitanteTenista.getTantos().get(tantoIndex).getValor(), activity);
                    tantoIndex++;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "actualizarMarcadorDelTableroDeTenis(): " + e.toString());
        }
    }

    /**
     * @param partido Este método se llama solamente la primera vez que se dibuja el tablero de
     *                basquet.
     */
    private void dibujarTableroDeBasquet(Encuentro partido, CardView view) {
        // Same steps as dibujarTableroDeFutbol on the basketball layout: not-started status,
        // hidden period, then names and crests, with the local team chosen by the orden rule.
        if (view != null) {
            try {
                // TextView que muestran información sobre el partido
                periodoDeJuego = view.findViewById(R.id.tiempo_estado);
                statusDelJuego = view.findViewById(R.id.tiempo_tiempo);
                statusDelJuego.setText(R.string.sin_comienzo);
                periodoDeJuego.setVisibility(View.GONE);
                // SimpleDraweView que muestran los escudos de los equipos
                TextView nombreDelEquipoLocal = view.findViewById(R.id.nombre_local);
                SimpleDraweeView escudoEquipoLocal = view.findViewById(R.id.escudo_local);
                TextView nombreDelEquipoVisitante = view.findViewById(R.id.nombre_visitante);
                SimpleDraweeView escudoEquipoVisitante = view.findViewById(R.id.escudo_visitante);
                Equipo equipoLocal;
                Equipo equipoVisitante;
                // Si el array de equipos en el modelo PartidoDeBasquet está desordenado, se ordena
                if (partido.getCampeonato().getEquipos().get(0).getOrden() == 1) {
                    equipoLocal = partido.getCampeonato().getEquipos().get(0);
                    equipoVisitante = partido.getCampeonato().getEquipos().get(1);
                } else {
                    equipoLocal = partido.getCampeonato().getEquipos().get(1);
                    equipoVisitante = partido.getCampeonato().getEquipos().get(0);
                }
                // Seteado de nombres de equipos
                nombreDelEquipoLocal.setText(equipoLocal.getNombre());
                String URLescudoLocal = ImagenesUtil.obtenerImagenEscudoURL(equipoLocal.getId(), "100");
                String URLescudoVisitante = ImagenesUtil.obtenerImagenEscudoURL(equipoVisitante.getId(), "100");
                escudoEquipoLocal.setImageURI(URLescudoLocal);
                escudoEquipoVisitante.setImageURI(URLescudoVisitante);
                nombreDelEquipoVisitante.setText(equipoVisitante.getNombre());
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "Excepción en dibujarTableroDeBasquet: " + e.getMessage());
            }
        }
    }

    /**
     * @param partidoDeBasquet             Este método se llama cada vez que se actualiza el tablero de basquet.
     * @param tableroDeBasquetPreInflateado
     */
    private void actualizarMarcadorDelTableroDeBasquet(PartidoDeBasquet partidoDeBasquet, CardView tableroDeBasquetPreInflateado) {
        // Runs on the UI thread for each downloaded basketball board and relies on the fields set
        // by dibujarTableroDeBasquet. Text size follows the football rule on points: a score of 10
        // to 99 on either side gives 40sp; 100 or more, with neither score in 10 to 99, gives
        // 33sp.
        try {
            LinearLayout linearLayoutContenedorMarcador = tableroDeBasquetPreInflateado.findViewById(R.id.ll_contenedor_resultado);
            TextView puntosLocal = tableroDeBasquetPreInflateado.findViewById(R.id.puntos_local);
            TextView puntosVisitante = tableroDeBasquetPreInflateado.findViewById(R.id.puntos_visitante);

            int puntosLocalCant = partidoDeBasquet.getLocal().getPuntosCant();
            int puntosVisitanteCant = partidoDeBasquet.getVisitante().getPuntosCant();

            if ((puntosLocalCant >= 10 && puntosLocalCant < 100) || (puntosVisitanteCant >= 10 && puntosVisitanteCant < 100)) {
                puntosLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                puntosVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            } else if (puntosLocalCant >= 100 || puntosVisitanteCant >= 100) {
                puntosLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                puntosVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            }

            puntosLocal.setText(String.valueOf(puntosLocalCant));
            puntosVisitante.setText(String.valueOf(puntosVisitanteCant));

            // Same width matching as football: after 10 ms, the narrower points view takes the
            // wider one's width as its minimum.
            new Handler().postDelayed(() -> {
                try {
                    if (context != null) {
                        if (puntosLocal.getWidth() > puntosVisitante.getWidth()) {
                            puntosVisitante.setMinWidth(puntosLocal.getWidth());
                        } else if (puntosVisitante.getWidth() > puntosLocal.getWidth()) {
                            puntosLocal.setMinWidth(puntosVisitante.getWidth());
                        }
                    }
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "onLoadingComplete(): " + e.toString());
                }
            }, 10);

            // Basketball has no penalties stage, so the result block is shown at the end for every
            // state. The in-play case shows the quarter and the minute.
            int codigoDeEstado = partidoDeBasquet.getEstado().getId();
            switch (codigoDeEstado) {
                case EstadoEncuentro.NO_COMENZADO:
                    statusDelJuego.setText(R.string.sin_comienzo);
                    puntosLocal.setText(R.string.guion_medio);
                    puntosVisitante.setText(R.string.guion_medio);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.EN_JUEGO:
                    actualizarPeriodoYTiempoTranscurrido(partidoDeBasquet, partidoDeBasquet.getTiempo());
                    periodoDeJuego.setVisibility(View.VISIBLE);
                    statusDelJuego.setVisibility(View.VISIBLE);
                    break;
                case EstadoEncuentro.FINALIZADO:
                    statusDelJuego.setText(R.string.finalizado);
                    periodoDeJuego.setVisibility(View.GONE);
                    // Ends polling after the current round.
                    partidoEnJuego = false;
                    break;
                case EstadoEncuentro.SUSPENDIDO:
                    statusDelJuego.setText(R.string.suspendido);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                case EstadoEncuentro.ENTRE_TIEMPO:
                    statusDelJuego.setText(R.string.entretiempo);
                    periodoDeJuego.setVisibility(View.GONE);
                    break;
                default:
                    periodoDeJuego.setVisibility(View.GONE);
                    statusDelJuego.setVisibility(View.GONE);
                    break;
            }
            linearLayoutContenedorMarcador.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "actualizarMarcadorDelTableroDeBasquet(): " + e.toString());
        }
    }

    /**
     * @param partido El código de control que nos da el tablero se envía de regreso en cada llamada al tablero.
     */
    private void actualizarTablerosTask(Encuentro partido, CardView tablero, Activity activity, DalleVikApplication application) {
        // Runs one polling round. With no control code it requests the full board. Otherwise,
        // while the match is in play, it refreshes the minute from the last received match and
        // asks the server for the current control code, downloading the board only when that code
        // differs. In both cases, if partidoEnJuego is still true afterwards, it schedules the
        // next round. Exceptions in a round are logged.
        try {
            // Shared by the first download and every later one. On success it switches to the UI
            // thread and stores the received match and its control code. When that code is not
            // empty, it redraws using the sport of the match passed to this method and passes that
            // same object to the update method.
            TableroAPIListener tableroListener = new TableroAPIListener() {
                @Override
                public void onSuccess(Encuentro partidoRecibido) {
                    if (activity != null) {
                        if (partidoRecibido != null) {
                            activity.runOnUiThread(() -> {
                                partidoEncuentro = partidoRecibido;
                                codigoControlTablero = partidoRecibido.getCodigoDeControl();
                                if (tablero != null && !codigoControlTablero.equals("")) {
                                    // Each case casts partido to the subtype its update method
                                    // takes. Rugby goes through the football update, and voley
                                    // through the tennis update.
                                    switch (partido.tipoDeEncuentro()) {
                                        case Encuentro.TIPO_FUTBOL:
                                            actualizarMarcadorDelTableroDeFutbol((PartidoDeFutbol) partido, tablero);
                                            break;
                                        case Encuentro.TIPO_TENIS:
                                            actualizarMarcadorDelTableroDeTenis((PartidoDeTenis) partido, tablero, activity);
                                            break;
                                        case Encuentro.TIPO_RUGBY:
                                            actualizarMarcadorDelTableroDeFutbol((PartidoDeFutbol) partido, tablero);
                                            break;
                                        case Encuentro.TIPO_VOLEY:
                                            actualizarMarcadorDelTableroDeTenis((PartidoDeTenis) partido, tablero, activity);
                                            break;
                                        case Encuentro.TIPO_BASKET:
                                            actualizarMarcadorDelTableroDeBasquet((PartidoDeBasquet) partido, tablero);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A failed board download stops polling, because partidoEnJuego false means no
                    // next round is scheduled.
                    partidoEnJuego = false;
                    CustomLog.e(LOG_TAG, "VolleyError en actualizarTablerosTask: " + error.getMessage());
                }
            };
            // Si no existe un código de control se pide el tablero completo
            if (codigoControlTablero.isEmpty() && activity != null) {
                CustomLog.i(LOG_TAG, "No hay código de control para el partido, pidiendo tablero completo");
                DalleVikAPI.descargarTableroPorPrimeraVez(application, partido, tableroListener);
            } else if (partidoEnJuego) {
                // The minute refresh needs a board received earlier, and it runs only for
                // football, rugby and basketball, whose models carry a period. It checks the state
                // of partido but reads the period and start time from partidoEncuentro.
                if (partidoEncuentro != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Si el partido está en juego se actualiza el tiempo transcurrido
                            if (partido.getEstado().getId() == EstadoEncuentro.EN_JUEGO) {
                                int deporte = partidoEncuentro.getCampeonato().getDeporteId();

                                switch (deporte) {
                                    case Encuentro.TIPO_FUTBOL:
                                    case Encuentro.TIPO_RUGBY:
                                        PartidoDeFutbol partidoFutbol = (PartidoDeFutbol) partidoEncuentro;
                                        actualizarPeriodoYTiempoTranscurrido(partidoFutbol, partidoFutbol.getTiempo());
                                        break;
                                    case Encuentro.TIPO_BASKET:
                                        PartidoDeBasquet partidoBasquet = (PartidoDeBasquet) partidoEncuentro;
                                        actualizarPeriodoYTiempoTranscurrido(partidoBasquet, partidoBasquet.getTiempo());
                                        break;
                                }
                            }

                        }
                    });
                }
                CustomLog.i(LOG_TAG, "Ya hay un código de control para el partido, se pide verificar su actualización.");
                // The match id is sent as a string. The returned code is compared
                // case-insensitively with the stored one, and a null or unchanged code downloads
                // nothing.
                DalleVikAPI.verificarCodigoDeControl(application, String.valueOf(partido.getId()), new CodigoDeControlAPIListener() {
                    @Override
                    public void onSuccess(String nvoCodigoDeControl) {
                        if (activity != null && nvoCodigoDeControl != null) {
                            if (!codigoControlTablero.equalsIgnoreCase(nvoCodigoDeControl)) {
                                CustomLog.i(LOG_TAG, "Hay cambios en el Tablero. Solicitando actualización");
                                // The download receives both the new code and the stored one. The
                                // stored value is replaced only after the call, so the old code
                                // goes out as the next-to-last argument. When the board arrives,
                                // onSuccess overwrites the stored code again with the one in the
                                // response.
                                DalleVikAPI.descargarTablero(application, partido, String.valueOf(partido.getId()), nvoCodigoDeControl, codigoControlTablero, tableroListener);
                                codigoControlTablero = nvoCodigoDeControl;
                            } else {
                                CustomLog.i(LOG_TAG, "El código de control no cambió. Tablero sin cambios");
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        CustomLog.e(LOG_TAG, "Hubo un error intentando verificarCodigoDeControl " + error.getMessage());
                    }
                });
            }
            // Each round creates a one-shot Timer with a 10000 ms delay, so rounds run about ten
            // seconds apart. The timer task runs on the Timer's own thread, so the following round
            // starts off the UI thread. Inside it, view changes go through runOnUiThread.
            if (partidoEnJuego) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling the timer first ends its thread. The next round then starts
                        // only if the activity is still open and the match is still in play.
                        timer.cancel();
                        if (activity != null && !activity.isFinishing() && partidoEnJuego) {
                            actualizarTablerosTask(partido, tablero, activity, application);
                        }
                    }
                }, 10000);
            } else {
                CustomLog.i(LOG_TAG, "Terminó el encuentro, no se actualiza más el tablero");
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en actualizarTablerosTask(): " + e.toString());
        }
    }

    /**
     * @param primerTextView                 Es el TextView del set del jugador local
     * @param segundoTextView                Es el TextView del set del jugador visitante
     * @param puntosDelLocalAlSet            El puntaje del jugador local en el set
     * @param puntosDelVisitanteAlSet        El puntaje del jugador visitante en el set
     * @param activity                       El activity requerido para usar el ContextCompat
     */
    public static void actualizarPuntosYEstilosAlSet(TextView primerTextView, TextView segundoTextView, String puntosDelLocalAlSet, String puntosDelVisitanteAlSet, Activity activity) {
        // Parses both set scores as integers before touching the views. A non-numeric value
        // therefore throws, is logged, and leaves both TextViews unchanged. The higher score is
        // painted black and the lower keeps its current colour; a tie paints both medium grey. For
        // example, 6 and 4 turns the local score black, and 5 and 5 greys both. The activity is
        // used only for ContextCompat.getColor.
        try {
            int puntaje_primero = Integer.valueOf(puntosDelLocalAlSet);
            int puntaje_segundo = Integer.valueOf(puntosDelVisitanteAlSet);
            primerTextView.setText(puntosDelLocalAlSet);
            segundoTextView.setText(puntosDelVisitanteAlSet);

            if (puntaje_primero > puntaje_segundo) {
                primerTextView.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            } else if (puntaje_primero < puntaje_segundo) {
                segundoTextView.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            } else if (puntaje_primero == puntaje_segundo) {
                primerTextView.setTextColor(ContextCompat.getColor(activity, R.color.grisMedio));
                segundoTextView.setTextColor(ContextCompat.getColor(activity, R.color.grisMedio));
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en actualizarPuntosYEstilosAlSet(): " + e.toString());
        }
    }

    /**
     * @param activity  El activity donde se muestra el video y desde donde se abre la pantalla completa
     * @param contenedor Es donde se agrega el contenedor del PlayerView
     * @param multimedio Es el objects Multimedio del cual se extrae la URL que reproduce
     *                   el ExoPlayer
     */
    public static void armarVideoExoPlayer(Activity activity, ViewGroup contenedor, Multimedio multimedio) {
        // Builds an inline ExoPlayer for the multimedia file URL and adds its inflated container
        // to contenedor. An empty URL adds nothing. A null file, or an activity that is not a
        // NotaActivity, throws before the container is added and is logged without details.
        try {
            if (!multimedio.getMultimedioFile().getUrl().isEmpty()) {
                View vistaContenedor = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nota_exoplayer_container, null);
                PlayerView view = vistaContenedor.findViewById(R.id.exoPlayer);
                view.setUseController(true);
                view.requestFocus();

                // Track selection adapts to measured bandwidth. The data source has its own
                // bandwidth meter and a user agent built by Util.getUserAgent.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(activity.getApplicationContext(), trackSelector);
                view.setPlayer(player);

                ImageView pantallaCompletaBtn = view.findViewById(R.id.exo_fullscreen_icon);

                DefaultBandwidthMeter bandwidthMeter_ = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity.getApplicationContext(), Util.getUserAgent(activity.getApplicationContext(), "diario"), bandwidthMeter_);
                // prepare loads the media source built from the URL. playWhenReady is not set in
                // this method, so whether playback starts is left to the player's default. The
                // view is then registered with the NotaActivity, which later returns its index for
                // the fullscreen request.
                player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(multimedio.getMultimedioFile().getUrl())));
                ((NotaActivity) activity).addExoPlayerView(view);

                view.setVisibility(View.VISIBLE);
                pantallaCompletaBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Pauses inline playback before handing over. The fullscreen activity gets
                        // the current position and this player's index so it can resume at the
                        // same point. The request code DO_FULLSCREEN_VIDEO identifies the result
                        // when it comes back.
                        view.getPlayer().setPlayWhenReady(false);
                        Intent intent = new Intent(activity, ExoVideoActivity.class);
                        Bundle bundle_ = new Bundle();
                        bundle_.putParcelable("MULTIMEDIO_JW", multimedio);
                        bundle_.putBoolean("ES_PLAYLIST", false);
                        bundle_.putLong("POSITION", view.getPlayer().getContentPosition());
                        bundle_.putInt("INDEX_PLAYER", ((NotaActivity) activity).getIndexByExoPlayerViewObject(view));
                        intent.putExtras(bundle_);
                        activity.startActivityForResult(intent, Constante.DO_FULLSCREEN_VIDEO);
                    }
                });
                // When the player is ready and meant to play, it takes audio focus and hides the
                // controls. Any paused state tells analytics the user is inactive and releases
                // audio focus. Wanting to play without being ready, for example while buffering,
                // only logs.
                player.addListener(new Player.DefaultEventListener() {

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        super.onPlayerStateChanged(playWhenReady, playbackState);
                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            BaseUtils.requestAudioFocusForMyApp(activity.getApplicationContext());

                            view.hideController();

                        } else if (playWhenReady) {
                            CustomLog.e("","");
                        } else {
                            Analytics.notifyUxInactive();
                            BaseUtils.releaseAudioFocusForMyApp(activity.getApplicationContext());

                        }
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                        super.onPlaybackParametersChanged(playbackParameters);
                    }
                });
                // Analytics is told the user is active as soon as the player is built. The
                // container is added to contenedor last, after the player and listeners are in
                // place.
                Analytics.notifyUxActive();
                contenedor.addView(vistaContenedor);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "armarVideoExoPlayer(): ");
        }
    }


    /**
     * @param autores La lista de los autores de la que se toma el primer Autor
     * @return NavegarListener para ir al acumulado del autor, o null si no hay autores
     */
    public static NavegarListener irHaciaAcumuladoDeAutor(List<Autor> autores, Context context) {
        // Uses only the first author, whose id becomes the acumulado key with the type "autor". An
        // empty, null or null-first list returns null. The context is cast to BaseActivity, so any
        // other context throws to the caller. Returning to the section after navigation is turned
        // off.
        NavegarListener navegarListener = null;
        if (autores != null && !autores.isEmpty() && autores.get(0) != null) {
            Autor autor = autores.get(0);
            AcumuladoInfo acumuladoInfo = new AcumuladoInfo(String.valueOf(autor.getId()), "autor", 0, autor.getNombre());
            Bundle bundle = new Bundle();
            bundle.putSerializable("acumulado_info", acumuladoInfo);
            navegarListener = new NavegarListener((BaseActivity) context, AcumuladoActivity_MVP.class, bundle, "Tag0");
            navegarListener.setDebeVolverALaSeccion(false);
        }
        return navegarListener;
    }


    /**
     * Método usado por el destacado TEMAS DEL DÍA
     *
     * @param acu Se usa su ID para ir al acumulado por tema o categoría
     * @return NavegarListener para ir al acumulado del tema destacado, o null si acu es null
     */
    public static NavegarListener irHaciaTemasDelDia(Acu acu, Context context) {
        // An acu of type 3 builds a category entry whose value is the database base URL from
        // preferences followed by the id. Any other type builds a "tema" entry keyed by id. Both
        // use the "TemasDelDia0" tag and the same BaseActivity cast, and a null acu returns null.
        NavegarListener navegarListener = null;
        if (acu != null) {
            AcumuladoInfo acumuladoInfo = null;
            Bundle bundle = new Bundle();
            if (acu.getTipo() == 3) { //CATEGORIA
                acumuladoInfo = new AcumuladoInfo(0, "categoria", PreferenciasRepositorios.obtenerUrlBaseDeDatos(context.getApplicationContext()) + acu.getId(), acu.getNombre());
            } else {
                acumuladoInfo = new AcumuladoInfo(acu.getId(), "tema", 0, acu.getNombre());
            }
            bundle.putSerializable("acumulado_info", acumuladoInfo);
            navegarListener = new NavegarListener((BaseActivity) context, AcumuladoActivity_MVP.class, bundle, "TemasDelDia0");
            navegarListener.setDebeVolverALaSeccion(false);
        }
        return navegarListener;
    }

    public static void insertarDestacadoInfografia(ViewGroup vg,
                                                   String srcurl,
                                                   LayoutInflater layoutInflater,
                                                   Activity activity,
                                                   int[] arregloDePaddings) {

        // Only a valid URL embeds anything. The html argument is null, so mostrarIframe loads the
        // URL.
        if (validarString(srcurl)) {
            mostrarIframe(activity, layoutInflater, vg, srcurl, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void mostrarIframe(Activity activity, LayoutInflater li, ViewGroup vg, final String srcurl, String html) {
        // Inline HTML takes precedence over the URL. When neither string is valid, the WebView is
        // still configured but never added to vg.
        final RelativeLayout iframeView = (RelativeLayout) li.inflate(R.layout.nota_iframe, null);
        final WebView ifrWebView = (WebView) iframeView.findViewById(R.id.nota_iframe_webview);
        final ProgressWheel progressBar = (ProgressWheel) iframeView.findViewById(R.id.nota_iframe_progressBar);
        if (validarString(html)) {
            ifrWebView.loadData(html, "text/html", null);
            vg.addView(iframeView);
        } else if (validarString(srcurl)) {
            ifrWebView.loadUrl(srcurl);
            vg.addView(iframeView);
        }

        // JavaScript is enabled and the client set after the load call. Page start shows the
        // progress wheel and hides the page, page finish reverses that, and a load error hides the
        // WebView.
        ifrWebView.getSettings().setJavaScriptEnabled(true);
        ifrWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                ifrWebView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                ifrWebView.setVisibility(View.GONE);

            }
        });
    }

    public static void insertarDestacadoVideo(ViewGroup vg, final Multimedio multimedio, LayoutInflater li, final Activity activity, int[] arregloDePaddings) {
        // Needs multimedio, its file and a non-empty URL. The padding is applied to the inflated
        // video container, which is passed on together with vg.
        if (multimedio != null && multimedio.getMultimedioFile() != null && !multimedio.getMultimedioFile().getUrl().isEmpty()) {
            final ViewGroup contenedorDeVideoPlayer = (ViewGroup) li.inflate(R.layout.nota_apertura_noticia_video_destacado, null);
            // Agregamos padding si así lo requiere la vista
            if (arregloDePaddings != null && arregloDePaddings.length > 0) {
                contenedorDeVideoPlayer.setPadding(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
            }

            renderizarContenedorJWPlayer(activity, multimedio, vg, contenedorDeVideoPlayer);
        }
    }


    public static void renderizarContenedorJWPlayer(Activity activity, Multimedio multimedio, ViewGroup vg, ViewGroup contenedorDeVideoPlayer) {
        try {

            if (multimedio != null) {
                // Files typed "video/LIST" only produce a debug log. Any other file with a URL
                // becomes an ExoPlayer added directly to vg by armarVideoExoPlayer.
                if (multimedio.getMultimedioFile().getTipo().equals("video/LIST")) {
                    CustomLog.d(LOG_TAG, "multimedia");
                } else if (multimedio.getMultimedioFile().getUrl() != null && !multimedio.getMultimedioFile().getUrl().isEmpty()) {
                    armarVideoExoPlayer(activity, vg, multimedio);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en renderizarContenedorJWPlayer(): " + e.toString());
        }
    }

    /**
     * @param vg                     Es el contenedor donde se pegarán los componentes de la imagen destacada en la apertura de nota
     * @param imagen                 Es el objecto Imagen donde buscar la información para pintar el ImageView, como la URL, el texto del
     *                               epígrafe y crédito de la imagen.
     * @param layoutInflater         El layoutInflater que inflará el contenedor de la imagen destacada
     * @param context                El context, requerido para cargar la imagen y para el intent hacia ampliar imagen
     * @param arregloDePaddings      Los paddings a aplicar al contenedor de la imagen
     */
    public static void insertarDestacadoImagen(ViewGroup vg, final Imagen imagen, LayoutInflater layoutInflater, final Context context, int[] arregloDePaddings) {

        // Needs a valid src. The main image uses the width-based URL and is forced to 16:9.
        // armarImagenBase then adds the caption, the credit and the enlarge-on-click behaviour,
        // and the whole layout goes into vg.
        if (imagen != null && validarString(imagen.getSrc())) {
            RelativeLayout imagenDestacadoLayout = (RelativeLayout) layoutInflater.inflate(R.layout.nota_apertura_noticia_imagen_destacada, null);
            RelativeLayout imagenDestacadaLayout = (RelativeLayout) imagenDestacadoLayout.findViewById(R.id.contenedor_apertura_noticia_imagen_destacada);

            if (arregloDePaddings != null && arregloDePaddings.length > 0) {
                imagenDestacadaLayout.setPadding(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
            }
            String imageUrl = obtenerSrcImagen(imagen, context, false);
            SimpleDraweeView imagendestacada = (SimpleDraweeView) imagenDestacadoLayout.findViewById(R.id.nota_apertura_imagen_destacada);
            imagendestacada.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
            imagendestacada.setImageURI(imageUrl);
            armarImagenBase(imagen, context, imagenDestacadoLayout);
            vg.addView(imagenDestacadoLayout);
        }
    }

    /**
     * @param vg                     Es el contenedor donde se pegarán los componentes de la imagen
     * @param imagen                 Es el objecto Imagen donde buscar la información para pintar el ImageView, como la URL, el texto del
     *                               epígrafe, crédito de la imagen y dimensiones.
     * @param layoutInflater         El layoutInflater que inflará el contenedor de la imagen
     * @param context                El context, requerido para cargar la imagen y para el intent hacia ampliar imagen
     * @param arregloDePaddings      Los paddings a aplicar al contenedor de la imagen
     * @param es_compacta            Si se usa el layout encolumnado en lugar del grande
     */
    public static void insertarContenidoImagen(ViewGroup vg, final Imagen imagen, LayoutInflater layoutInflater, final Context context, int[] arregloDePaddings, boolean es_compacta) {
        if (imagen != null && validarString(imagen.getSrc())) {
            RelativeLayout contenidoImagenLayout = null;
            // es_compacta picks the column layout; otherwise the large one is used. Both are
            // expected to contain the ids looked up below.
            if (es_compacta) {
                contenidoImagenLayout = (RelativeLayout) layoutInflater.inflate(R.layout.nota_imagen_encolumnada, null);
            } else {
                contenidoImagenLayout = (RelativeLayout) layoutInflater.inflate(R.layout.nota_imagen_large, null);
            }
            if (contenidoImagenLayout != null) {
                RelativeLayout imagenDestacadaLayout = (RelativeLayout) contenidoImagenLayout.findViewById(R.id.contenedor_apertura_noticia_imagen_destacada);

                if (arregloDePaddings != null && arregloDePaddings.length > 0) {
                    imagenDestacadaLayout.setPadding(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
                }
                SimpleDraweeView imagenDestacadaView = (SimpleDraweeView) contenidoImagenLayout.findViewById(R.id.nota_apertura_imagen_destacada);

                String url = obtenerSrcImagen(imagen, context, false);
                // URLs ending in ".gif" go through a Fresco controller with autoplay so the
                // animation runs. Other URLs are set directly on the view.
                if (url.endsWith(".gif")) {
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(url)
                            .setAutoPlayAnimations(true)
                            .build();

                    // The 16:9 ratio is applied only when height is not greater than width. An
                    // image 1200 wide and 800 tall gets 16:9, while one 800 wide and 1200 tall
                    // keeps the ratio set by the layout.
                    if (imagen.getAlto() <= imagen.getAncho()) {
                        imagenDestacadaView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                    }
                    imagenDestacadaView.setController(controller);
                } else {
                    if (imagen.getAlto() <= imagen.getAncho()) {
                        imagenDestacadaView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                    }
                    imagenDestacadaView.setImageURI(url);
                }
                armarImagenBase(imagen, context, contenidoImagenLayout);
                vg.addView(contenidoImagenLayout);
            }
        }
    }


    public static void armarImagenBase(Imagen imagen, Context context, ViewGroup imagenDestacadoLayout) {

        // Expects the layout to contain the image id and both caption ids. The caption and the
        // credit are made visible only when non-empty, so empty ones keep the layout's visibility.
        final ImageView imagendestacada = imagenDestacadoLayout.findViewById(R.id.nota_apertura_imagen_destacada);
        if (validarString(imagen.getEpigrafe())) {
            TextView epigrafe = (CustomTextView) imagenDestacadoLayout.findViewById(R.id.nota_apertura_imagen_destacada_epigrafe);
            epigrafe.setVisibility(View.VISIBLE);
            epigrafe.setText(imagen.getEpigrafe());
        }
        if (validarString(imagen.getFuenteYCredito())) {
            TextView credito = (CustomTextView) imagenDestacadoLayout.findViewById(R.id.nota_apertura_imagen_destacada_credito);
            credito.setVisibility(View.VISIBLE);
            credito.setText(imagen.getFuenteYCredito());
        }

        // A tap opens ImagenAmpliadaActivity with the Imagen as the "imagen" extra. A failure to
        // start it is logged, and the tap is ignored.
        imagendestacada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ImagenAmpliadaActivity.class);
                    intent.putExtra("imagen", imagen);
                    context.startActivity(intent);
                } catch (Exception e) {
                    CustomLog.e(LOG_TAG, "insertarDestacadoImagen() : " + e.toString());
                }
            }
        });
    }

    public static void insertarContenidoImagenXL(ViewGroup vg, final Imagen imagen, LayoutInflater layoutInflater, final Context context, int[] arregloDePaddings) {
        // Uses the height-based URL so the image can be wider than the screen inside a horizontal
        // scroll view. The padding goes on the inner container, as in the other image methods.
        if (imagen != null && validarString(imagen.getSrc())) {
            final RelativeLayout imagenDestacadoLayout = (RelativeLayout) layoutInflater.inflate(R.layout.nota_imagen_xl, null);
            final RelativeLayout imagenDestacadaLayout = (RelativeLayout) imagenDestacadoLayout.findViewById(R.id.contenedor_apertura_noticia_imagen_destacada);
            HorizontalScrollView scrollHorizontalImagenXL = (HorizontalScrollView) imagenDestacadoLayout.findViewById(R.id.scroll_horizontal_imagen_xl);

            if (arregloDePaddings != null && arregloDePaddings.length > 0) {
                imagenDestacadaLayout.setPadding(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
            }
            String imageUrl = obtenerSrcImagen(imagen, context, true);
            final SimpleDraweeView imagenDestacada = (SimpleDraweeView) imagenDestacadoLayout.findViewById(R.id.nota_apertura_imagen_destacada);
            imagenDestacada.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
            imagenDestacada.setImageURI(imageUrl);
            armarImagenBase(imagen, context, imagenDestacadoLayout);
            vg.addView(imagenDestacadoLayout);

            // Runs after layout so both widths are known. It scrolls by the overflow of the image
            // past the scroll view, in pixels.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (context != null && imagen != null && scrollHorizontalImagenXL != null) {
                            // For example, a 1500 px image in a 1080 px scroll view scrolls to
                            // 420, which shows its right edge. A narrower image gives a negative
                            // value.
                            int final_value = imagenDestacada.getWidth() - scrollHorizontalImagenXL.getWidth();
                            scrollHorizontalImagenXL.scrollTo(final_value, 0);
                        }
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "onLoadingComplete(): " + e.toString());
                    }
                }
            }, 10);
        }
    }


    /**
     * @param imagen  Del objecto Imagen se obtiene el "src"
     * @param context El context para obtener la url base de imágenes
     * @param isXL    si se debe retornar con diferente alto que se quiere para xl
     * @return La url completa de la imagen
     */
    public static String obtenerSrcImagen(Imagen imagen, Context context, boolean isXL) {
        // Both paths put the image base URL from preferences in front of src. XL passes the
        // optimal height to ImagenesUtil; the others pass the optimal width.
        if (isXL) {
            return ImagenesUtil.obtenerURLCompletaImagenXAlto(PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context) + imagen.getSrc(), ImagenesUtil.obtenerAltoOptimo(context.getApplicationContext()));
        } else {
            return ImagenesUtil.obtenerURLCompletaImagen(PreferenciasRepositorios.obtenerUrlBaseDeImagenes(context) + imagen.getSrc(), ImagenesUtil.obtenerAnchoOptimo(context.getApplicationContext()));
        }
    }


    public static boolean validarString(String stringAValidar) {
        // Delegates to BaseUtils.validarString. Every string check in this class goes through here
        // or calls that method directly.
        return BaseUtils.validarString(stringAValidar);
    }

    public static void insertarGaleria(ViewGroup vg, Galeria galeria, Activity activity, LayoutInflater li, int[] arregloDePaddings, NotaPresenter notaPresenter) {
        // Inflating with vg as the parent but not attaching it gives the layout params that match
        // vg. The empty layout is added first, then the presenter is asked for the gallery by id
        // with that layout as the target.
        LinearLayout galeriaLayout = (LinearLayout) li.inflate(R.layout.galeria, vg, false);

        if (arregloDePaddings != null && arregloDePaddings.length > 0) {
            galeriaLayout.setPadding(arregloDePaddings[0], arregloDePaddings[1], arregloDePaddings[2], arregloDePaddings[3]);
        }

        vg.addView(galeriaLayout);
        notaPresenter.getDataGaleria(activity, galeria.getId(), galeriaLayout);
    }

    /**
     * @param galeria
     * @param contenedor
     * @param activity   Pide una Galería y popula el ViewPager con las imagenes
     */
    public static void mostrarGaleria(Galeria galeria, ViewGroup contenedor, Activity activity) {

        List<Imagen> imagenes;
        // A null gallery or image list becomes an empty list. The pager is filled and shown only
        // when there are images, and a null activity or container does nothing.
        if (galeria != null && galeria.getImagenes() != null) {
            imagenes = galeria.getImagenes();
        } else {
            imagenes = new ArrayList<>();
        }
        if (activity != null && contenedor != null) {
            if (!imagenes.isEmpty()) {
                ViewPager viewPager = (ViewPager) contenedor.findViewById(R.id.pager_galeria);
                viewPager.setAdapter(new GaleriaPagerAdapter(activity, imagenes, false));
                viewPager.setVisibility(View.VISIBLE);
            }
        }

    }


    public static List<Acu> armarListaTagPersonalizada(List<Tag> listaDeTags) {
        // Turns article tags into Acu entries of type ACU_TEMA and caps the list at six when there
        // are more tags than that. Tags with tipo 13 are skipped everywhere;
        // obtenerTagCalificacion picks that same tipo. A null list, or a tag with a null tipo,
        // throws. The error is logged and sent to Crashlytics, and whatever was already built is
        // returned.
        List<Acu> tagsNota = new ArrayList<>();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        try {

            // With six or fewer tags, every tag not of tipo 13 is kept in its original order.
            if (listaDeTags.size() <= 6) {
                for (Tag tagDeLaNota : listaDeTags) {
                    if (tagDeLaNota.getTipo_id() != 13) {
                        Acu tagDeNota = new Acu();
                        tagDeNota.setId(String.valueOf(tagDeLaNota.getId()));
                        tagDeNota.setNombre(tagDeLaNota.getValor());
                        tagDeNota.setTipo(Constante.ACU_TEMA);
                        tagsNota.add(tagDeNota);
                    }
                }
            } else {
                // With more than six tags, the result aims for two tags of tipo 1 and four of tipo
                // 2. Slots one type cannot fill are handed to the other type, and any remaining
                // slots go to the other tipos.
                int tipo1 = 0;
                int tipo2 = 0;
                int cantTags = 0;
                int yaEstanAgregados = 0;
                int cuantosFaltanAgregar1 = 0;
                int cuantosFaltanAgregar2 = 0;
                int yaforzadosTipo1 = 0;
                int yaforzadosTipo2 = 0;

                // Se cuentan los tags de tipo 1, de tipo 2 y del resto; se agregan 2 de tipo 1 y 4 de tipo 2
                for (Tag tag : listaDeTags) {
                    if (tag.getTipo_id() != 13) {
                        if (tag.getTipo_id().toString().equals("1")) {
                            tipo1++;
                        } else if (tag.getTipo_id().toString().equals("2")) {
                            tipo2++;
                        } else {
                            cantTags++;
                        }
                    }
                }

                // Si faltan tags de un tipo se completan con los del otro
                if (tipo2 < 4) {
                    cuantosFaltanAgregar1 = 4 - tipo2;
                }

                if (tipo1 < 2) {
                    cuantosFaltanAgregar2 = 2 - tipo1;
                }

                // Tags are added in list order, so when a type has more tags than its limit, the
                // earliest ones win.
                for (Tag tag : listaDeTags) {
                    if (tag.getTipo_id() != 13) {
                        if (tag.getTipo_id().toString().equals("1") && yaforzadosTipo1 < (cuantosFaltanAgregar1 + 2)) {
                            Acu tagDeNota = new Acu();
                            tagDeNota.setId(String.valueOf(tag.getId()));
                            tagDeNota.setNombre(tag.getValor());
                            tagDeNota.setTipo(Constante.ACU_TEMA);
                            tagsNota.add(tagDeNota);
                            yaEstanAgregados++;
                            yaforzadosTipo1++;
                        } else if (tag.getTipo_id().toString().equals("2") && yaforzadosTipo2 < (cuantosFaltanAgregar2 + 4)) {
                            Acu tagDeNota = new Acu();
                            tagDeNota.setId(String.valueOf(tag.getId()));
                            tagDeNota.setNombre(tag.getValor());
                            tagDeNota.setTipo(Constante.ACU_TEMA);
                            tagsNota.add(tagDeNota);
                            yaEstanAgregados++;
                            yaforzadosTipo2++;
                        }
                    }
                }

                // Runs only when fewer than six tags were added and other tipos exist. It stops
                // adding once yaEstanAgregados reaches six.
                if (tagsNota.size() < 6 && cantTags > 0) {
                    for (Tag tagDeLaNota : listaDeTags) {
                        if (tagDeLaNota.getTipo_id() != 1 && tagDeLaNota.getTipo_id() != 2 && tagDeLaNota.getTipo_id() != 13 && yaEstanAgregados < 6) {
                            Acu tagDeNota = new Acu();
                            tagDeNota.setId(String.valueOf(tagDeLaNota.getId()));
                            tagDeNota.setNombre(tagDeLaNota.getValor());
                            tagDeNota.setTipo(Constante.ACU_TEMA);
                            tagsNota.add(tagDeNota);
                            yaEstanAgregados++;
                        }
                    }
                }
            }
        } catch (Exception exc) {
            CustomLog.e(LOG_TAG, "Error en armarListaTagPersonalizada: " + exc.getMessage());
            crashlytics.log(exc.toString());
        }
        return tagsNota;
    }


    public static NavegarListener armarExtrasYNavegarListener(String nota_id_actual, BaseActivity activity, String origin) {
        // The article id goes in as "NOTA_ID", and the origin only when it is a valid string. The
        // navigation tag is "Nota" followed by the id, for example "Nota123".
        Bundle bundle = new Bundle();
        bundle.putString("NOTA_ID", nota_id_actual);
        if (BaseUtils.validarString(origin)) {
            bundle.putString("origin", origin);
        }
        NavegarListener navegarListener = new NavegarListener(activity,
                NotaActivity.class,
                bundle,
                "Nota" + nota_id_actual);
        return navegarListener;
    }


    public static String obtenerNotaUrl(Nota nota) {
        // An external article returns its URL unchanged. An internal one puts a fixed site base in
        // front of its relative URL.
        return nota.getExterno() ? nota.getUrl(): "https://www.diario.example/" + nota.getUrl();
    }

    public static Tag obtenerTagCalificacion(List<Tag> tagList) {
        // Returns the first tag with tipo 13, or null when there is none or the list is null.
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).getTipo_id() == 13) {
                    return tagList.get(i);
                }
            }
        }
        return null;
    }

    /**
     *
     * @return los headers con la cookie de login y el indicador de app móvil
     */
    public static Map<String, String> getHeaders(Context context) {
        // The login cookie built by CookieUtils goes in the Cookie header, and the app marker goes
        // in X-Is-Mobile-App.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", CookieUtils.armarCookieLogin(context));
        headers.put("X-Is-Mobile-App", "Android");
        return headers;
    }


    public static Nota deserializarNota(String respuesta, String url_base, String ID_Nota) {
        // The article URL passed to the parser is url_base followed by "nota/" and the id; for
        // example, the id 123 adds "nota/123".
        Nota nota = new DeserializadorDeNota().parseNota(respuesta, url_base + "nota/" + ID_Nota);
        return nota;
    }

    /**
     *Este método tiene la intención de tengo la respuesta (response) lo parsee
     * y luego parsee las cookies que se recibieron dentro, dejándolas mapeadas
     *
     */
    public static Nota parseResponseNota(Response response, Context context, String url_base, String ID_Nota) {
        // The body is parsed first, because it is an argument. CookieUtils.guardarCookies then
        // receives the response, the context and the parsed Nota, and this method returns whatever
        // that call returns.
        return CookieUtils.guardarCookies(response, context,  deserializarNota(response.body().toString(),url_base,ID_Nota));
    }

    public static Galeria parseResponseGaleria(JSONObject response) {
        // Delegates the JSON to DeserializadorGaleriaJSON and returns its result unchanged.
        return DeserializadorGaleriaJSON.parseGaleria(response);
    }

    public static String getPrice(String callbackResponse) throws JSONException {
        // Looks in the "walls" array for a wall named "metered", compared without case, then looks
        // at its "comboCards" for one with comboType "1" and isDefault true. The offerPrice of the
        // last match is returned with a trailing space, and no match returns an empty string. A
        // missing key throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(callbackResponse);
        JSONArray walls = jsonObject.getJSONArray("walls");
        String price = "";
        for (int i=0;i<walls.length();i++){
            JSONObject wall = (JSONObject) walls.get(i);
            if(wall.getString("name").equalsIgnoreCase("metered")){
                JSONArray comboCards = wall.getJSONArray("comboCards");
                for (int j=0;j<comboCards.length();j++){
                    JSONObject comboCard = (JSONObject) comboCards.get(j);
                    if(comboCard.getString("comboType").equalsIgnoreCase("1") && comboCard.getBoolean("isDefault")){
                        price = comboCard.getString("offerPrice").concat(" ");
                    }
                }
            }
        }
        return price;
    }

    /**
     * A partir de una cadena separada por guiones obtiene el id formado por
     * los dígitos del último segmento, o 0 si no se puede obtener
     */
    public static Long getIdNota(String ID_Nota) {
        // Splits on hyphens, strips non-digits from the last segment and parses the rest. For
        // example, "titulo-de-nota-12345" gives 12345, and "nota-12a3" gives 123.
        long id = 0L;

        // A null argument throws here, since the split is outside the try. Input made only of
        // hyphens gives an empty array and returns 0.
        String[] all = ID_Nota.split("-");
        if (all.length > 0) {
            // A last segment with no digits, or a number too large for a long, fails in parseLong.
            // The catch swallows the error and 0 is returned.
            try {
                for (int i = 0; i < all.length; i++) {
                    if (i == (all.length - 1)) {
                        id = Long.parseLong(all[i].replaceAll("[^\\d]", ""));
                    }
                }
            } catch (Exception exc) {

            }
        }
        return id;
    }

    public static int obtenerRecursoCalificacion (int valor) {
        // Maps each listed value to its star drawable. Any other value returns 0, which is not a
        // drawable id, so callers get 0 for unknown values.
        int drawable = 0;
        switch (valor) {
            case 56565 :
                drawable  = R.drawable.calificacion_estrellas_1;
                break;
            case 56566 :
                drawable = R.drawable.calificacion_estrellas_2;
                break;
            case 56567 :
                drawable = R.drawable.calificacion_estrellas_3;
                break;
            case 56568 :
                drawable = R.drawable.calificacion_estrellas_4;
                break;
            case 56569 :
                drawable = R.drawable.calificacion_estrellas_5;
                break;
            case 59158:
                drawable = R.drawable.calificacion_estrellas_1_media;
                break;
            case 59159:
                drawable = R.drawable.calificacion_estrellas_2_media;
                break;
            case 59160:
                drawable = R.drawable.calificacion_estrellas_3_media;
                break;
            case 59161:
                drawable = R.drawable.calificacion_estrellas_4_media;
                break;
        }

        return drawable;
    }
}
