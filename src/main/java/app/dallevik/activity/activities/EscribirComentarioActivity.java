/*
 * One screen serves three modes picked by the "purpose" extra: a new top-level comment, a reply to
 * the comment whose id arrives in the intent, or an edit of an existing comment whose HTML body is
 * preloaded into the text field. onCreate must run pullViews, then getDataFromIntent, then
 * setListenersToViewsAndSetConfig, because the intent step writes into the text field and the last
 * step reads purpose to set the title and hint. Pressing send checks connectivity and non-empty
 * text, turns the text into HTML and posts it with the stored user token and collection id. One of
 * three response handlers then reports the outcome and records a metric, and for comments and
 * replies closes the screen.
 */
package app.dallevik.activity.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.R;
import app.dallevik.activity.util.ZalsatorUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.MalformedURLException;
import java.util.HashMap;

import zalsator.streamhub.LFSActions;
import zalsator.streamhub.WriteClient;

import org.json.JSONObject;

public class EscribirComentarioActivity extends BaseActivity {

    public static final String LOG_TAG = EscribirComentarioActivity.class.getSimpleName();

    public Toolbar toolbar;
    public TextView commentEt;
    /**
     * Parent comment id for a reply, or the id of the comment being edited; stays null in
     * newComment mode.
     */
    public String id;
    /**
     * One of "newComment", "newReply" or "Edit"; every later branch compares against these exact
     * strings.
     */
    public String purpose;
    /**
     * Original HTML body, only set in Edit mode.
     */
    public String body;
    /**
     * Send button image; null until setListenersToViewsAndSetConfig runs, which the text watcher
     * has to allow for.
     */
    public ImageView actionTv;

    @Override
    public int getLayout() {
        return R.layout.activity_escribir_comentario;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullViews();
        getDataFromIntent();
        setListenersToViewsAndSetConfig();
    }



    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The intent must carry this extra, since it is dereferenced with equals right below;
        // newComment needs no other extra.
        purpose = intent.getStringExtra("purpose");

