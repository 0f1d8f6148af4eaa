/*
 * Android screen where the user writes a new comment, replies to a message, or edits an existing
 * comment, chosen by the "purpose" string extra. onCreate finds the text field, reads the intent
 * (prefilling the text when editing), then sets up the toolbar, the title, the hint and the send
 * button. Tapping send checks for a connection and for text, converts the styled text to HTML, and
 * calls one of three post methods. Each post method is paired with a callback class that dismisses
 * the progress dialog, shows a toast, records a metric and closes the screen on success, or shows
 * an alert on failure. The purpose, id and body fields carry the intent data between these steps.
 */
package app.dallevik.nota.comentarios.view;

import android.app.Activity;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.util.ZalsatorUtils;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.nota.R;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Objects;

import zalsator.streamhub.LFSActions;
import zalsator.streamhub.WriteClient;

import org.json.JSONObject;

/**
 * Overrides getLayout and getToolbarTitle from BaseActivity; the toolbar content itself is filled
 * in setListenersToViewsAndSetConfig.
 */
public class EscribirComentarioActivity extends BaseActivity  {
    // TAG
    public static final String LOG_TAG = EscribirComentarioActivity.class.getSimpleName();
    public Toolbar toolbar;

    public TextView commentEt;
    public ImageView actionTv;

    /**
     * Expected values are "newComment", "newReply" or "Edit"; any other value leaves the default
     * title and hint, and makes the send button do nothing.
     */
    public String purpose;
    /**
     * Message id to reply to or to edit; it stays null for a new comment.
     */
    public String id;
    /**
     * Original HTML of the comment being edited, set only in "Edit" mode.
     */
    public String body;

