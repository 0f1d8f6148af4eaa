/*
 * Feeds a RecyclerView with comments and replies, and connects each row's like, reply and
 * overflow-menu buttons to network actions or other screens. A row's view type comes from the
 * comment's content type: parent and child comments share one layout, while a deleted comment gets
 * its own layout and only receives indentation. Binding fills in the author, date, HTML body, like
 * state and first attachment, then attaches fresh click listeners that read login state, user id
 * and token from stored preferences. Votes, deletes and reports go through WriteClient, and their
 * callbacks show toasts; a delete also raises a blocking progress dialog that its callback
 * dismisses. Every message id sent to the server is looked up in
 * DeserializadorDeComentario.ContentMap by the local comment id.
 */
package app.dallevik.activity.adapters.recyclers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.EscribirComentarioActivity;
import app.dallevik.activity.api.deserializadores.DeserializadorDeComentario;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.nota.comentarios.model.Attachments;
import app.dallevik.activity.model.comentarios.Content;
import app.dallevik.nota.comentarios.model.Vote;
import app.dallevik.activity.util.ZalsatorUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import zalsator.streamhub.LFSActions;
import zalsator.streamhub.LFSFlag;
import zalsator.streamhub.WriteClient;

import org.json.JSONObject;

public class ComentariosAdapter extends RecyclerView.Adapter<ComentariosAdapter.MyViewHolder>  {
    /**
     * View-type values compared against getContentType().getValue(); ELIMINADO is the deleted
     * comment, while PADRE and HIJO both use the normal comment layout.
     */
    public static final int ELIMINADO = -1;
    public static final int PADRE = 0;
    public static final int HIJO = 1;
    public Context contexto;
    /**
     * Backing list, read here but never modified; positions index straight into it.
     */
    public List<Content> contentArray;
    public LayoutInflater mLayoutInflater;
    public static final String LOG_TAG = "ComentariosAdapter";
    /**
     * Progress dialog used only by the delete action; each showProgressDialog replaces it.
     */
    public ProgressDialog dialog;
    /**
     * When false, the reply button is hidden on bind and the edit menu item is disabled.
     */
    public boolean abiertoAComentario;


    /**
     * Keeps the context for inflating rows, showing toasts, reading preferences and starting
     * activities.
     */
    public ComentariosAdapter(Context context, List<Content> contentArray, boolean abiertoAComentario) {
        this.contexto = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.contentArray = contentArray;
        this.abiertoAComentario = abiertoAComentario;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw content-type value, which onCreateViewHolder matches against ELIMINADO,
        // PADRE and HIJO.
        return contentArray.get(position).getContentType().getValue();
    }