        if (purpose.equals("newReply")) {
            id = intent.getStringExtra("id");
        } else if (purpose.equals("Edit")) {
            id = intent.getStringExtra("id");
            body = intent.getStringExtra("body");
            // The stored body is HTML, so it is parsed into styled text and trailing whitespace is
            // trimmed before it enters the field; this setText fires the watcher while actionTv is
            // still null.
            commentEt.setText(ZalsatorUtils.trimTrailingWhitespace(Html.fromHtml(body)), TextView.BufferType.SPANNABLE);
        }
    }

    private void pullViews() {
        commentEt = findViewById(R.id.commentEt);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // El boton de envio puede no estar inicializado todavia
                if(actionTv != null){
                    // Shows the active send icon whenever the field holds at least one character,
                    // and the inactive one once it is emptied.
                    if (commentEt.getText().length() > 0){
                        actionTv.setBackgroundResource(R.drawable.escribir_comentarios_lf_send_on);
                    }else{
                        actionTv.setBackgroundResource(R.drawable.escribir_comentarios_lf_send);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setListenersToViewsAndSetConfig() {
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden; the screen title goes into the custom activityTitle
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView activityTitle = findViewById(R.id.activityTitle);

        // A purpose outside these three cases leaves the layout's default title and hint.
        switch (purpose) {
            case "newComment":
                activityTitle.setText(R.string.comentarios);
                commentEt.setHint(R.string.escribir_comentario);
                break;
            case "newReply":
                activityTitle.setText(R.string.responder);
                commentEt.setHint("Escriba su respuesta aquí...");
                break;
            // Edit sets no hint because the field already holds the old body.
            case "Edit":
                activityTitle.setText(R.string.editar);
                break;
        }

        ImageView activityIcon = findViewById(R.id.activityIcon);
        activityIcon.setBackgroundResource(R.drawable.header_volver);
        LinearLayout activityIconLL = findViewById(R.id.activityIconLL);
        activityIconLL.setOnClickListener(homeIconListener);

        actionTv = findViewById(R.id.actionTv);
        // Sets the inactive icon; it only changes again when the text changes.
        actionTv.setBackgroundResource(R.drawable.escribir_comentarios_lf_send);
        LinearLayout actionLL = findViewById(R.id.actionLL);
        actionLL.setVisibility(View.VISIBLE);
        // The whole surrounding layout, not just the icon, receives the send tap.
        actionLL.setOnClickListener(actionTvListener);
    }

    public View.OnClickListener actionTvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The blink runs on every tap, even when a check below stops the send.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
            actionTv.startAnimation(anim);
            //Validar si hay conexión
            if (!isNetworkAvailable()) {
                showAlert("No hay conexión", getString(R.string.snackbar_action).toUpperCase(), tryAgain);
                return;
            }

            // Only a completely empty field is rejected; whitespace-only text passes.
            if (commentEt.getText().toString().length() == 0){
                showAlert("Ingrese un comentario.", getString(R.string.snackbar_action).toUpperCase(), tryAgain);
                return;
            }

            // Any purpose other than newComment, reply or edit, goes through postNewReply, which
            // picks between them itself.
            if (purpose.equals("newComment")) {
                // The styled text is serialized back to HTML, the reverse of the Html.fromHtml
                // parse done in Edit mode.
                String textoComentario = Html.toHtml((Spanned) commentEt.getText());
                postNewComment(textoComentario);
            } else {
                String textoComentario = Html.toHtml((Spanned) commentEt.getText());
                postNewReply(textoComentario);
            }
        }
    };

    public View.OnClickListener homeIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Empty handler used as the action of every alert here, so the alert button runs no code of
     * its own.
     */
    public DialogInterface.OnClickListener tryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    public void postNewComment(String comment) { //para postear un nuevo comentario a la collection
        // The request body carries the text, the comment type and the user token, which is also
        // passed again as a separate argument.
        HashMap<String, Object> content = new HashMap<>();
        content.put("body", comment );
        content.put("type", "comment");
        content.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

        try {
            // A null parent id posts at the top level of the collection; a MalformedURLException
            // is only printed, so no callback runs and the user sees no message.
            WriteClient.postContent(PreferenciasZalsator.obtenerCollectionId(this), null, PreferenciasZalsator.obtenerUserToken(this), content, new writeclientCallback());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void postNewReply(String reply) {
        // Handles both reply and edit; for any other purpose the method does nothing.
        if (purpose.equals("newReply")) { //cuando se responde un comentario
            HashMap<String, Object> content = new HashMap<>();
            content.put("body", reply );
            // Replies are sent with an empty type, unlike the explicit comment type of a new
            // comment.
            content.put("type", "");
            content.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

            try {
                // Passing the comment id as parent makes the new content a reply to it.
                WriteClient.postContent(PreferenciasZalsator.obtenerCollectionId(this), id, PreferenciasZalsator.obtenerUserToken(this), content, new newReplyCallback());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else if (purpose.equals("Edit")) { //cuando se edita un comentario
            RequestParams params = new RequestParams();
            params.put("body", reply);
            params.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

            // Edits go through the action endpoint with LFSActions.EDIT on the comment id, sending
            // the new body as request params rather than a content map.
            WriteClient.postAction(PreferenciasZalsator.obtenerCollectionId(this), id, PreferenciasZalsator.obtenerUserToken(this), LFSActions.EDIT, params, new editCallback());
        }
    }

    /**
     * Handles the response to a new top-level comment.
     */
    public class writeclientCallback extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            dismissProgressDialog();

            // The metric below is fed the collectionId of the first entry in data.messages, so the
            // response must contain that path with at least one message object.
            Toast.makeText(EscribirComentarioActivity.this, "El comentario se publicó correctamente.", Toast.LENGTH_SHORT).show();
            // Analytics - Nuevo comentario publicado
            MetricasUtils.medirEventoNuevoComentario(
                    PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    response.optJSONObject("data").optJSONArray("messages").
                            optJSONObject(0).opt("collectionId").toString(),
                    "newComment");

            // Closes without setting a result, unlike the reply handler.
            finish();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            dismissProgressDialog();

            // A present, non-null msg field is translated for display; otherwise, including when
            // no JSON body came back, the fixed comment-error string is shown.
            if (errorResponse != null && !errorResponse.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(errorResponse), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                showAlert(getString(R.string.error_al_comentar), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            }

        }
    }

    /**
     * Handles the response to a reply.
     */
    public class newReplyCallback extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            dismissProgressDialog();

            Toast.makeText(EscribirComentarioActivity.this, "La respuesta se publicó correctamente", Toast.LENGTH_SHORT).show();
            // Analytics - Nuevo comentario publicado
            MetricasUtils.medirEventoNuevoComentario(
                    PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    response.optJSONObject("data").optJSONArray("messages").
                            optJSONObject(0).opt("collectionId").toString(),
                    "newReply");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result",1);
            // RESULT_OK with result set to 1 tells the calling screen that a reply was published.
            setResult(RESULT_OK, resultIntent);
            finish();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            dismissProgressDialog();

            if (errorResponse != null && !errorResponse.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(errorResponse), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                // Without a usable msg field, replies and edits fall back to the generic error
                // string.
                showAlert(getString(R.string.error_generico), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            }
        }
    }

    /**
     * Handles the response to an edit; on success it reports and records the event but leaves the
     * screen open.
     */
    public class editCallback extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            dismissProgressDialog();

            Toast.makeText(EscribirComentarioActivity.this, "Respuesta editada satisfactoriamente.", Toast.LENGTH_SHORT).show();
            // Analytics - Nuevo comentario publicado
            MetricasUtils.medirEventoNuevoComentario(
                    PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    response.optJSONObject("data").optJSONArray("messages").
                            optJSONObject(0).opt("collectionId").toString(),
                    "Edit");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            dismissProgressDialog();

            if (errorResponse != null && !errorResponse.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(errorResponse), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                showAlert(getString(R.string.error_generico), getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            }
        }
    }
}
