/*
 * Drives a news front-page fragment: it decides whether the page needs reloading, downloads the
 * opening block and then further blocks, caches the opening block in Room, and falls back to that
 * cache when there is no connection. State is shared between the presenter and the fragment held
 * in portada. The fragment's lists, flags and URLs are read and written directly, and every
 * network result arrives through an OnFinishedListener built here and subscribed through the
 * interactor. The last-update date and content hash are kept in fields, mirrored to preferences
 * under keys chosen by the fragment's TIPO_PORTADA, and compared against the server to decide on a
 * reload. The usual order is actualizarHomeSiEsNecesario, then getPortadaAperturaFromServer; its
 * success sets loading and seccionACargar so the fragment can ask for the next block. Dollar
 * quotes are fetched alongside and shown through the same fragment.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoPortada;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.Instractors.GetPortadaInteractor;
import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadasFragmentMVP;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.asynctask.TaskLoadPortadaOffline;
import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.databases.handlers.TableroDolarDatabaseHandler;
import app.dallevik.activity.databases.portada.ItemPortadaEntity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.Dolar;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.UltimaActualizacionHome;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasUltimaActualizacionDelHome;
import app.dallevik.nota.contenidos.model.Constante;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Presenter for one front-page fragment; it holds no threads of its own, and all asynchronous work
 * is delegated to the interactor's observables, AsyncTask or TaskLoadPortadaOffline.
 */
public class PortadaPresenter implements ContratoPortada.presenter {

    public final Boolean hayPaginas = true;
    public static final String LOG_TAG = PortadaPresenter.class.toString();

    public final Context context;
    /**
     * Not final because onDestroy clears it; listeners that test it for null skip their work once
     * the fragment is gone.
     */
    public PortadasFragmentMVP portada;
    public final ContratoPortada.GetPortadaInteractor portadaInteractor;
    public final RecyclerView recyclerView;
    public Map<String, Integer> currentPages = new HashMap<>();
    /**
     * Starts empty and is filled either from preferences by obtenerDataUltimaActualizacion or from
     * the server response in the update checks.
     */
    public String ultimaFechaDeAtualizacion  = "";
    /**
     * Hash of the content currently shown; hayQueRecargarPortada compares it with the server's
     * hash to detect new content.
     */
    public String hashNuevoContenido = "";
    /**
     * Substituted into the section URLs by loadHomeAcu; it is 0 until resetPage or updatePage
     * changes it.
     */
    public int page = 0;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Handed unchanged to TaskLoadPortadaOffline when the cached page is loaded.
     */
    public ItemPortadaEntity itemPortadaEntity;