    /**
     * Every field is nullable because the normal and deleted layouts both build this holder, so a
     * view missing from one layout leaves its field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable @BindView(R.id.authorNameTv) public TextView autorNombre;
        @Nullable @BindView(R.id.postedDateOrTime) public TextView tiempoDelPost;
        @Nullable @BindView(R.id.commentBody) public TextView cuerpoDelComentario;
        @Nullable @BindView(R.id.cantidadDeLikes) public TextView cantidadDeLikes;
        @Nullable @BindView(R.id.commentsListItemLL) public LinearLayout itemComentario;
        @Nullable @BindView(R.id.deletedCell) public LinearLayout itemEliminado;
        @Nullable @BindView(R.id.likes) public LinearLayout like;
        @Nullable @BindView(R.id.more) public LinearLayout moreMenu;
        @Nullable @BindView(R.id.responder) public LinearLayout responder;
        @Nullable @BindView(R.id.avatarIv) public SimpleDraweeView autorAvatar;
        @Nullable @BindView(R.id.imageAttachedToCommentIv) public SimpleDraweeView imagenAdjunta;
        @Nullable @BindView(R.id.likes_imagen) public ImageView likeImagen;
        @Nullable @BindView(R.id.bottomLine) public View bottomLine;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public ComentariosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComentariosAdapter.MyViewHolder viewHolder = null;
        // A view type other than the three constants matches no case, so null is returned.
        switch (viewType){
            case PADRE:
            case HIJO:
                View v = mLayoutInflater.inflate(R.layout.comments_list_item, parent, false);
                viewHolder = new ComentariosAdapter.MyViewHolder(v);
                break;
            case ELIMINADO:
                View v2 = mLayoutInflater.inflate(R.layout.comments_deleted_item,parent,false);
                viewHolder = new ComentariosAdapter.MyViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ComentariosAdapter.MyViewHolder holder, int position) {
        // The type is read again from the comment rather than from the holder, so this switch must
        // stay in step with getItemViewType.
        Content comentario = contentArray.get(position);
        int comentarioType = comentario.getContentType().getValue();
        switch (comentarioType){
            case PADRE:
            case HIJO:
                // Any exception while filling a normal row is logged to analytics and swallowed,
                // so that row may be left partly filled but the list keeps working.
                try{
                    darMargenAlComentario(holder.itemComentario,comentario);
                    holder.autorNombre.setText(comentario.getAuthor().getDisplayName());
                    // An empty avatar string skips the drawing call; nothing in this method resets
                    // the avatar view.
                    if (comentario.getAuthor().getAvatar().length()>0)
                        ZalsatorUtils.dibujarAvatarUsuario(comentario.getAuthor().getAvatar(),holder.autorAvatar);
                    // The reply button is only ever set to GONE here, never back to visible.
                    if (!abiertoAComentario)
                        holder.responder.setVisibility(View.GONE);
                    if (comentario.getVote()!=null &&  comentario.getVote().size()>0){
                        // likeStatus is 1 when the current user's vote has value "1", 2 for any
                        // other value from that user, and 0 when that user has not voted; only 1
                        // shows the filled like icon and its colour.
                        int likeStatus = knowHelpfulValue(PreferenciasZalsator.obtenerId(contexto),comentario.getVote());
                        switch (likeStatus){
                            case 0:
                                holder.likeImagen.setImageResource(R.drawable.unlike);
                                holder.cantidadDeLikes.setTextColor(Color.parseColor("#757575"));
                                break;
                            case 1:
                                holder.likeImagen.setImageResource(R.drawable.like);
                                holder.cantidadDeLikes.setTextColor(Color.parseColor("#335577"));
                                break;
                            case 2:
                                holder.likeImagen.setImageResource(R.drawable.unlike);
                                holder.cantidadDeLikes.setTextColor(Color.parseColor("#757575"));
                                break;
                            }
                        // The count is the size of the vote list, plus getLikedByCant when that is
                        // positive: 3 votes with getLikedByCant 5 shows "8", while 3 votes with 0
                        // shows "3".
                        holder.cantidadDeLikes.setText(comentario.getLikedByCant() > 0 ? String.valueOf(comentario.getLikedByCant() + (comentario.getVote().size())) : String.valueOf(comentario.getVote().size()));
                    } else {
                        holder.likeImagen.setImageResource(R.drawable.unlike);
                        holder.cantidadDeLikes.setTextColor(Color.parseColor("#757575"));
                        // With no votes, a non-positive getLikedByCant leaves the label empty
                        // rather than showing "0".
                        holder.cantidadDeLikes.setText(comentario.getLikedByCant() > 0 ? String.valueOf(comentario.getLikedByCant()) : "");
                    }
                    holder.tiempoDelPost.setText(ZalsatorUtils.getFormatedDate(comentario.getCreatedAt()));
                    // The HTML body becomes styled text, its trailing whitespace is trimmed, and
                    // it is set as spannable.
                    holder.cuerpoDelComentario.setText(ZalsatorUtils.trimTrailingWhitespace(Html.fromHtml(comentario.getBodyHtml())), TextView.BufferType.SPANNABLE);
                    if (comentario.getAttachments()!=null && comentario.getAttachments().size()>0){
                        // Only the first attachment is shown. A video shows its thumbnail URL, any
                        // other type shows its url, and a null or empty URL hides the image view.
                        Attachments attachments = comentario.getAttachments().get(0);
                        if (attachments.getType().equals("video")){
                            if (attachments.getThumbnail_url()!=null && attachments.getThumbnail_url().length()>0){
                                holder.imagenAdjunta.setVisibility(View.VISIBLE);
                                ZalsatorUtils.dibujarImagenEnComentario(attachments.getThumbnail_url(),holder.imagenAdjunta);
                            } else {
                                holder.imagenAdjunta.setVisibility(View.GONE);
                            }
                        } else {
                            if (attachments.getUrl()!=null && attachments.getUrl().length()>0){
                                holder.imagenAdjunta.setVisibility(View.VISIBLE);
                                ZalsatorUtils.dibujarImagenEnComentario(attachments.getUrl(),holder.imagenAdjunta);
                            } else {
                                holder.imagenAdjunta.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.imagenAdjunta.setVisibility(View.GONE);
                    }
                    // Listeners are attached on every bind so they capture this row's comment; a
                    // recycled holder has its previous listeners replaced.
                    setListenersToViews(holder,comentario);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    FirebaseAnalyticsUtils.registroError(LOG_TAG, "onBindViewHolder() " + e.toString());
                    e.printStackTrace();
                }
                break;
            case ELIMINADO:
                // A deleted row only gets indentation, applied to the container from the deleted
                // layout.
                darMargenAlComentario(holder.itemEliminado,comentario);
                break;
        }

    }

    /**
     * Indents replies. A comment with a non-empty parent id gets a left padding of 30 dp converted
     * to pixels, and a top-level comment gets 16 px. Right and bottom padding are 16 px in both
     * cases, with no top padding; at density 2.0, for example, a reply's left padding is 60 px.
     */
    private void darMargenAlComentario(LinearLayout celda, Content comentario) {
        //seteo el padding del layout
        float density = contexto.getResources().getDisplayMetrics().density;
        int paddingDp = (int) (30 * density);
        String parentId = comentario.getParentId();

        // Nesting is reduced to two levels: any parent id gives 1, so every reply gets the same
        // indentation whatever its depth.
        int nivel = (parentId != null && !parentId.isEmpty()) ? 1 : 0;

        if (nivel != 0){
            switch (nivel){
                case 0:
                    break;
                case 1:
                    celda.setPadding(paddingDp,0,16,16);
                    break;
                case 2:
                    celda.setPadding(paddingDp,0,16,16);
                    break;
                case 3:
                    celda.setPadding(paddingDp,0,16,16);
                    break;
                    default:
                        celda.setPadding(paddingDp,0,16,16);
            }
        } else {
            celda.setPadding(16,0,16,16);
        }
    }

