/*
 * Shows the comment thread of one entry and keeps it current while the screen is visible. On
 * resume with no collection id, a bootstrap request (BootstrapClient.getInit) returns the
 * collection settings and the initial comments. InitCallback stores the collection id and builds
 * the list through DeserializadorDeComentario. It then starts stream polling, whose bodies go back
 * to that deserializer. onDataUpdate queues newer visible comments, removes deleted ones and
 * starts a 15-second timer that offers queued top-level comments in a snackbar. The flags
 * primeraVez, primerStreamCallBack and the static StreamClient.debePedirNovedades are reset on
 * resume and refresh and cleared on pause and stop, gating polling and the timer.
 */
package app.dallevik.activity.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.ComentariosAdapter;
import app.dallevik.activity.api.deserializadores.DeserializadorDeComentario;
import app.dallevik.activity.listeners.ContentUpdateListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.comentarios.Content;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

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

import zalsator.streamhub.BootstrapClient;
import zalsator.streamhub.StreamClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ContentUpdateListener callbacks through onDataUpdate. comentariosArray is the same list
 * object the adapter was built with, so every add or remove on it is followed by a matching
 * adapter notify call.
 */
public class ComentariosV2Activity extends BaseActivity implements ContentUpdateListener {
    public static final String LOG_TAG = ComentariosV2Activity.class.getSimpleName();

    public RecyclerView commentsLV;
    public DeserializadorDeComentario contenido;
    public ArrayList<Content> comentariosArray;

    public RelativeLayout contenedorProgressBar;
    public ComentariosAdapter mComentariosAdapter;
    public Bus mBus;
    /**
     * Static, so the value is shared by all instances of this activity; it is true while a pending
     * comment with an empty parent id exists.
     */
    public static boolean hayComentariosPadreNuevos;
    /**
     * Ids of visible comments newer than the first listed one, waiting to be inserted; recreated
     * empty by each buildCommentList call.
     */
    public ArrayList<String> nuevosComentarios;
    /**
     * Set from the bootstrap response and nulled in onPause, which decides whether onResume
     * bootstraps again or only polls.
     */
    public String collectionId;
    public SwipeRefreshLayout swipeView;
    public FloatingActionButton fab;
    public CoordinatorLayout coordinatorLayout;
    public boolean abiertoAComentario;
    public String idEntrada;
    public String idSitioLF;
    /**
     * Runs the snackbar check every 15 seconds once the first stream update with pending comments
     * has arrived.
     */
    public Handler handlerEsperar = new Handler();
    /**
     * Lets streamClintCall start polling only once until the flag is reset by onResume or a swipe
     * refresh.
     */
    public boolean primeraVez = true;
    /**
     * Marks the first update that has pending comments; that update inserts them directly instead
     * of waiting for the snackbar.
     */
    public boolean primerStreamCallBack = true;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up first, and the intent read before setListenersToViews, because
        // that method uses fab, swipeView and abiertoAComentario.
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