    /**
     * Only stores collaborators; no request starts until one of the load or update methods is
     * called.
     */
    public PortadaPresenter(Context context, PortadasFragmentMVP portada, GetPortadaInteractor portadaInteractor, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.context = context;
        this.portada = portada;
        this.portadaInteractor = portadaInteractor;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onDestroy() {
        // Pending callbacks may still fire after this; those that check portada for null return
        // early instead of touching a destroyed view.
        portada = null;
    }


    @Override
    public void setUltimaFechaActualizacion(String ultimaFechaActualizacion) {
        this.ultimaFechaDeAtualizacion = ultimaFechaActualizacion;
    }

    @Override
    public void setHashNuevoContenido(String hashNuevoContenido) {
        this.hashNuevoContenido = hashNuevoContenido;
    }

    /**
     * Persists the date, and for non-sports pages also the hash, under keys that depend on the
     * page type, so each type keeps separate update data; sports pages store only the date. Called
     * only after a non-empty opening block arrives.
     */
    private void guardarDatosUltimaActualizacion() {
        if(portada.TIPO_PORTADA.equals("PORTADA_DEPORTES")){
            PreferenciasUltimaActualizacionDelHome.guardarFechaUltimaActualizacion(context, ultimaFechaDeAtualizacion, "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_DEPORTES");
        }
        else {
            PreferenciasUltimaActualizacionDelHome.guardarFechaUltimaActualizacion(context, ultimaFechaDeAtualizacion, "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_PRINCIPALES");
            PreferenciasUltimaActualizacionDelHome.guardarHashNuevoContenido(context, hashNuevoContenido, "PREFERENCIAS_NUEVO_CONTENIDO_HOME_PRINCIPALES");
        }
    }

    /**
     * Returns true only when a response exists, its hash is non-empty and it differs from the held
     * hash. For example, a held hash "a1" against a server hash "b2" gives true, while an empty
     * server hash gives false whatever is held.
     */
    private boolean hayQueRecargarPortada(UltimaActualizacionHome ultimaActualizacionHome) {
        boolean hayQueRecargar = false;
        if (ultimaActualizacionHome != null) {
            if (!ultimaActualizacionHome.getHashNuevoContenido().equals("")) {
                if (!hashNuevoContenido.equals(ultimaActualizacionHome.getHashNuevoContenido())) {

                    hayQueRecargar = true;
                }
            }
        }
        return hayQueRecargar;
    }

    /**
     * Reloads the date (and, for non-sports pages, the hash) from preferences, but only when
     * BaseUtils.validarString accepts the current date field; otherwise the fields are left as
     * they are.
     */
    private void obtenerDataUltimaActualizacion(){
        if(BaseUtils.validarString(ultimaFechaDeAtualizacion)){
            if(portada.TIPO_PORTADA.equals("PORTADA_DEPORTES")){
                setUltimaFechaActualizacion(PreferenciasUltimaActualizacionDelHome.obtenerFechaUltimaActualizacion(context, "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_DEPORTES"));
            }
            else {
                setUltimaFechaActualizacion(PreferenciasUltimaActualizacionDelHome.obtenerFechaUltimaActualizacion(context, "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_PRINCIPALES"));
                setHashNuevoContenido(PreferenciasUltimaActualizacionDelHome.obtenerHashNuevoContenido(context,"PREFERENCIAS_NUEVO_CONTENIDO_HOME_PRINCIPALES"));
            }

        }
    }


    /**
     * Shared failure path: hides audio news, lets BaseUtils show the no-connection or problem
     * screen for the given origin code, and drops any pending retry snackbar so a later failure
     * can create a fresh one.
     */
    private void manejoDeErrores(String url, int origen){
        portada.setAudioNewsVisibility(false);
        BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(context, origen, url, portada.progressBar, portada.layoutSinConexion);
        if(portada.snackBarPortada != null)
        {
            portada.snackBarPortada.dismiss();
            portada.snackBarPortada = null;
        }
    }




    /**
     * Stores the received quote globally through Dolar.setGlobal and then redraws the whole
     * adapter so rows reading that global value pick it up; failures are ignored and the old value
     * stays.
     */
    @SuppressLint("CheckResult")
    public void getPortadaDolarFromServer() {
        OnFinishedListener<Dolar.DollarDTO> listener = new OnFinishedListener<Dolar.DollarDTO>() {
            @Override
            public void onFinished(Dolar.DollarDTO dollarDTO) {
                Dolar.setGlobal(dollarDTO);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onFailure(String errorMsg) {
            }
        };
        portadaInteractor.getCotizacionDolar("https://noticias.example/").subscribeWith(portadaInteractor.getObserverCotizacionDolar(listener));
    }

    /**
     * A URL containing "bySection" is used as given, with page parameters disabled. Any other URL
     * is replaced by the fixed main-page URL with page parameters enabled, and also triggers a
     * dollar refresh. For example, loadHomeAcu("Hoy") takes the second branch, while "Deportes"
     * takes the first.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getPortadaAperturaFromServer(String urlApertura) {
        boolean pageParamEnabled;
        if(urlApertura.contains("bySection")){
            pageParamEnabled = false;
        } else {
            // La portada principal también actualiza la cotización del dólar
            getPortadaDolarFromServer();
            pageParamEnabled = true;
            urlApertura = "http://noticias.example/?outputType=json";
        }
        CustomLog.i(LOG_TAG,"Descargando Portada ARC...");
        try{
            // Copy needed because urlApertura may have been reassigned above, and the anonymous
            // listener can only capture an effectively final variable.
            String finalUrlApertura = urlApertura;
            OnFinishedListener<ArrayList<ItemPortada>> listener = new OnFinishedListener<ArrayList<ItemPortada>>() {
                @Override
                public void onFinished(ArrayList<ItemPortada> listaDeItemPortada) {
                    // The spinner is stopped before the null check because refreshLayout belongs
                    // to the presenter and must stop even if the fragment is already destroyed.
                    refreshLayout.setRefreshing(false);
                    if (portada == null) return;
                    // A null or empty list counts as an invalid response and shows the
                    // invalid-JSON error instead of replacing what is on screen.
                    if (listaDeItemPortada != null && listaDeItemPortada.size() != 0) {
                        guardarDatosUltimaActualizacion();
                        portada.trackearEventoGA(portada.tracker, "load", "inicial");
                        portada.onLoadUserTiming(portada.tracker + "/Apertura");
                        // Only this page type gets a channel header item inserted at index 0, so
                        // it is drawn above every downloaded item.
                        if(portada.TIPO_PORTADA.equals("PORTADA_COMUNIDAD NEGOCIOS")){
                            ItemPortada item = new ItemPortada();
                            item.setTipoItemPortada(TipoItemPortada.CABEZAL_CANALES);
                            item.setTipoRecuadro(16);
                            item.setCabezalSeccion(CabezalSeccion.CANAL_NEGOCIOS);
                            listaDeItemPortada.add(0, item);
                        }
                        MetricasUtils.medirEventoView("-",portada.tracker, LOG_TAG, finalUrlApertura);
                        // The audio-news list is cleared so that setNotasItemsAudioNews rebuilds
                        // it from the new opening only; the body and extras loaders later append
                        // to it.
                        portada.listaDeItemPortada.clear();
                        portada.notasItemsAudioNews.clear();

                        portada.listaDeItemPortada = listaDeItemPortada;
                        setNotasItemsAudioNews(listaDeItemPortada);
                        // Resets the note ids and marks the fragment as ready to load the body
                        // block next (seccionACargar = PORTADA_CUERPO, loading = true).
                        portada.listaIdNota = new ArrayList<>();
                        portada.loading = true;
                        portada.seccionACargar = PortadasFragmentMVP.PORTADA_CUERPO;
                        // The cache is written before display, so the offline path later shows
                        // this latest opening; the true flag here contrasts with the false used
                        // when body blocks are appended.
                        savePortadaOffline(listaDeItemPortada);
                        portada.mostrar(listaDeItemPortada, portada.adapterNuevo, true);
                        portada.setAudioNewsVisibility(true);
                    } else {
                        manejoDeErrores(finalUrlApertura, Constante.ESTADO_JSON_INVALIDO);
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    CustomLog.e(LOG_TAG,"No se pudo descargar la portada");
                    // The error screen is only shown while a fragment is attached, but the spinner
                    // is stopped in every case.
                    if (portada != null) {
                        manejoDeErrores(finalUrlApertura, Constante.ESTADO_404);
                    }
                    refreshLayout.setRefreshing(false);
                }
            };
            // The observer is built for the fragment's TIPO_PORTADA and the page flag chosen
            // above.
            portadaInteractor.getBloque(urlApertura).subscribeWith(portadaInteractor.getObserverBloque(portada.TIPO_PORTADA, listener, pageParamEnabled));
        }catch(Exception e){
            CustomLog.e(LOG_TAG,"getPortadaAperturaFromServer(): " + e.toString());
            manejoDeErrores(urlApertura, Constante.ESTADO_404);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on AsyncTask's background executor; it deletes all rows and then inserts one entity
     * wrapping the whole list, so the cache holds only the most recent opening. A new database
     * instance is built for each call and is closed in finally whether or not the insert
     * succeeded.
     */
    private void savePortadaOffline(List<ItemPortada> listItemPortada) {
        AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class,"lanaciondatabase.db").addMigrations(AppDatabase.MIGRATION_1_2).build();
        try {
            AsyncTask.execute(() -> {
                try{
                    appDatabase.itemPortadaDAO().deleteAll();
                    ItemPortadaEntity entity = new ItemPortadaEntity(listItemPortada);
                    appDatabase.itemPortadaDAO().insertPortada(entity);
                }catch (Exception e){
                    CustomLog.e(LOG_TAG,"savePortadaOffline(): " +e.getMessage());
                } finally {
                    appDatabase.close();
                }
            });
        } catch (Exception e) {
            CustomLog.e(LOG_TAG,"savePortadaOffline(): " +e.getMessage());
        }
    }

    private void loadPortadaOffline() {
        AppDatabase appDatabase;
        // requireNonNull sits outside the try, so a null context throws here and reaches the catch
        // of actualizarHomeSiEsNecesario.
        Context mContext = Objects.requireNonNull(context);
        appDatabase = Room.databaseBuilder(mContext, AppDatabase.class,"lanaciondatabase.db").addMigrations(AppDatabase.MIGRATION_1_2).build();
        try {
            // The task receives the database, the held entity and the fragment; reading the cache
            // and showing it happen inside TaskLoadPortadaOffline.
            new TaskLoadPortadaOffline(appDatabase, itemPortadaEntity, portada).execute();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG,"loadPortadaOffline()" +e.getMessage());
        }
    }