    /**
     * @param savedInstanceState State Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // access views
        pullViews();

        // Must run after pullViews, because "Edit" mode writes into commentEt, and before the next
        // call, which switches on purpose.
        getDataFromIntent();

        // set Listener for the views
        setListenersToViewsAndSetConfig();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();

        purpose = intent.getStringExtra("purpose");
        // Requires the "purpose" extra; if it is absent, purpose is null and this call throws
        // NullPointerException.
        if (purpose.equals("newReply")) {
            id = intent.getStringExtra("id");
        } else if (purpose.equals("Edit")) {
            id = intent.getStringExtra("id");
            body = intent.getStringExtra("body");
            // The stored HTML becomes styled text with trailing whitespace trimmed; the SPANNABLE
            // buffer keeps the spans so the text can be turned back into HTML when sent.
            commentEt.setText(ZalsatorUtils.trimTrailingWhitespace(Html.fromHtml(body)),
                    TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * pull views from layout xml
     */
    private void pullViews() {
        commentEt = findViewById(R.id.commentEt);

        // The watcher switches the send icon between its off and on drawables as the text changes.
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // actionTv is only looked up later, in setListenersToViewsAndSetConfig, so setText
                // during getDataFromIntent in "Edit" mode fires this while it is still null. The
                // icon then keeps the off drawable until the user types.
                if (actionTv == null) {
                    return;
                }
                // Whitespace-only text counts as empty for the icon. The send check below rejects
                // only length zero, so "  " shows the off icon but is still sent.
                if (commentEt.getText().toString().trim().isEmpty()) {
                    actionTv.setBackgroundResource(R.drawable.comentarios_escribir_send);
                } else {
                    actionTv.setBackgroundResource(R.drawable.comentarios_escribir_send_on);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Set listener for views in activity
     */
    private void setListenersToViewsAndSetConfig() {
        // Set as actionbar
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // Get the ActionBar here to configure the way it behaves.
        final ActionBar ab = getSupportActionBar();
        // The title is shown in the custom activityTitle view instead of the action bar's own
        // title.
        ab.setDisplayShowTitleEnabled(false);

        TextView activityTitle = findViewById(R.id.activityTitle);

        // "Edit" keeps whatever hint the layout defines and changes only the title.
        switch (purpose) {
            case "newComment":
                commentEt.setHint(R.string.escribir_comentario);
                activityTitle.setText(R.string.comentarios);
                break;
            case "newReply":
                commentEt.setHint("Escriba su respuesta aquí...");
                activityTitle.setText(R.string.responder);
                break;
            case "Edit":
                activityTitle.setText(R.string.editar);
                break;
            default:
                break;
        }

        ImageView activityIcon = findViewById(R.id.activityIcon);
        // The left toolbar icon acts as a back button through homeIconListener.
        activityIcon.setBackgroundResource(R.drawable.ic_back_nota);

        LinearLayout activityIconLL = findViewById(R.id.activityIconLL);
        activityIconLL.setOnClickListener(homeIconListener);

        actionTv = findViewById(R.id.actionTv);
        // Starts with the off icon because the field is empty at first, or because the watcher
        // skipped the prefill.
        actionTv.setBackgroundResource(R.drawable.comentarios_escribir_send);

        LinearLayout actionLL = findViewById(R.id.actionLL);
        // The action area is made visible here, so its visibility in the layout does not matter.
        actionLL.setVisibility(View.VISIBLE);
        actionLL.setOnClickListener(actionTvListener);

    }

    public View.OnClickListener actionTvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The blink plays on every tap, including taps that are then rejected.
            Animation animation = AnimationUtils.loadAnimation(EscribirComentarioActivity.this.getApplicationContext(),
                    R.anim.blink);
            actionTv.startAnimation(animation);

            // With no network, the user gets an alert and nothing is posted.
            if (!isNetworkAvailable()) {
                showAlert("No hay conexión",
                        EscribirComentarioActivity.this.getString(R.string.snackbar_action).
                                toUpperCase(), tryAgain);
                return;
            }
            if (commentEt.getText().toString().length() == 0) {
                showAlert("Ingrese un comentario.",
                        EscribirComentarioActivity.this.getString(R.string.snackbar_action).
                                toUpperCase(), tryAgain);
                return;
            }

            // Html.toHtml serialises the spans to HTML. The cast needs getText to return a
            // Spanned, which the SPANNABLE buffer and editable text provide.
            String commentEtTxt = Html.toHtml((Spanned) commentEt.getText());

            switch (purpose) {
                case "newComment":
                    postNewComment(commentEtTxt);
                    break;
                case "newReply":
                    postNewReply(commentEtTxt);
                    break;
                case "Edit":
                    postEditComment(commentEtTxt);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Top-level comment: the parent id is null and type is "comment", and the user token goes both
     * in the body map and as the call argument. A MalformedURLException is only printed, so the
     * user sees no message.
     */
    public void postNewComment(String commentBody) {

        final HashMap<String, Object> data = new HashMap<>();
        data.put("body", commentBody);
        data.put("type", "comment");
        data.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));
        try {
            WriteClient
                    .postContent(PreferenciasZalsator.obtenerCollectionId(this), null, PreferenciasZalsator
                                    .obtenerUserToken(this),
                            data, new NewCommentCallback());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the response to postNewComment.
     */
    public class NewCommentCallback extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            dismissProgressDialog();
            Toast.makeText(EscribirComentarioActivity.this, "El comentario se publicó correctamente." ,
                    Toast.LENGTH_SHORT).show();

            // NUEVA METRICA
            MetricasUtils.medirEventoNuevoComentario(PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    response.optJSONObject("data").optJSONArray("messages")
                            .optJSONObject(0).opt("collectionId").toString(), "newComment");

            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
            super.onFailure(statusCode, headers, e, response);
            dismissProgressDialog();

            // A non-null "msg" in the error body is shown after translation by
            // traducirMensajesDeError; otherwise a comment-specific generic error string is shown.
            if (response != null && !response.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(response), EscribirComentarioActivity.this
                        .getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                showAlert(getString(R.string.error_al_comentar),
                        EscribirComentarioActivity.this.getString(R.string.snackbar_action).
                                toUpperCase(), tryAgain);
            }
        }
    }

    /**
     * Same as postNewComment, except that id is passed as the parent message and type is an empty
     * string.
     */
    public void postNewReply(String commentBody) {
        final HashMap<String, Object> data = new HashMap<>();
        data.put("body", commentBody);
        data.put("type", "");
        data.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));
        try {
            WriteClient
                    .postContent(PreferenciasZalsator.obtenerCollectionId(this), id,
                            PreferenciasZalsator.
                                    obtenerUserToken(this), data, new NewReplyCallback());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the response to postNewReply.
     */
    public class NewReplyCallback extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            dismissProgressDialog();
            Toast.makeText(EscribirComentarioActivity.this, "La respuesta se publicó correctamente",
                    Toast.LENGTH_SHORT).show();

            // NUEVA METRICA
            MetricasUtils.medirEventoNuevoComentario(PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(response.optJSONObject("data"))
                            .optJSONArray("messages")).optJSONObject(0).opt("collectionId")).toString(), "newReply");

            // Returns RESULT_OK with result=1, so a caller that started this screen for a result
            // can tell that a reply was posted.
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
            super.onFailure(statusCode, headers, e, response);
            dismissProgressDialog();

            if (response != null && !response.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(response), EscribirComentarioActivity.this
                        .getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                // Unlike the comment callback, the fallback here is the generic error string.
                showAlert(getString(R.string.error_generico),
                        EscribirComentarioActivity.this.getString(R.string.snackbar_action).
                                toUpperCase(), tryAgain);
            }
        }
    }

    /**
     * Edits go through postAction with LFSActions.EDIT on the message id, sending the new body and
     * the token as form params. This path declares no MalformedURLException to catch.
     */
    public void postEditComment(String commentBody) {
        RequestParams params = new RequestParams();
        params.put("body", commentBody);
        params.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

        WriteClient.postAction(PreferenciasZalsator.obtenerCollectionId(this),
                id, PreferenciasZalsator.obtenerUserToken(this), LFSActions.EDIT,
                params, new EditCommentCallback());
    }

    /**
     * Handles the response to postEditComment.
     */
    public class EditCommentCallback extends JsonHttpResponseHandler {
        /**
         * The private constructor means only the enclosing activity creates this callback.
         */
        private EditCommentCallback() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            dismissProgressDialog();

            Toast.makeText(EscribirComentarioActivity.this, "Respuesta editada satisfactoriamente.", Toast.LENGTH_SHORT).show();

            // NUEVA METRICA
            MetricasUtils.medirEventoNuevoComentario(PreferenciasZalsator.obtenerId(EscribirComentarioActivity.this),
                    PreferenciasLogin.obtenerNickname(EscribirComentarioActivity.this),
                    Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(response.optJSONObject("data"))
                            .optJSONArray("messages")).optJSONObject(0).opt("collectionId")).toString(), "Edit");

            // Unlike a reply, an edit finishes without setting a result.
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
            super.onFailure(statusCode, headers, e, response);
            dismissProgressDialog();
            if (response != null && !response.isNull("msg")) {
                showAlert(ZalsatorUtils.traducirMensajesDeError(response), EscribirComentarioActivity.this
                        .getString(R.string.snackbar_action).toUpperCase(), tryAgain);
            } else {
                showAlert(getString(R.string.error_generico),
                        EscribirComentarioActivity.this.getString(R.string.snackbar_action).
                                toUpperCase(), tryAgain);
            }
        }
    }



    public View.OnClickListener homeIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the screen without posting anything.
            finish();
        }
    };

    /**
     * Action for every alert's button. It does nothing, so "retry" means the user taps send again.
     */
    public DialogInterface.OnClickListener tryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
           // Do nothing
        }
    };

    @Override
    public int getLayout() {
        return R.layout.comentarios_activity_escribir;
    }

    @Override
    public int getToolbarTitle() {
        // Zero here because the visible title is set on the activityTitle view.
        return 0;
    }

}
