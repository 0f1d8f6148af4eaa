/*
 * Shows the comment thread of one article whose ids arrive in the launching Intent. Each onResume
 * loads through BootstrapClient when no collection id is held, and otherwise starts polling
 * through StreamClient. The bootstrap response supplies the collection id and the initial list,
 * which buildCommentList wraps in an adapter before it starts the stream. Stream bodies go to the
 * DeserializadorDeComentario, and changes reach the activity through onDataUpdate, which queues
 * unseen comment ids in nuevosComentarios. Queued comments are inserted at once on the first
 * callback, and afterwards when the user taps the Snackbar that a 15 second timer offers for new
 * top-level comments. onPause stops the timer and clears the collection id, so the next resume
 * loads through the bootstrap again.
 */
package app.dallevik.nota.comentarios.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.api.login.APICallback;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.logs.Logger;
import app.dallevik.nota.R;
import app.dallevik.nota.comentarios.adapters.ComentariosAdapter;
import app.dallevik.activity.listeners.ContentUpdateListener;
import app.dallevik.activity.api.deserializadores.DeserializadorDeComentario;
import app.dallevik.activity.model.comentarios.Content;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.otto.Bus;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import zalsator.streamhub.BootstrapClient;
import zalsator.streamhub.StreamClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ComentariosActivity extends BaseActivity implements ContentUpdateListener{

    public static final String LOG_TAG = ComentariosActivity.class.getSimpleName();
    public Bus mBus;
    public RecyclerView commentsLV;
    public SwipeRefreshLayout swipeView;
    public Toolbar toolbar;
    public ComentariosAdapter mComentariosAdapter;
    public ArrayList<Content> comentariosArray;
    public RelativeLayout contenedorProgressBar;
    /**
     * idEntrada and idSitioLF come from the Intent and identify the article for BootstrapClient.
     * collectionId is set by InitCallback and reset in onPause, and a null value sends onResume
     * down the bootstrap path.
     */
    public String idEntrada, idSitioLF, collectionId;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Static, so its value is shared by every instance. It is set when a queued new comment has an
     * empty parent id, and it decides whether the Snackbar appears.
     */
    public static boolean hayComentariosPadreNuevos;
    public FloatingActionButton fab;
    /**
     * Holds ids of comments seen in the stream but not yet in comentariosArray. It is created in
     * buildCommentList, so it is null until the first bootstrap finishes, and it is emptied by
     * insertarNuevosComentarios.
     */
    public ArrayList<String> nuevosComentarios;
    /**
     * Defaults to false when the Intent has no extras or no such key, which hides the fab.
     */
    public boolean abiertoAComentario;
    public DeserializadorDeComentario contenido;
    /**
     * Runs the 15 second recheck from onDataUpdate, and onPause removes everything it has pending.
     */
    public Handler handlerEsperar = new Handler();
    /**
     * primeraVez lets streamClintCall start polling only once until onResume or a refresh sets it
     * again. primerStreamCallBack makes the first update that carries new ids insert them directly
     * and start the timer.
     */
    public boolean primeraVez = true, primerStreamCallBack = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: views must be bound and abiertoAComentario read before
        // setListenersToViews uses them to configure the fab.
        pullViews();
        getDataFromIntent();
        setListenersToViews();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // These resets make the next stream start fresh and let its first update insert new
        // comments without asking.
        primeraVez = true;
        StreamClient.debePedirNovedades = true;
        primerStreamCallBack = true;

        // collectionId is null on first launch and after every onPause, so a resume normally
        // reloads through the bootstrap.
        if(collectionId == null) {
            //No tiene collection ID
            adminClintCall();
        } else {
            // Reached only if a bootstrap response set collectionId after the last onPause.
            streamClintCall();
        }

        //Si no tengo el user token, lo consigo
        if(TextUtils.isEmpty(PreferenciasZalsator.obtenerUserToken(this))) {
            // The Zalsator token is fetched only when none is stored yet.
            fetchUserData();
        }



    }

    /**
     * Obtiene valores del Intent invocado
     */
    private void getDataFromIntent(){
        Intent i = getIntent();
        // Without extras both ids stay null and comments stay closed.
        if(i.getExtras() != null) {
            idEntrada = i.getExtras().getString("idEntrada");
            idSitioLF = i.getExtras().getString("idSitioLF");
            abiertoAComentario = i.getExtras().getBoolean("abiertoAComentario");
            
        }
    }

    /**
     * Inicializa y cabe views del layout en las variables miembro del Activity
     */
    private void pullViews(){
        mBus = getDalleVikApplication().getBus();
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayoutComentarios);
        commentsLV = (RecyclerView)findViewById(R.id.commentsLV);
        fab = (FloatingActionButton)findViewById(R.id.fab_escribir_comentario);
        commentsLV.setLayoutManager(new LinearLayoutManager(this));
        swipeView = (SwipeRefreshLayout)findViewById(R.id.swipe);
        contenedorProgressBar = (RelativeLayout) findViewById(R.id.contenedorProgressBar);
    }

    /**
     * Instancia clases que arman la lista de comentarios.
     */
    public void buildCommentList(JSONObject bootstrapObject) {
        try {
            // The deserializer is built from the bootstrap JSON with this activity passed in, and
            // the list shown is the one it returns from getDeletedObjects.
            contenido = new DeserializadorDeComentario(bootstrapObject, this);
            contenido.getContentFromResponse(this);
            comentariosArray = contenido.getDeletedObjects();
            mComentariosAdapter = new ComentariosAdapter(this, comentariosArray,
                    abiertoAComentario);
            commentsLV.setAdapter(mComentariosAdapter);
            // This starts polling only when primeraVez is still true, that is, the first time
            // after a resume or a refresh.
            streamClintCall();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new empty queue replaces any ids gathered before this bootstrap.
        nuevosComentarios = new ArrayList<String>();
        swipeView.setEnabled(true);

        commentsLV.setVisibility(View.VISIBLE);
        fab.setVisibility(abiertoAComentario ? View.VISIBLE : View.GONE);
        contenedorProgressBar.setVisibility(View.GONE);

        // Both a null list (JSON error) and an empty one show the "no comments" Toast.
        if(comentariosArray == null || comentariosArray.size () == 0){
            Toast.makeText(this, R.string.sin_comentarios, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setea listeners a views del layout.
     */
    private void setListenersToViews(){
        if(!abiertoAComentario) {
            //Si la nota esta cerrada a comentarios, se oculta el fab y se muestra un Toast
            fab.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.cerrada_a_comentarios, Toast.LENGTH_SHORT).show();
        } else {
            //Si esta abierta, el fab permite escribir un comentario.
            final Context contexto = this;
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //si esta logueado, lo mando a escribir un comentario
                    if(PreferenciasLogin.obtenerEstado(contexto)) {
                        Intent i = new Intent(contexto, EscribirComentarioActivity.class);
                        i.putExtra("purpose", "newComment");
                        startActivity(i);
                    } else {
                        //Si no esta logueado lo mando a loguearse
                        Intent i;
                        try {
                            // The login screen is looked up by class name at run time. If that
                            // class is missing, the exception is printed and nothing opens.
                            i = new Intent(contexto, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                            startActivity(i);
                        }
                        catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }



        final Context contexto = this;
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Before the first bootstrap the list is null, so pulling to refresh does nothing.
                if( comentariosArray== null)
                    return;

                swipeView.setRefreshing(true);
                mComentariosAdapter = null;
                // The shared list is cleared and a new adapter is attached over it, which empties
                // the screen at once. The list and fab stay hidden until buildCommentList shows
                // them again.
                comentariosArray.clear();

                mComentariosAdapter = new ComentariosAdapter(contexto, comentariosArray, abiertoAComentario);
                commentsLV.setAdapter(mComentariosAdapter);

                commentsLV.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);


                // Resetting these flags lets buildCommentList restart the stream once the new
                // bootstrap data arrives, and InitCallback stops the refresh spinner.
                StreamClient.debePedirNovedades = true;
                primeraVez = true;

                bootstrapClientCall();

            }
        }); //FIN SWIPE TO REFRESH
        final View.OnClickListener listenerVolver = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ComentariosActivity.this.finish();

            }
        };
        // The built-in title is hidden. A custom TextView shows the screen title, and the icon
        // container acts as the back button.
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView appTitle = (TextView) findViewById(R.id.activityTitle);
        appTitle.setText(R.string.comentarios);
        ImageView appIcon = (ImageView) findViewById(R.id.activityIcon);
        appIcon.setBackgroundResource(R.drawable.ic_back_nota);
        LinearLayout appIconLL = (LinearLayout) findViewById(R.id.activityIconLL);
        appIconLL.setOnClickListener(listenerVolver);

    }

    /**
     * Scrollea hasta la posicion indicada, si existe en la lista.
     */
    private void scrollToSpecificComment(int position) {

        // Only scrolls when the position is inside the list, so position 0 works only for a
        // non-empty list.
        if(comentariosArray.size() > position)
            commentsLV.smoothScrollToPosition(position);

    }

    /**
     * Muestro el snack bar en caso de que se hayan detectado comentarios nuevos
     */
    private void mostrarNuevosComentariosSnackbar() {
        // The "Ver" action inserts every queued comment, replies included, not only the top-level
        // ones that triggered the Snackbar.
        Snackbar.make(coordinatorLayout, "HAY NUEVOS COMENTARIOS", Snackbar.LENGTH_LONG)
                .setAction("Ver", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insertarNuevosComentarios();
                    }
                }).show();
    }


    /**
     * Used as the retry action for both the offline check and bootstrap failures, and each retry
     * runs adminClintCall again.
     */
    public DialogInterface.OnClickListener tryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            adminClintCall();
        }
    };
    public void adminClintCall(){
        // When offline, only the alert is shown and no request is made. Otherwise the list is
        // swapped for the progress bar until buildCommentList or onFailure hides it.
        if (!isNetworkAvailable()) {
            showAlert(getString(R.string.problema_de_conexion), getString(R.string.reintentar), tryAgain);
        }else{
            commentsLV.setVisibility(View.GONE);
            contenedorProgressBar.setVisibility(View.VISIBLE);
            bootstrapClientCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The 15 second runnable reads this flag before posting itself again.
        StreamClient.debePedirNovedades = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        StreamClient.debePedirNovedades = false;
        // Cancels the queued recheck, and the next update then starts the loop again because
        // onResume resets primerStreamCallBack.
        handlerEsperar.removeCallbacksAndMessages(null);
        collectionId = null;
    }

    /**
     * Inicializa el StreamClient.
     */
    public void streamClintCall(){
        try {
            if(primeraVez) {
                primeraVez = false;
                StreamClient.debePedirNovedades = true;
                // Polls the collection from the deserializer's static lastEvent, and
                // StreamCallBack receives each response.
                StreamClient.pollStreamEndpoint(collectionId, DeserializadorDeComentario.lastEvent,new StreamCallBack());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pide los datos iniciales de los comentarios.
     */
    public void bootstrapClientCall(){
        try {
            // InitCallback handles the response. An encoding error is only printed, so the
            // progress bar stays visible.
            BootstrapClient.getInit(idSitioLF, idEntrada, new InitCallback());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataUpdate(HashSet<String> newIds, HashSet<String>modifiedIds, HashSet<String> deletedIds, HashSet<String> dataParaBus) {
        hayComentariosPadreNuevos = false;
        long tiempoDelMasNuevo = 0;
        try {
            // The first entry is treated as the newest comment and its createdAt is the baseline.
            // With an empty list the baseline stays 0, so any timestamped visible comment counts
            // as new.
            tiempoDelMasNuevo = Long.parseLong(comentariosArray.get(0).getCreatedAt());
        } catch (IndexOutOfBoundsException e) {
            CustomLog.e(LOG_TAG, "IndexOutOfBoundsException en onDataUpdate: "+e.getMessage());
        }
        // Only modifiedIds is walked here. Each id is looked up in the deserializer's static
        // ContentMap.
        Iterator it = modifiedIds.iterator();

        while (it.hasNext()) {
            String id = it.next().toString();
            Content contenidoMap = DeserializadorDeComentario.ContentMap.get(id);
            // A visibility of "1" takes the insert path, and any other value takes the removal
            // path.
            if(contenidoMap.getVisibility().equals("1")) {
                // Ids already shown or already queued are skipped, so repeated stream events don't
                // queue a comment twice.
                if(!existeComentario(id) && !nuevosComentarios.contains(id)) {
                    // El comentario no existe en el array
                    try {
                        long tiempoDelComentario = Long.parseLong(contenidoMap.getCreatedAt());
                        // Example: with the newest shown at 1000, a comment created at 1200 is
                        // queued and one at 900 is ignored. A createdAt that is not numeric lands
                        // in the empty catch and is not queued.
                        if(tiempoDelComentario > tiempoDelMasNuevo) {
                            nuevosComentarios.add(nuevosComentarios.size(), id);
                        }
                    }
                    catch (Exception e) {}
                }
            }
            else {
                // El contenido es invisible.
                if(contenido.hasVisibleChildContents(id)) {
                    // Si tiene childs visibles, no se quita para no ocultarlos.
                }
                else {
                    // No tiene childs visibles, por lo que lo hago desaparecer.
                    for(int i = 0; i< comentariosArray.size(); i++) {
                        // Removes only the first matching row and notifies by position so the
                        // removal animates.
                        if(comentariosArray.get(i).getId().equals(id)) {
                            comentariosArray.remove(i);
                            mComentariosAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }
        }

        // Publico en el Bus los comentarios a purgar
        if(dataParaBus.size() > 0) {
            // Posts the id set on the Otto bus for its subscribers, then redraws every row.
            mBus.post(dataParaBus);
            mComentariosAdapter.notifyDataSetChanged();
        }
        // Null until the first bootstrap has built the list.
        if(nuevosComentarios != null)
        if(nuevosComentarios.size() > 0) {
            // Hay comentarios nuevos.
            // Busco si alguno de esos comentario es un padre...
            for (int i = 0; i < nuevosComentarios.size(); i++) {
                String idNuevo = nuevosComentarios.get(i);
                Content contenidoMap = DeserializadorDeComentario.ContentMap.get(idNuevo);
                if(contenidoMap != null)
                if(contenidoMap.getParentId() != null)
                if(contenidoMap.getParentId().isEmpty()) {
                    // Si esto se cumple se que hay un comentario padre nuevo para mostrar
                    hayComentariosPadreNuevos = true;
                    break;
                }
            }
            // Only the first update with queued ids inserts them without a tap and starts the
            // timer. Later updates only add to the queue for the Snackbar.
            if(primerStreamCallBack) {
                primerStreamCallBack = false;
                insertarNuevosComentarios();
                // Funcion para poner el demorado cada 15 segundos.
                Runnable demorado = new Runnable() {
                    @Override
                    public void run() {
                        // The check runs again on each tick because new ids may have been queued
                        // since the last update.
                        hayComentariosPadreNuevos = false;
                        if(nuevosComentarios != null)
                            if(nuevosComentarios.size() > 0) {
                                // Hay comentarios nuevos.
                                // Busco si alguno de esos comentario es un padre...
                                for (int i = 0; i < nuevosComentarios.size(); i++) {
                                    String idNuevo = nuevosComentarios.get(i);
                                    Content contenidoMap = DeserializadorDeComentario.ContentMap.get(idNuevo);
                                    if(contenidoMap != null)
                                        if(contenidoMap.getParentId() != null)
                                            if(contenidoMap.getParentId().isEmpty()) {
                                                // Si esto se cumple se que hay un comentario padre nuevo para mostrar
                                                hayComentariosPadreNuevos = true;
                                                break;
                                            }
                                }
                            }
                        if(hayComentariosPadreNuevos)
                            // Funcion que muestra el snackbar
                            mostrarNuevosComentariosSnackbar();

                        // The loop posts itself again only while polling is wanted. onStop and
                        // onPause clear the flag, and onPause also drops the pending post.
                        if(StreamClient.debePedirNovedades)
                            handlerEsperar.postDelayed(this, 15 * 1000);
                    }
                };

                handlerEsperar.postDelayed(demorado, 15 * 1000);

                // Fin de la función para el demorado
            }
        }

    }

    /**
     *
     * @param Id Id String del Content
     * @return True si lo encuentra, estando en le comentariosArray. False, lo contrario.
     */
    public Boolean existeComentario(String Id) {
        // A linear scan, so each stream id costs one pass over the list.
        for (Content c : comentariosArray) {
            if(c.getId().equals(Id)) {
                return true;
            }
        }
        return false;
    }


    private void insertarNuevosComentarios() {

        // Each comment is placed in one of three ways: directly after its parent if the parent is
        // listed, before the first older top-level comment if it is top-level, or otherwise at the
        // end.
        for(int i=0; i<nuevosComentarios.size(); i++) {
            String idNuevo = nuevosComentarios.get(i);
            Content contenidoMap = DeserializadorDeComentario.ContentMap.get(idNuevo);
            boolean autoNuevoAgregado = true;
            for(int b=0; b<comentariosArray.size(); b++) {
                if(comentariosArray.get(b).getId().equals(contenidoMap.getParentId())) {
                    // Inserting at b+1 puts the newest reply right under its parent, above earlier
                    // replies.
                    comentariosArray.add(b+1,contenidoMap);
                    mComentariosAdapter.notifyItemInserted(b+1);
                    autoNuevoAgregado = false;
                    break;
                }
            }
            if(autoNuevoAgregado && contenidoMap.getParentId().isEmpty()) {
                for(int b=0;b<comentariosArray.size(); b++) {
                    Content comentario = comentariosArray.get(b);
                    if (comentario.getParentId().equals("")) {
                        // Example: top-level comments created at 300, 200 and 100 with a new one
                        // at 250 give an insert at index 1, which keeps the list newest first.
                        if (Long.valueOf(contenidoMap.getCreatedAt()) > Long.valueOf(comentario.getCreatedAt())) {
                            comentariosArray.add(b, contenidoMap);
                            mComentariosAdapter.notifyItemInserted(b);
                            autoNuevoAgregado = false;
                            break;
                        }
                    }
                } // FIN FOR
            }
            // Reached for a top-level comment older than all shown, and for a reply whose parent
            // is not listed.
            if(autoNuevoAgregado) {
                comentariosArray.add(contenidoMap);
                mComentariosAdapter.notifyItemInserted(comentariosArray.size() - 1);
            }

            // Scrolls to the top after each inserted comment so the newest is visible.
            scrollToSpecificComment(0);
        }
        // The queue is emptied only after all its ids are placed.
        nuevosComentarios.clear();
    }


    /**
     * Obtiene los datos del usuario en caso de que no tenga el user token de Zalsator
     */
    private void fetchUserData(){

        //Si no está logueado me voy
        String token = PreferenciasLogin.obtenerToken(this);

        // With no login token there is no profile to request.
        if(TextUtils.isEmpty(token))
            return;

        Logger.info("Consiguiendo Token para Zalsator!!!");

        //Obtenemos datos del usuario. En la respuesta generamos su ID de sesion de Zalsator.
        final Context context = this;
        LoginAPI.getInstance().obtenerPerfilMobile(PreferenciasLogin.obtenerToken(this), new APICallback<RespuestaPerfilUsuario>() {
            @Override
            public void exito(RespuestaPerfilUsuario respuestaPerfilUsuario) {
                // parsear receives the context, the login token and the stored X value. The
                // premium product id from the same response is saved as well.
                respuestaPerfilUsuario.parsear(context, token, PreferenciasLogin.obtenerXValue(context)); //Generamos su usertoken de Zalsator
                PreferenciasLogin.guardarProductoPremiumId(context, respuestaPerfilUsuario.getProductoPremiumId());
            }

            // Failures and missing connectivity are ignored, so the lookup runs again on the next
            // resume.
            @Override
            public void error() {
            }

            @Override
            public void noHayConexion() {
            }
        }, this);
    }


    public class InitCallback extends JsonHttpResponseHandler {

        /**
         * The private constructor limits creation to this activity.
         */
        private InitCallback() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject bootstrapObject) {
            super.onSuccess(statusCode, headers, bootstrapObject);
            try {
                // Reads collectionSettings.collectionId and stores it in preferences. A missing
                // key throws, which shows the error Toast and closes the screen.
                collectionId = bootstrapObject.getJSONObject("collectionSettings").getString("collectionId");
                PreferenciasZalsator.guardarCollectionId(ComentariosActivity.this, collectionId);
                swipeView.setRefreshing(false);

                MetricasUtils.medirEventoView(collectionId, "Comentarios", LOG_TAG, "");

                // Runs after collectionId is set, because buildCommentList starts the stream with
                // it.
                buildCommentList(bootstrapObject);

            } catch (JSONException e) {
                CustomLog.e(LOG_TAG, "JSONException en InitCallback: " + e.toString());
                Toast.makeText(ComentariosActivity.this, "Ocurrió un error al descargar los comentarios, Intente más tarde.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Stops both spinners and offers a retry through adminClintCall.
            CustomLog.e(LOG_TAG, throwable.getMessage(), throwable);
            swipeView.setRefreshing(false);
            contenedorProgressBar.setVisibility(View.GONE);
            showAlert(getString(R.string.problema_de_conexion), getString(R.string.reintentar), tryAgain);
        }
    }

    /**
     * Recibe las novedades del stream de comentarios.
     */
    public class StreamCallBack extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // A null body is skipped. Otherwise the deserializer processes the bytes.
            if(responseBody != null) {
                    contenido.setStreamData2(responseBody);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only logged, and no new poll is requested from here.
            CustomLog.e(LOG_TAG, error.getMessage(),error);

        }
    }

    @Override
    public int getLayout() {
        return R.layout.comentarios_activity;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }
}