    /**
     * Loads the extras block with the TIPO_PORTADA_EXTRA observer. On success it appends items
     * with the false flag, advances seccionACargar and sets loading again. It does nothing when
     * the fragment is gone or the list is empty.
     */
    @SuppressLint("CheckResult")
    private void getPortadaExtrasFromServer(String urlApertura) {
        try{
            OnFinishedListener<ArrayList<ItemPortada>> listener = new OnFinishedListener<ArrayList<ItemPortada>>() {
                @Override
                public void onFinished(ArrayList<ItemPortada> listaDeItemPortada) {
                    if(portada != null && listaDeItemPortada != null && listaDeItemPortada.size() > 0) {
                        portada.trackearEventoGA(portada.tracker, "load", "cuerpo");
                        portada.onLoadUserTiming(portada.tracker + "/Cuerpo");
                        MetricasUtils.medirEventoView("-", portada.tracker + "/cuerpo",
                                LOG_TAG, urlApertura);

                        setNotasItemsAudioNews(listaDeItemPortada);
                        if (!listaDeItemPortada.isEmpty()) {
                            portada.mostrar(listaDeItemPortada,portada.adapterNuevo, false);
                        }

                        portada.seccionACargar++;
                        portada.loading = true;
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    // isAdded guards requireView, which would throw for a detached fragment. The
                    // retry action reads portada.urlExtra at tap time rather than the original
                    // argument, and clears the snackbar reference so manejoDeErrores will not
                    // dismiss a stale one.
                    if (portada != null && portada.isAdded()) {
                        portada.snackBarPortada = Snackbar.make(portada.requireView(), portada.getResources().getString(R.string.snackbar_texto_de_error), Snackbar.LENGTH_INDEFINITE).setAction(portada.getResources().getString(R.string.snackbar_action), v -> {
                            getPortadaExtrasFromServer(portada.urlExtra);
                            portada.snackBarPortada = null;
                        });
                        portada.snackBarPortada.show();
                    }
                }
            };
            portadaInteractor.getBloque(urlApertura).subscribeWith(portadaInteractor.getObserverBloque(portada.TIPO_PORTADA_EXTRA, listener, true));
        }catch(Exception e){
            CustomLog.e(LOG_TAG,"getPortadaAperturaFromServer(): " + e.toString());
        }
    }

    /**
     * Loads the body block with the TIPO_PORTADA_ULTIMO observer and appends it like the extras
     * loader. On success it chains into the extras block when the fragment has a valid urlExtra,
     * so the order is body first, then extras.
     */
    @SuppressLint("CheckResult")
    private void getPortadaCuerpoFromServer(String urlApertura) {
        try{
            OnFinishedListener<ArrayList<ItemPortada>> listener = new OnFinishedListener<ArrayList<ItemPortada>>() {
                @Override
                public void onFinished(ArrayList<ItemPortada> listaDeItemPortada) {
                    if(portada != null && listaDeItemPortada != null && listaDeItemPortada.size() > 0) {
                        portada.trackearEventoGA(portada.tracker, "load", "cuerpo");
                        portada.onLoadUserTiming(portada.tracker + "/Cuerpo");
                        MetricasUtils.medirEventoView("-",portada.tracker + "/cuerpo", LOG_TAG, urlApertura);
                        setNotasItemsAudioNews(listaDeItemPortada);
                        if (!listaDeItemPortada.isEmpty()) {
                            portada.mostrar(listaDeItemPortada,portada.adapterNuevo, false);
                        }

                        portada.seccionACargar++;
                        portada.loading = true;
                        if(BaseUtils.validarString(portada.urlExtra)) {
                            getPortadaExtrasFromServer(portada.urlExtra);
                        }
                        // Only the normal page type asks the fragment for its tooltip, and only
                        // after body content has been shown.
                        if(portada.TIPO_PORTADA.equals("PORTADA_NORMAL")){
                            portada.generarTooltip();
                        }
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    if(portada != null && portada.isAdded()) {
                        portada.snackBarPortada = Snackbar.make(portada.requireView(), portada.getResources().getString(R.string.snackbar_texto_de_error), Snackbar.LENGTH_INDEFINITE).setAction(portada.getResources().getString(R.string.snackbar_action), v -> {
                            // The retry reads portada.urlCuerpo when tapped, so it uses whatever
                            // body URL the fragment holds at that moment.
                            getPortadaCuerpoFromServer(portada.urlCuerpo);
                            portada.snackBarPortada = null;
                        });
                        portada.snackBarPortada.show();
                    }
                }
            };
            portadaInteractor.getBloque(urlApertura).subscribeWith(portadaInteractor.getObserverBloque(portada.TIPO_PORTADA_ULTIMO, listener, true));
        }catch(Exception e){
            CustomLog.e(LOG_TAG,"getPortadaAperturaFromServer(): "+e.toString());
        }
    }




    /**
     * Unlike actualizarHomeSiEsNecesario, this never reloads the page. It restores the date and
     * hash, queries the last-generation URL only while the date is valid and the fragment is
     * visible to the user, and on a hash change asks the fragment to show an update notification.
     */
    @SuppressLint("CheckResult")
    @Override
    public void notificarSiHayActualizacionHome(){
        obtenerDataUltimaActualizacion();
        final String vUrlServerPortada = portada.urlUltimaGeneracion;
        if (BaseUtils.validarString(ultimaFechaDeAtualizacion) && portada.getUserVisibleHint()) {
            OnFinishedListener<ArrayList<UltimaActualizacionHome>> listener = new OnFinishedListener<ArrayList<UltimaActualizacionHome>>() {
                @Override
                public void onFinished(ArrayList<UltimaActualizacionHome> ultimaActualizacionHomeArrayList) {
                    // Assumes the response list has at least one element. Adopting the new date
                    // and hash here means a later update check compares against this hash, not the
                    // one shown on screen.
                    if(portada != null && hayQueRecargarPortada(ultimaActualizacionHomeArrayList.get(0))){
                        setUltimaFechaActualizacion(ultimaActualizacionHomeArrayList.get(0).getFechaGeneracion());
                        setHashNuevoContenido(ultimaActualizacionHomeArrayList.get(0).getHashNuevoContenido());
                        portada.mostrarNotificacionDeActualizacionHome();
                    }
                }
                @Override
                public void onFailure(String errorMsg) {

                }
            };
            portadaInteractor.getActualizarHomeSiEsNecesario(vUrlServerPortada).subscribeWith(portadaInteractor.getObserverActualizarHomeSiEsNecesario(listener));
        } else {
            CustomLog.e(LOG_TAG,"La fecha de ultima actualización recibida es nula");
        }
    }

    /**
     * Requests the official quote first, and only after a non-null result requests the blue quote,
     * so the blue quote is never fetched when the official one fails or is empty.
     */
    @SuppressLint("CheckResult")
    @Override
    public void obtenerCotizacionDolarActual() {
        try{
            OnFinishedListener<Tablero> listener = new OnFinishedListener<Tablero>() {
                @Override
                public void onFinished(Tablero tablero) {
                    if (tablero != null) {
                        portada.mostrarDolarOficial(tablero);
                        obtenerCotizacionDolarBlue();
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    CustomLog.e(LOG_TAG,"portadaInteractor.getCotizacionDolarActual(): " + errorMsg);
                }
            };
            portadaInteractor.getCotizacionDolarActual(DalleVikAPI.JSON_API_CONTENIDOS).subscribeWith(portadaInteractor.getObserverCotizacionDolarActual(listener));
        }catch(Exception e){
            CustomLog.e(LOG_TAG,"getCotizacionDolarActual(): " + e.toString());
            // Exceptions thrown while building the request show the general error screen, whereas
            // asynchronous failures are only logged.
            manejoDeErrores(DalleVikAPI.JSON_API_CONTENIDOS, Constante.ESTADO_404);
        }
    }

    /**
     * Maps a section label to its URL; an unknown label matches no case and loads nothing. For
     * example, with page = 2, "Política" fills {{section}} with politica and {{currentPage}} with
     * 2. "Hoy" passes the main URL, which getPortadaAperturaFromServer handles as the non-section
     * case.
     */
    @Override
    public void loadHomeAcu(String seccion) {
        switch (seccion) {
            case "Hoy":
                getPortadaAperturaFromServer("http://noticias.example/?outputType=json");
                break;
            case "El mundo":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "el-mundo")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Política":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "politica")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Economía":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "economia")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Sociedad":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "sociedad")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Opinión":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "opinion")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Deportes":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "deportes")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Lifestyle":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "lifestyle")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
            case "Espectáculos":
                getPortadaAperturaFromServer("https://cdn.noticias.example/api/v2/notas/bySection/{{section}}/params=size:10;page:{{currentPage}}/?_website=noticias-example&outputType=json"
                        .replace("{{section}}", "espectaculos")
                        .replace("{{currentPage}}", String.valueOf(page)));
                break;
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    /**
     * After a reset, the next loadHomeAcu call requests page 1.
     */
    @Override
    public void resetPage() {
        page = 1;
    }

    /**
     * Pre-increments, so the returned value is the new page: from 1 it returns 2.
     */
    @Override
    public int updatePage() {
        return ++page;
    }

    /**
     * Reuses the observer factory of the official quote, so both responses are parsed into a
     * Tablero the same way; failures of this second request are only logged.
     */
    @SuppressLint("CheckResult")
    private void obtenerCotizacionDolarBlue() {
            try{
                OnFinishedListener<Tablero> listener = new OnFinishedListener<Tablero>() {
                    @Override
                    public void onFinished(Tablero tablero) {
                        if (tablero != null) {

                            portada.mostrarDolarBlue(tablero);
                        }
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        CustomLog.e(LOG_TAG,"portadaInteractor.getCotizacionDolarActualBlue(): " + errorMsg);
                    }
                };
                portadaInteractor.getCotizacionDolarActualBlue(DalleVikAPI.JSON_API_CONTENIDOS).subscribeWith(portadaInteractor.getObserverCotizacionDolarActual(listener));
            }catch(Exception e){
                CustomLog.e(LOG_TAG,"obtenerCotizacionDolarBlue(): " + e.toString());
                manejoDeErrores(DalleVikAPI.JSON_API_CONTENIDOS, Constante.ESTADO_404);
            }
    }

    /**
     * Removes the stored dollar board through TableroDolarDatabaseHandler; errors are logged and
     * swallowed.
     */
    private void eliminarCotizacionDolarDB() {
        try {
            TableroDolarDatabaseHandler tableroDolarDatabaseHandler = new TableroDolarDatabaseHandler(context, 1);
            tableroDolarDatabaseHandler.borrarTableroDolar();
        } catch (Exception e){
            CustomLog.e(LOG_TAG,"eliminarCotizacionDolarDB(): " + e.toString());
        }
    }

    /**
     * Adds a board through the same handler; any exception is logged and the caller is not told
     * whether the write succeeded.
     */
    private void guardarCotizacionDolarDB(Tablero tablero) {
        try {

            TableroDolarDatabaseHandler tableroDolarDatabaseHandler = new TableroDolarDatabaseHandler(context, 1);
            tableroDolarDatabaseHandler.agregarTableroDolar(tablero);

        } catch (Exception e){
            CustomLog.e(LOG_TAG,"guardarCotizacionDolarDB(): " + e.toString());
        }
    }


    /**
     * Main entry point for refreshing the page. Without a connection it shows the offline banner,
     * flattens the app bar and loads the cached opening. With a connection, section URLs load
     * directly, while other URLs first ask the last-update endpoint whether the content hash
     * changed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void actualizarHomeSiEsNecesario(String url){
        try{
            if(BaseUtils.tieneConexionInternet(context)) {
                if(url.contains("bySection")){
                    getPortadaAperturaFromServer(url);
                } else {
                    OnFinishedListener<ArrayList<UltimaActualizacionHome>> listener = new OnFinishedListener<ArrayList<UltimaActualizacionHome>>() {
                        @Override
                        public void onFinished(ArrayList<UltimaActualizacionHome> ultimaActualizacionHomeArrayList) {
                            if (portada == null) return;
                            // The date is always adopted, but the hash is replaced only when it
                            // changed, so an unchanged hash keeps matching later checks.
                            setUltimaFechaActualizacion(ultimaActualizacionHomeArrayList.get(0).getFechaGeneracion());
                            if (hayQueRecargarPortada(ultimaActualizacionHomeArrayList.get(0))) {
                                setHashNuevoContenido(ultimaActualizacionHomeArrayList.get(0).getHashNuevoContenido());
                                if (recyclerView != null) {
                                    recyclerView.invalidate();
                                }
                                getPortadaAperturaFromServer(portada.urlApertura);

                            } else {
                                // With an unchanged hash, a fragment currently in layout just
                                // hides its progress bar; otherwise the opening is downloaded
                                // anyway.
                                if (portada.isInLayout()) {
                                    portada.progressBar.setVisibility(View.GONE);
                                } else {
                                    getPortadaAperturaFromServer(portada.urlApertura);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            CustomLog.e(LOG_TAG, "errorAlRecibirLaUltimaActualizacionHome()");
                            if (portada == null) return;
                            // If the update check fails, the error screen is shown and then the
                            // opening is still requested, which can replace that screen if the
                            // download succeeds.
                            manejoDeErrores(portada.urlUltimaGeneracion, Constante.ESTADO_404);
                            getPortadaAperturaFromServer(portada.urlApertura);
                        }
                    };
                    portadaInteractor.getActualizarHomeSiEsNecesario(url).subscribeWith(portadaInteractor.getObserverActualizarHomeSiEsNecesario(listener));
                }
                // Runs right after subscribing, before the asynchronous response, so the online
                // styling is applied immediately. setElevation exists only from API 21, hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    portada.app_bar_layout.setElevation(8.0F);
                }
                portada.layoutSinConexionOffline.setVisibility(View.GONE);
            } else {
                portada.tv_msgOffline.setText(context.getResources().getString(R.string.msg_bloque_offline));
                portada.layoutSinConexionOffline.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    portada.app_bar_layout.setElevation(0.0F);
                }
                loadPortadaOffline();
            }
        }catch(Exception e){
            // Any exception on this path, including one from the offline loader, ends on the error
            // screen for the last-generation URL.
            CustomLog.e(LOG_TAG,"errorAlRecibirLaUltimaActualizacionHome()");
            manejoDeErrores(portada.urlUltimaGeneracion, Constante.ESTADO_404);
        }
    }

    /**
     * Appends one Nota per item that carries a note, with null fields turned into empty strings,
     * and never clears the list itself. The tag value is read only when a tag exists. Each item
     * has its own try, so one bad item is logged and skipped while the rest are still added.
     */
    private void setNotasItemsAudioNews(List<ItemPortada> listaDeItemPortada) {
        Nota nota;
        for(ItemPortada itemPortada : listaDeItemPortada) {
            try {
                if (itemPortada.getNotaItem() == null) continue;
                nota = new Nota(normalize(itemPortada.getNotaItem().getId()),
                        normalize(itemPortada.getNotaItem().getUrl()),
                        normalize(itemPortada.getNotaItem().getTitulo()),
                        normalize(
                                itemPortada.getNotaItem().getTagDestacado() != null ?
                                        itemPortada.getNotaItem().getTagDestacado().getValor() :
                                        null
                        ),
                        normalize(itemPortada.getNotaItem().getBajada()),
                        normalize(itemPortada.getNotaItem().getUrlImagen()),
                        normalize(itemPortada.getNotaItem().getNombreAutor())
                );
                portada.notasItemsAudioNews.add(nota);
            } catch (Exception e) {
                CustomLog.e("parseandoAudioNews", e.getMessage());
            }
        }
    }

    /**
     * Maps null to an empty string and returns any other value unchanged, so Nota never receives
     * null for these fields.
     */
    @NonNull
    private String normalize(@Nullable String item) {
        if (item == null) {
            return "";
        } else {
            return item;
        }
    }

}