        // Resetting the three flags lets the next bootstrap or poll start a fresh polling cycle
        // and a fresh first callback.
        primeraVez = true;
        StreamClient.debePedirNovedades = true;
        primerStreamCallBack = true;
        // Because onPause nulls collectionId, a resume after any pause takes the bootstrap path;
        // polling alone only runs when an id is still set.
        if(this.collectionId == null)
            adminClintCall();
        else
            streamClintCall();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comentarios_v2;
    }

    @Override
    public int getToolbarTitle() {
        // Returns 0; the visible heading is set on the activityTitle view in setListenersToViews
        // instead.
        return 0;
    }


    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Without extras both ids stay null and abiertoAComentario stays false, so the screen
        // behaves as closed to comments.
        if (intent.getExtras() != null){
            idEntrada = intent.getExtras().getString("idEntrada");
            idSitioLF = intent.getExtras().getString("idSitioLF");
            abiertoAComentario = intent.getExtras().getBoolean("abiertoAComentario");
        }
    }

    private void pullViews() {

        mBus = getDalleVikApplication().getBus();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutComentarios);
        commentsLV = (RecyclerView) findViewById(R.id.commentsLV);
        fab = (FloatingActionButton) findViewById(R.id.fab_escribir_comentario);
        commentsLV.setLayoutManager(new LinearLayoutManager(this));
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        contenedorProgressBar = (RelativeLayout) findViewById(R.id.contenedorProgressBar);
    }

    public void buildCommentList(JSONObject info){

        //Contenido para la informacion de los comentarios.
        try {

            // The activity is passed both as constructor argument and to getContentFromResponse,
            // tying the deserializer to this screen.
            contenido = new DeserializadorDeComentario(info, this);
            contenido.getContentFromResponse(this);

            // The adapter is built over this list without copying it here, so later edits to
            // comentariosArray are what the rows show.
            comentariosArray = contenido.getDeletedObjects();

            mComentariosAdapter = new ComentariosAdapter(this, comentariosArray, abiertoAComentario);

            commentsLV.setAdapter(mComentariosAdapter);


            // Polling starts only after the adapter exists; a JSONException above skips it.
            streamClintCall();

        } catch (JSONException e) {
            e.printStackTrace();
            // Ensures the list is non-null so the size check below does not fail after a parse
            // error.
            if (comentariosArray == null)
                comentariosArray = new ArrayList<>();
        }

        nuevosComentarios = new ArrayList<>();

        swipeView.setEnabled(true);
        commentsLV.setVisibility(View.VISIBLE);
        // The button is shown only when the entry accepts comments, matching the listener set in
        // setListenersToViews.
        fab.setVisibility (abiertoAComentario ? View.VISIBLE : View.GONE );
        contenedorProgressBar.setVisibility(View.GONE);
        if(comentariosArray.size() == 0) {
            Toast.makeText(this, R.string.sin_comentarios, Toast.LENGTH_SHORT).show();
        }
    }

   private void setListenersToViews(){
       final ComentariosV2Activity contexto = this ;

       // When closed, the button gets no click listener and is hidden, and a toast explains why.
       if(!abiertoAComentario){

           fab.setVisibility(View.INVISIBLE);
           Toast.makeText(this, R.string.cerrada_a_comentarios, Toast.LENGTH_SHORT).show();

       } else {
           //Si esta abiertaAComentario entonces mostrar boton para comentar
           fab.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Logged-in users go to the comment editor with purpose newComment; others are
                   // sent to the login screen.
                   boolean estado = PreferenciasLogin.obtenerEstado(contexto);
                   if (estado) {
                       Intent intent = new Intent(contexto, EscribirComentarioActivity.class);
                       intent.putExtra("purpose", "newComment");
                       startActivity(intent);
                   } else {
                       try {
                           // The login activity is loaded by class name; if it cannot be found,
                           // the exception is printed and the tap does nothing.
                           Intent intent = new Intent(contexto, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                           startActivity(intent);
                       } catch (ClassNotFoundException e) {
                           e.printStackTrace();
                       }
                   }
               }
           });
       }

       swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               // A refresh empties the list, swaps in a fresh adapter, hides the list and button
               // and resets the polling flags before bootstrapping again; InitCallback stops the
               // spinner and rebuilds everything.
               swipeView.setRefreshing(true);
               //Vaciar comentarios de la lista corrida

               mComentariosAdapter = null;
               comentariosArray.clear();
               mComentariosAdapter = new ComentariosAdapter(contexto, comentariosArray, abiertoAComentario);
               commentsLV.setAdapter(mComentariosAdapter);
               commentsLV.setVisibility(View.GONE);
               fab.setVisibility(View.GONE);
               StreamClient.debePedirNovedades = true;
               primeraVez = true;
               primerStreamCallBack = true;
               bootstrapClientCall();

           }
       });

       View.OnClickListener cerrarListener = new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       };

       // ABRE EL TOOLBAR
       toolbar = (Toolbar) findViewById(R.id.app_bar);
       // The toolbar must be installed as the action bar before getSupportActionBar is used on the
       // next line.
       setSupportActionBar(toolbar);
       // OCULTO EL TITULO DEL ACTION BAR.
       getSupportActionBar().setDisplayShowTitleEnabled(false);

       // FINALMENTE LAS VISTAS DE LA CABECERA

       TextView titulo = (TextView) findViewById(R.id.activityTitle);
       titulo.setText(R.string.comentarios);

       ImageView imgBtn = (ImageView) findViewById(R.id.activityIcon);
       imgBtn.setBackgroundResource(R.drawable.header_volver);

       LinearLayout backButton = (LinearLayout) findViewById(R.id.activityIconLL);
       backButton.setOnClickListener(cerrarListener);
    }

    private void scrollToSpecificComment(int editedCommentPosition){

        //Me Aseguro que no crashee por no poder hacer scroll del LinearLayout
        if(comentariosArray.size() > editedCommentPosition ){
            commentsLV.smoothScrollToPosition(editedCommentPosition);
        }
    }

    private void mostrarNuevosComentariosSnackbar(){
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "HAY NUEVOS COMENTARIOS", Snackbar.LENGTH_LONG)
                .setAction("Ver", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        insertarNuevosComentarios();

                    }
                });

        snackbar.show();
    }

    /**
     * Entry point for loading and for the retry dialog: with no network it shows the retry alert,
     * otherwise it shows the progress view and bootstraps.
     */
    public void adminClintCall(){

        if(!isNetworkAvailable()){
            showAlert(getString(R.string.problema_de_conexion), getString(R.string.reintentar), tryAgain);
        }else {
            commentsLV.setVisibility(View.GONE);
            contenedorProgressBar.setVisibility(View.VISIBLE);
            bootstrapClientCall();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag stops the snackbar timer from rescheduling itself.
        StreamClient.debePedirNovedades = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        StreamClient.debePedirNovedades = false;
        // Forces the next onResume to bootstrap instead of polling with a stale id.
        collectionId = null;

    }
    public void streamClintCall(){

        try {

            // Clearing primeraVez first makes repeated calls (from onResume and buildCommentList)
            // start only one poll.
            if(primeraVez) {
                primeraVez = false;
                StreamClient.debePedirNovedades = true;
                // Polling resumes from the static DeserializadorDeComentario.lastEvent kept by the
                // deserializer.
                StreamClient.pollStreamEndpoint(collectionId, DeserializadorDeComentario.lastEvent, new StreamCallBack());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void bootstrapClientCall(){
        try {
            BootstrapClient.getInit(idSitioLF, idEntrada, new InitCallback());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public class  InitCallback extends JsonHttpResponseHandler{
        /**
         * The private constructor means only this activity creates these callbacks.
         */
        private InitCallback() {}

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // A response without collectionSettings or collectionId throws JSONException,
                // which shows an error toast and closes the screen.
                collectionId = response.getJSONObject("collectionSettings").getString("collectionId");
                PreferenciasZalsator.guardarCollectionId(ComentariosV2Activity.this, collectionId);

                // The spinner stops before the list is built, so it ends even if building fails.
                swipeView.setRefreshing(false);

                MetricasUtils.medirEventoView(collectionId,"Comentarios",LOG_TAG, "");
                buildCommentList(response);

            } catch (JSONException e) {
                CustomLog.e(LOG_TAG, "JSONException en InitCallback: " + e.toString());
                Toast.makeText(ComentariosV2Activity.this,"Ocurrió un error al descargar los comentarios, Intente más tarde.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            // A failed bootstrap is logged, the progress view and the spinner are stopped, and a
            // retry is offered.
            CustomLog.e(LOG_TAG, error.getMessage(), error);
            swipeView.setRefreshing(false);
            contenedorProgressBar.setVisibility(View.GONE);
            showAlert(getString(R.string.problema_de_conexion), getString(R.string.reintentar), tryAgain);
        }
    }

    public class StreamCallBack extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Stream bodies are handed to the deserializer as raw bytes; an empty response with a
            // null body is ignored.
            if (responseBody != null) {
                contenido.setStreamData2(responseBody);
              }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failed polls are only logged; nothing here restarts polling.
            CustomLog.e(LOG_TAG, error.getMessage(), error);
        }

    }

    @Override
    public void onDataUpdate(HashSet<String> authorsSet, HashSet<String> statesSet, HashSet<String> annotationsStates, HashSet<String> updatesSet) {

        this.hayComentariosPadreNuevos = false;

        // Uses the creation time of the first listed comment as the cutoff; with an empty list it
        // stays 0, so every visible new comment qualifies.
        long lastCommentCreatedAt = 0L;
        try {
            Content firstContent = comentariosArray.get(0);
            lastCommentCreatedAt = Long.parseLong(firstContent.getCreatedAt());
        } catch(IndexOutOfBoundsException e){
            CustomLog.e(LOG_TAG, "IndexOutOfBoundsException en onDataUpdate: " + e.getMessage());
        }

        // Only statesSet (changed comment ids) and updatesSet are read here. A visibility of "1" means
        // visible; any other value is treated as deleted.
        for(String commentId : statesSet){
         Content comentario = DeserializadorDeComentario.ContentMap.get(commentId);
         if(comentario.getVisibility().equals("1")){
             // Skips comments already shown or already queued, so repeated stream updates do not
             // duplicate them.
             if(existeComentario(commentId) || nuevosComentarios.contains(commentId))
                 continue;
                 try {
                     long createdAt = Long.parseLong(comentario.getCreatedAt());
                     // With a cutoff of 1000, a comment created at 1200 is queued and one at 900
                     // is ignored.
                     if (createdAt > lastCommentCreatedAt) {
                         nuevosComentarios.add(nuevosComentarios.size(), commentId);
                     }
                 }catch (Exception e){
                     // Fecha invalida: el comentario se ignora
                 }

         } else {
             //Al ser borrado el comentario si no posee hijos visibles quiere decir que puede ser removido de la lista.
              if(!contenido.hasVisibleChildContents(commentId)){
                  for(int i= 0; i < comentariosArray.size(); i++){
                      if(comentariosArray.get(i).getId().equals(commentId)){
                          comentariosArray.remove(i);
                          // Removal by index keeps the adapter in step; break stops after the
                          // first matching row.
                          mComentariosAdapter.notifyItemRemoved(i);
                          break;
                      }
                  }
              }

         }
        }
        // updatesSet is posted on the bus as is, and the whole adapter is redrawn instead of single
        // rows.
        if(updatesSet.size() > 0){
            // The changed ids are posted on the bus for whatever subscribes to that type.
            mBus.post(updatesSet);
            mComentariosAdapter.notifyDataSetChanged();
        }

        // With nothing queued it returns before the timer code, so primerStreamCallBack stays true
        // until some comment is queued.
        if(nuevosComentarios== null || nuevosComentarios.size() <= 0 )
            return;

        for (int i = 0; i < nuevosComentarios.size(); i++) {

            String commentID = nuevosComentarios.get(i);
            Content comentario = DeserializadorDeComentario.ContentMap.get(commentID);
            // An empty parent id marks a top-level comment; a null parent id or an unknown id is
            // skipped.
            if(comentario != null && comentario.getParentId() != null  && comentario.getParentId().isEmpty()){

                hayComentariosPadreNuevos = true;
                break;
             }
        }

         // On the first update with queued comments they are inserted at once, without a snackbar,
         // and the recurring check is started.
         if(primerStreamCallBack) {
             primerStreamCallBack = false;
             insertarNuevosComentarios();

             Runnable refreshRunnable  = new Runnable() {
                 public void run() {
                     // Each run rescans the queue; only queued top-level comments raise the
                     // snackbar, and its Ver action inserts every queued comment, replies
                     // included.
                     hayComentariosPadreNuevos = false;

                         if(nuevosComentarios!= null && nuevosComentarios.size() > 0 ){

                             for (int i = 0; i < nuevosComentarios.size(); i++) {

                                 String commentID = nuevosComentarios.get(i);
                                 Content comentario = DeserializadorDeComentario.ContentMap.get(commentID);
                                 if(comentario != null && comentario.getParentId() != null  && comentario.getParentId().isEmpty()){

                                     hayComentariosPadreNuevos = true;
                                     break;

                                 }
                             }
                         }

                     if(hayComentariosPadreNuevos)
                         mostrarNuevosComentariosSnackbar();
                     // The runnable reposts itself while polling is wanted, so onPause or onStop
                     // ends the chain after the next run.
                     if(StreamClient.debePedirNovedades)
                         handlerEsperar.postDelayed(this, 15000); //Render cada 15seg

                 }
             };
             // Removing pending callbacks first keeps only one timer chain running.
             handlerEsperar.removeCallbacksAndMessages(null);
             handlerEsperar.postDelayed(refreshRunnable, 15000); //Render cada 15seg
         }
    }

    public Boolean existeComentario(String idComentario){

        // Linear scan by id over the shown comments.
        for (Content comentario:comentariosArray ) {
            if(comentario.getId().equals(idComentario)){
                return true;
            }
        }
        return false;

    }

    /**
     * Retry action for the connection alert; it repeats the network check and bootstrap.
     */
    public DialogInterface.OnClickListener tryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            adminClintCall();
        }
    };

    /**
     * Replies go right after their parent, so several pending replies to one parent end up
     * newest-processed first: pending [r1, r2] for a parent at index 3 puts r1 at 4, then r2 at 4,
     * pushing r1 to 5.
     */
    private void insertarNuevosComentarios() {

        // Queued ids are processed in queue order, looked up in the deserializer's ContentMap.
        for (int j = 0; j < nuevosComentarios.size(); j++) {

            Content comentario = DeserializadorDeComentario.ContentMap.get(nuevosComentarios.get(j));

            //Si el nuevo comentario es una respuesta de un comentario existente lo agrego a comentarioArray
            boolean agregarPorFinal = true;
            for (int i = 0; i < comentariosArray.size(); i++) {
                Content comentarioOriginal = comentariosArray.get(i);

                // A reply goes right after its parent's row; the parent must already be in the
                // list.
                if (comentarioOriginal.getId().equals(comentario.getParentId())) {
                    comentariosArray.add(i + 1, comentario);
                    mComentariosAdapter.notifyItemInserted(i + 1);
                    agregarPorFinal = false;
                    break;
                }
            }

            // A top-level comment goes in front of the first top-level comment older than it:
            // existing 100, 90, 80 and a new 95 lands at index 1. If none is older, or the list is
            // empty, it goes at the end, as does a reply whose parent is not in the list.
            if(agregarPorFinal && comentario.getParentId().isEmpty()){

                for (int i = 0; i < comentariosArray.size(); i++) {
                    Content comentarioOriginal = comentariosArray.get(i);
                    // Only top-level rows are compared, with creation times parsed as long values.
                    if(comentarioOriginal.getParentId().equals("") && Long.valueOf(comentario.getCreatedAt()) > Long.valueOf(comentarioOriginal.getCreatedAt())){
                        comentariosArray.add(i, comentario);
                        mComentariosAdapter.notifyItemInserted(i );
                        agregarPorFinal = false;
                        break;

                    }
                }
            }
            if(agregarPorFinal){
                comentariosArray.add(comentario);
                mComentariosAdapter.notifyItemInserted(comentariosArray.size() - 1);
            }
            //Vuelvo el scrool al principio
            scrollToSpecificComment(0);
        }
        //borro el array de comentarios
        nuevosComentarios.clear();
    }
}