    /**
     * Builds three click listeners that close over this row's holder and comment, then attaches
     * them to the reply, like and more views.
     */
    private void setListenersToViews(final MyViewHolder contenedor, final Content comentario){
        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen, whose class is resolved by name
                // at runtime; if that class is not found, the click only prints the stack trace.
                if (!PreferenciasLogin.obtenerEstado(contexto)){
                    try{
                        Class clase = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity");
                        Intent i = new Intent(contexto,clase);
                        contexto.startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Users cannot vote on their own comments; the author id is compared with the
                    // stored Zalsator id.
                    if (!comentario.getAuthorId().equals(PreferenciasZalsator.obtenerId(contexto))){
                        // The vote toggles: a current value of 1 sends "0", and no vote or any
                        // other value sends "1".
                        int likeStatus = knowHelpfulValue(PreferenciasZalsator.obtenerId(contexto),comentario.getVote());
                        RequestParams params = new RequestParams();
                        String votovalor = "";
                        if (likeStatus == 1){
                            votovalor =  "0";
                        } else {
                            votovalor = "1";
                        }
                        params.put("value", votovalor);
                        params.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto));
                        // The server message id comes from ContentMap, keyed by the local comment
                        // id, so the comment must be present in that map.
                        params.put("message_id",DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId());
                        // The message id is passed twice, along with the vote value, the user
                        // token and the VOTE action; helpfulCallback receives the result, and
                        // nothing here updates the row's icon or count.
                        WriteClient.postAction(
                                PreferenciasZalsator.obtenerCollectionId(contexto),
                                DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId(),
                                DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId(),
                                votovalor,
                                PreferenciasZalsator.obtenerUserToken(contexto),
                                LFSActions.VOTE,
                                params,
                                new helpfulCallback()
                        );
                    } else {
                        Toast.makeText(contexto,"No se puede dar LIKE a un comentario propio",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
        View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user opens the write screen with the message id, its HTML body and
                // the purpose "newReply"; FLAG_ACTIVITY_NEW_TASK allows starting it from a context
                // that is not an activity.
                if (PreferenciasLogin.obtenerEstado(contexto)){
                    Intent i = new Intent(contexto, EscribirComentarioActivity.class);
                    i.putExtra("id", DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId());
                    i.putExtra("body", DeserializadorDeComentario.ContentMap.get(comentario.getId()).getBodyHtml());
                    i.putExtra("purpose", "newReply");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contexto.startActivity(i);
                } else {
                    try{
                        Class clase = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity");
                        Intent i = new Intent(contexto,clase);
                        contexto.startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        View.OnClickListener moreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the more view and inflated fresh on every click, so the
                // visibility changes below never carry over between rows.
                PopupMenu popup = new PopupMenu(contexto, contenedor.moreMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_more_comentarios, popup.getMenu());
                MenuItem editar = popup.getMenu().findItem(R.id.menu_editar);
                MenuItem eliminar = popup.getMenu().findItem(R.id.menu_eliminar);
                MenuItem reportar = popup.getMenu().findItem(R.id.menu_reportar);
                // A user's own comment shows edit and delete and hides report; another user's
                // comment shows only report.
                if (!comentario.getAuthorId().equals(PreferenciasZalsator.obtenerId(contexto)))
                {
                    editar.setVisible(false);
                    eliminar.setVisible(false);
                } else {
                    reportar.setVisible(false);
                }
                // Editing is disabled rather than hidden when the adapter is not open to comments.
                if (!abiertoAComentario) editar.setEnabled(false);
                editar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent i = new Intent(contexto, EscribirComentarioActivity.class);
                        i.putExtra("id", DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId());
                        i.putExtra("body", DeserializadorDeComentario.ContentMap.get(comentario.getId()).getBodyHtml());
                        // Uses the same extras as a reply, except that the purpose is "Edit".
                        i.putExtra("purpose", "Edit");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contexto.startActivity(i);
                        return true;
                    }
                });
                eliminar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // The non-cancelable dialog stays up until actionCallback dismisses it on
                        // success or failure.
                        showProgressDialog("Cargando...");
                        RequestParams params = new RequestParams();
                        params.put("lftoken",PreferenciasZalsator.obtenerUserToken(contexto));
                        params.put("message_id", DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId());
                        // Delete sends the message id and user token with the DELETE action;
                        // unlike a vote, it passes no value argument.
                        WriteClient.postAction(
                                PreferenciasZalsator.obtenerCollectionId(contexto),
                                DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId(),
                                PreferenciasZalsator.obtenerUserToken(contexto),
                                LFSActions.DELETE,
                                params,
                                new actionCallback()
                        );
                        return true;
                    }
                });
                reportar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // The server message id, not the local comment id, is what gets reported.
                        flagDialog(DeserializadorDeComentario.ContentMap.get(comentario.getId()).getId());
                        return true;
                    }
                });
                popup.show();
            }
        };

        // All three listeners are attached unconditionally; the reply view keeps its listener even
        // while hidden.
        contenedor.responder.setOnClickListener(replyListener);
        contenedor.like.setOnClickListener(likeListener);
        contenedor.moreMenu.setOnClickListener(moreListener);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, deleted comments included, since each one gets its own row.
        return contentArray.size();
    }

    /**
     * Scans the votes for the first one whose author equals userId. It returns 1 if that vote's
     * value is "1", 2 for any other value, and 0 if the list is null or has no vote by that user.
     * For example, votes (u1,"0") and (u2,"1") give 1 for u2, 2 for u1 and 0 for u3.
     */
    private int knowHelpfulValue(String userId,List<Vote> voteList){
        if (voteList!=null){
            for (int i = 0; i < voteList.size(); i++){
                if (voteList.get(i).getAuthor().equals(userId)){
                    if (voteList.get(i).getValue().equals("1")){
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        }
        return 0;
    }


    /**
     * Handles the vote response by dismissing the progress dialog on either outcome, and shows the
     * generic error on failure. A vote never opens that dialog, so dismissProgressDialog's catch
     * covers a null dialog.
     */
    public class helpfulCallback extends JsonHttpResponseHandler {
        /**
         * Private constructor; instances are created only inside this adapter.
         */
        private helpfulCallback() {}

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            dismissProgressDialog();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            dismissProgressDialog();
            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the delete response. Both failure overloads, JSON and plain string, dismiss the
     * dialog and show the generic error.
     */
    public class actionCallback extends JsonHttpResponseHandler {
        private actionCallback() {}

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            CustomLog.d("action ClientCall","success" + response);
            dismissProgressDialog();
            // isNull is true both for a missing "data" key and for a JSON null, so either case
            // suppresses the confirmation toast.
            if (!response.isNull("data")){
                dismissProgressDialog();
                Toast.makeText(contexto,"Comentario eliminado exitosamente", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            dismissProgressDialog();
            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            dismissProgressDialog();
            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Each call replaces the dialog field with a new non-cancelable dialog, so
     * dismissProgressDialog acts only on the latest one.
     */
    private void showProgressDialog(String message){
        dialog = new ProgressDialog(contexto);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Any exception from dismiss, including a null dialog when none was ever shown, is logged to
     * analytics instead of propagating.
     */
    private void dismissProgressDialog(){
        try{
            dialog.dismiss();
        } catch (Exception e){
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "dismissProgressDialog() " + e.toString());
        }

    }


    /**
     * Shows a full-screen translucent dialog offering four report reasons. Tapping a reason sends
     * flagContent with that LFSFlag for the given message id, then closes the dialog without
     * waiting for the result. The close icon and the empty area only dismiss it.
     */
    private void flagDialog(final String id){
        // This local dialog shadows the dialog field, so the progress dialog is not touched here.
        final Dialog dialog = new Dialog(contexto, android.R.style.Theme_Translucent_NoTitleBar);
        // The collection id is read once when the dialog opens and is shared by all four reasons.
        final String collectionID = PreferenciasZalsator.obtenerCollectionId(contexto);

        dialog.setTitle("");
        dialog.setContentView(R.layout.flag);
        LinearLayout spam;
        LinearLayout offensive;
        LinearLayout disagree;
        LinearLayout offTopic;
        LinearLayout empty;
        ImageView close;
        dialog.setCancelable(true);
        close = (ImageView)dialog.findViewById(R.id.flagClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        empty = (LinearLayout)dialog.findViewById(R.id.emptyDialogSpace);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        spam = (LinearLayout)dialog.findViewById(R.id.spam);
        spam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto));
                params.put("message_id", id);
                // The token goes both into params and as its own argument; flagCallback reports
                // the outcome.
                WriteClient.flagContent(collectionID, id, PreferenciasZalsator.obtenerUserToken(contexto), LFSFlag.SPAM, params, new flagCallback());
                dialog.dismiss();
            }
        });
        offensive = (LinearLayout)dialog.findViewById(R.id.offensive);
        offensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto));
                params.put("message_id", id);
                WriteClient.flagContent(collectionID, id, PreferenciasZalsator.obtenerUserToken(contexto), LFSFlag.OFFENSIVE, params, new flagCallback());
                dialog.dismiss();
            }
        });
        offTopic =(LinearLayout)dialog.findViewById(R.id.offTopic);
        offTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto));
                params.put("message_id", id);
                WriteClient.flagContent(collectionID, id, PreferenciasZalsator.obtenerUserToken(contexto), LFSFlag.OFF_TOPIC, params, new flagCallback());
                dialog.dismiss();
            }
        });
        disagree = (LinearLayout)dialog.findViewById(R.id.disagree);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto));
                params.put("message_id", id);
                WriteClient.flagContent(collectionID, id, PreferenciasZalsator.obtenerUserToken(contexto), LFSFlag.DISAGREE, params, new flagCallback());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the report response. Success shows a confirmation toast; a JSON failure dismisses
     * any progress dialog and shows the throwable's text, or the generic error when there is no
     * throwable.
     */
    public class flagCallback extends JsonHttpResponseHandler {
        private flagCallback() {}

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Toast.makeText(contexto, "El comentario ha sido reportado", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            dismissProgressDialog();
            if (throwable!=null){
                Toast.makeText(contexto, throwable.toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
