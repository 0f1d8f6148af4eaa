/*
 * Shows a list of comments in a RecyclerView and handles the actions a user can take on each one:
 * like, reply, edit, delete and report. onBindViewHolder picks a layout by content type, indents
 * replies, fills in the author, vote count, body and first attachment, and then attaches click
 * listeners through setListenersToViews. Likes, deletes and reports go out through WriteClient,
 * and the inner JsonHttpResponseHandler classes show toasts and close the shared progress dialog
 * when a response arrives. Reply and edit open EscribirComentarioActivity, and a user who is not
 * logged in is sent to a login activity that is loaded by class name.
 */
package app.dallevik.nota.comentarios.adapters

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.util.ZalsatorUtils
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils
import app.dallevik.nota.R
import app.dallevik.activity.api.deserializadores.DeserializadorDeComentario
import app.dallevik.activity.model.comentarios.Content
import app.dallevik.nota.comentarios.model.Vote
import app.dallevik.nota.comentarios.view.EscribirComentarioActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import kotlin.jvm.JvmField

import zalsator.streamhub.LFSActions
import zalsator.streamhub.LFSFlag
import zalsator.streamhub.WriteClient

import org.json.JSONException
import org.json.JSONObject

/**
 * abiertoAComentario is mutable and is read each time a row is bound and each time the
 * more-options menu opens, so changing it affects rows bound later and menus opened later.
 */
class ComentariosAdapter constructor(
    private val contexto: Context,
    private val contentArray: List<Content>,
    var abiertoAComentario: Boolean
) : RecyclerView.Adapter<ComentariosAdapter.MyViewHolder>() {

    /**
     * Holds the one progress dialog shown by delete; showProgressDialog replaces it and every
     * callback's dismiss goes through this reference, so only the most recently shown dialog can
     * be closed.
     */
    private var dialog: ProgressDialog? = null
    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(contexto)
    }

    /**
     * The content type value must be PADRE (0), HIJO (1) or ELIMINADO (-1), because
     * onCreateViewHolder and onBindViewHolder switch on exactly these values.
     */
    override fun getItemViewType(position: Int): Int {
        return contentArray[position].getContentType().value
    }

    /**
     * Parent and child comments share one layout and differ only in the padding set at bind time;
     * any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        when (viewType) {
            ELIMINADO -> return MyViewHolder(mLayoutInflater.inflate(R.layout.comentarios_deleted_item, parent, false))
            PADRE, HIJO -> return MyViewHolder(mLayoutInflater.inflate(R.layout.comentarios_list_item, parent, false))
            else -> throw NullPointerException()
        }
    }

    /**
     * Deleted comments only get their indent; every other field is filled only for PADRE and HIJO
     * rows.
     */
    override fun onBindViewHolder(contenedor: MyViewHolder, position: Int) {
        val comment = contentArray[position]

        when (comment.getContentType().value) {
            ELIMINADO -> darMargenAlComentario(contenedor.itemEliminado, comment)
            PADRE, HIJO -> try {
                darMargenAlComentario(contenedor.itemComentario, comment)

                contenedor.autorNombre?.text = comment.getAuthor()?.displayName

                if (comment.getAuthor()?.avatar?.isNotEmpty() == true) {
                    ZalsatorUtils.dibujarAvatarUsuario(comment.getAuthor()?.avatar, contenedor.autorAvatar)
                }

                // Hides the reply button when the conversation is closed to comments.
                if (!abiertoAComentario) {
                    contenedor.responder?.visibility = View.GONE
                }

                // The vote list decides both the like icon and the count; without votes the count
                // comes only from getLikedByCant.
                if (comment.getVote() != null && comment.getVote().isNotEmpty()) {
                    val authorId = PreferenciasZalsator.obtenerId(contexto)
                    // Finds the current user's own vote, if any, so the icon shows whether this
                    // user has already liked the comment.
                    val knowHelpfulValue = knowHelpfulValue(authorId, comment.getVote())

                    // 1 means the user voted "1" and gets the filled icon with a distinct text
                    // color; 2 (any other vote value) and 0 (no vote by this user) look the same.
                    when (knowHelpfulValue) {
                        1 -> {
                            contenedor.likeImagen?.setImageResource(R.drawable.comentarios_like)
                            contenedor.cantidadDeLikes?.setTextColor(Color.parseColor("#335577"))
                        }
                        2 -> {
                            contenedor.likeImagen?.setImageResource(R.drawable.comentarios_unlike)
                            contenedor.cantidadDeLikes?.setTextColor(Color.parseColor("#757575"))
                        }
                        else -> {
                            contenedor.likeImagen?.setImageResource(R.drawable.comentarios_unlike)
                            contenedor.cantidadDeLikes?.setTextColor(Color.parseColor("#757575"))
                        }
                    }

                    if (contenedor.cantidadDeLikes != null) {
                        // Adds getLikedByCant to the vote list size when it is positive, e.g. 3
                        // liked plus 2 votes shows "5"; with getLikedByCant at 0 and 2 votes it
                        // shows "2".
                        contenedor.cantidadDeLikes?.text = (if (comment.getLikedByCant() > 0) comment.getLikedByCant() + comment.getVote().size ?: throw NullPointerException() else comment.getVote().size ?: throw NullPointerException()).toString()
                    }
                } else {
                    contenedor.likeImagen?.setImageResource(R.drawable.comentarios_unlike)
                    contenedor.cantidadDeLikes?.setTextColor(Color.parseColor("#757575"))
                    // With no votes and a getLikedByCant of 0 the count text is left empty instead
                    // of showing "0".
                    contenedor.cantidadDeLikes?.text = if (comment.getLikedByCant() > 0) comment.getLikedByCant().toString() else ""
                }

                contenedor.tiempoDelPost?.text = ZalsatorUtils.getFormatedDate(comment.getCreatedAt())
                // The body arrives as HTML and is parsed in legacy mode; trailing whitespace from
                // the parsed paragraphs is trimmed, and the text is stored as spannable so links
                // and styles survive.
                contenedor.cuerpoDelComentario?.setText(ZalsatorUtils.trimTrailingWhitespace(HtmlCompat.fromHtml(comment.getBodyHtml(), HtmlCompat.FROM_HTML_MODE_LEGACY)), TextView.BufferType.SPANNABLE)

                if (comment.getAttachments() != null && comment.getAttachments().isNotEmpty()) {
                    // Only the first attachment is shown, even when the comment has several.
                    val attachments = comment.getAttachments()[0]
                    // Videos show their thumbnail_url, and any other attachment type shows its
                    // url; if the chosen URL is null or empty, the image view is hidden.
                    if (attachments.type == "video") {
                        if (attachments.thumbnail_url?.isNotEmpty() == true) {
                            contenedor.imagenAdjunta?.visibility = View.VISIBLE
                            ZalsatorUtils.dibujarImagenEnComentario(attachments.thumbnail_url, contenedor.imagenAdjunta)
                        } else {
                            contenedor.imagenAdjunta?.visibility = View.GONE
                        }
                    } else if (attachments.url?.isNotEmpty() == true) {
                        contenedor.imagenAdjunta?.visibility = View.VISIBLE
                        ZalsatorUtils.dibujarImagenEnComentario(attachments.url, contenedor.imagenAdjunta)
                    } else {
                        contenedor.imagenAdjunta?.visibility = View.GONE
                    }
                } else {
                    contenedor.imagenAdjunta?.visibility = View.GONE
                }

                // Listeners are set again on every bind because the holder is recycled and the
                // closures capture this row's comment.
                setListenersToViews(contenedor, comment)
                contenedor.bottomLine?.visibility = View.VISIBLE

            } catch (e: Exception) {
                // Any exception during binding is reported to analytics and printed, and the row
                // stays as far as it got.
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "onBindViewHolder() $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * Replies (comments with a non-empty parent id) get a 30 dp left indent; for example, at
     * density 2.0 that is 60 px. Top-level comments get 16 raw pixels, and the right and bottom
     * padding is 16 raw pixels in both cases.
     */
    private fun darMargenAlComentario(layout: LinearLayout?, comment: Content?) {
        val scale = contexto.resources.displayMetrics.density
        val thirtyDpInPixel = (30 * scale).toInt()
        val isAnswer = comment?.getParentId() != null && comment.getParentId().isNotEmpty()

        if (isAnswer) {
            layout?.setPadding(thirtyDpInPixel, 0, 16, 16)
        } else {
            layout?.setPadding(16, 0, 16, 16)
        }
    }

    /**
     * Builds three listeners (like, reply, more options) that capture this holder and comment, and
     * attaches them at the end.
     */
    private fun setListenersToViews(contenedor: MyViewHolder?, comentario: Content?) {
        // Para dar like
        val likeListener: View.OnClickListener = View.OnClickListener {
            if (PreferenciasLogin.obtenerEstado(contexto)) {
                // Users cannot like their own comments; authorship is decided by comparing the
                // comment's author id with the stored Zalsator id.
                if (comentario?.getAuthorId() != PreferenciasZalsator.obtenerId(contexto)) {
                    val authorId = PreferenciasZalsator.obtenerId(contexto)
                    // Looks up the current vote again when the user taps, so the toggle reads the
                    // vote list as it is at that moment.
                    val knowHelpfulValue = knowHelpfulValue(authorId, comentario?.getVote())

                    val helpfulParams = RequestParams()
                    // Toggles the vote: a user whose vote is "1" sends "0" to remove it, and
                    // anyone else (no vote or another value) sends "1".
                    val helpfulValue = if (knowHelpfulValue == 1) "0" else "1"

                    helpfulParams.put("value", helpfulValue)
                    helpfulParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
                    // The server message id comes from DeserializadorDeComentario.ContentMap keyed
                    // by the comment id, not from the comment object itself; if there is no entry,
                    // null is sent.
                    helpfulParams.put("message_id", DeserializadorDeComentario.ContentMap.get(comentario?.id)?.getId())

                    // The same mapped id is passed in both id positions, and the vote value is
                    // passed both as its own argument and inside the params.
                    WriteClient.postAction(
                        PreferenciasZalsator.obtenerCollectionId(contexto),
                        DeserializadorDeComentario.ContentMap.get(comentario?.id)?.getId(),
                        DeserializadorDeComentario.ContentMap.get(comentario?.id)?.getId(),
                        helpfulValue,
                        PreferenciasZalsator.obtenerUserToken(contexto),
                        LFSActions.VOTE,
                        helpfulParams,
                        helpfulCallback()
                    )
                } else {
                    Toast.makeText(contexto, "No se puede dar LIKE a un comentario propio", Toast.LENGTH_SHORT).show()
                }
            } else {
                try {
                    // The login screen is loaded by name at runtime; if that class cannot be
                    // found, the tap only prints the stack trace.
                    val loginActivityClass = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
                    val loginIntent = Intent(contexto, loginActivityClass)
                    contexto.startActivity(loginIntent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        // Para responder
        val responderListener: View.OnClickListener = View.OnClickListener {
            // Replying needs a logged-in user; otherwise the same login redirect as for likes is
            // used.
            if (PreferenciasLogin.obtenerEstado(contexto)) {
                val intent = Intent(contexto, EscribirComentarioActivity::class.java)
                // The editor receives the mapped message id and the original HTML body, so it can
                // show or quote what is being replied to.
                intent.putExtra("id", DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getId())
                intent.putExtra("body", DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getBodyHtml())
                // The purpose extra tells EscribirComentarioActivity which operation to run:
                // "newReply" here and "Edit" from the menu.
                intent.putExtra("purpose", "newReply")

                // NEW_TASK is needed because contexto may not be an Activity; MULTIPLE_TASK lets
                // more than one editor task exist.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

                contexto.startActivity(intent)
            } else {
                try {
                    val loginActivityClass = Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
                    val loginIntent = Intent(contexto, loginActivityClass)
                    contexto.startActivity(loginIntent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        // Para el menú de más opciones
        val moreOptionsListener: View.OnClickListener = View.OnClickListener {
            try {
                // The popup is anchored to the holder's more-options view; if that view or the
                // holder is null, a NullPointerException is thrown.
                val popup = PopupMenu(contexto, contenedor?.moreMenu ?: throw NullPointerException())
                popup.menuInflater.inflate(R.menu.comentarios_menu_more, popup.menu)

                val editar = popup.menu.findItem(R.id.menu_editar)
                val eliminar = popup.menu.findItem(R.id.menu_eliminar)
                val reportar = popup.menu.findItem(R.id.menu_reportar)

                val authorIdAutor = comentario?.getAuthorId()
                val authorIdUsuarioActual = PreferenciasZalsator.obtenerId(contexto)

                // Authorship is decided by comparing the comment's author id with the stored
                // Zalsator id: other users' comments show only report, and the user's own comments
                // show only edit and delete.
                if (authorIdAutor != authorIdUsuarioActual) { // es otro usuario
                    editar.isVisible = false
                    eliminar.isVisible = false
                } else {
                    reportar.isVisible = false
                }

                // On a closed conversation the author still sees Edit, but it is disabled.
                if (!abiertoAComentario) {
                    editar.isEnabled = false
                }

                // Responde al apretar "EDITAR" en el menú
                editar.setOnMenuItemClickListener {
                    val intent = Intent(contexto, EscribirComentarioActivity::class.java)
                    intent.putExtra("id", DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getId())
                    intent.putExtra("body", DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getBodyHtml())
                    intent.putExtra("purpose", "Edit")

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

                    contexto.startActivity(intent)
                    true
                }

                // Responde al apretar "ELIMINAR" en el menú
                eliminar.setOnMenuItemClickListener {
                    // The non-cancelable progress dialog stays up until actionCallback gets a
                    // response.
                    showProgressDialog("Cargando...")

                    val deleteParams = RequestParams()
                    deleteParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
                    deleteParams.put("message_id", DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getId())

                    // Delete passes only the mapped id and token along with the DELETE action; the
                    // outcome is reported by actionCallback.
                    WriteClient.postAction(
                        PreferenciasZalsator.obtenerCollectionId(contexto),
                        DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getId(),
                        PreferenciasZalsator.obtenerUserToken(contexto),
                        LFSActions.DELETE,
                        deleteParams,
                        actionCallback()
                    )
                    true
                }

                // Responde al apretar "REPORTAR" en el menú
                reportar.setOnMenuItemClickListener {
                    // Reporting opens a dialog where the user chooses the reason; nothing is sent
                    // until a reason is tapped.
                    flagDialog(DeserializadorDeComentario.ContentMap.get(comentario?.getId())?.getId())
                    true
                }

                popup.show()

            } catch (e: JSONException) {
                CustomLog.e(LOG_TAG, "JSONException en moreListener: $e")
            }
        }

        // On deleted rows these views are null, so the safe calls skip them.
        contenedor?.responder?.setOnClickListener(responderListener)
        contenedor?.like?.setOnClickListener(likeListener)
        contenedor?.moreMenu?.setOnClickListener(moreOptionsListener)
    }

    override fun getItemCount(): Int {
        return contentArray.size
    }

    /**
     * One holder class serves both layouts. ButterKnife fills the nullable fields in init, and
     * every use goes through a safe call.
     */
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        // Contenedor principal
        @BindView(R.id.bottomLine)
        @JvmField
        var bottomLine: View? = null
        @BindView(R.id.commentsListItemLL)
        @JvmField
        var itemComentario: LinearLayout? = null
        @BindView(R.id.deletedCell)
        @JvmField
        var itemEliminado: LinearLayout? = null

        // Vista
        @BindView(R.id.authorNameTv)
        @JvmField
        var autorNombre: TextView? = null
        @BindView(R.id.postedDateOrTime)
        @JvmField
        var tiempoDelPost: TextView? = null
        @BindView(R.id.commentBody)
        @JvmField
        var cuerpoDelComentario: TextView? = null
        @BindView(R.id.cantidadDeLikes)
        @JvmField
        var cantidadDeLikes: TextView? = null

        // Botones
        @BindView(R.id.likes)
        @JvmField
        var like: LinearLayout? = null
        @BindView(R.id.more)
        @JvmField
        var moreMenu: LinearLayout? = null
        @BindView(R.id.responder)
        @JvmField
        var responder: LinearLayout? = null
        @BindView(R.id.avatarIv)
        @JvmField
        var autorAvatar: SimpleDraweeView? = null
        @BindView(R.id.imageAttachedToCommentIv)
        @JvmField
        var imagenAdjunta: SimpleDraweeView? = null
        @BindView(R.id.likes_imagen)
        @JvmField
        var likeImagen: ImageView? = null

        init {
            ButterKnife.bind(this, item)
        }
    }

    /**
     * Returns 1 if userId's first vote in the list has the value "1", 2 if it has any other value,
     * and 0 if the list is null or has no vote by that user. For example, votes [(a,"0"),(b,"1")]
     * with userId b give 1.
     */
    private fun knowHelpfulValue(userId: String, v: List<Vote>?): Int {
        if (v != null) {
            for (i in v.indices) {
                if (v[i].author == userId) {
                    return if (v[i].value == "1") 1 else 2
                }
            }
        }

        return 0
    }

    /**
     * Handles responses to like votes; on failure it shows the generic error toast.
     */
    inner class helpfulCallback : JsonHttpResponseHandler() {
        override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
            super.onSuccess(statusCode, headers, response)
            // Closes whatever progress dialog the adapter currently holds.
            dismissProgressDialog()
        }

        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
            super.onFailure(statusCode, headers, throwable, errorResponse)
            dismissProgressDialog()

            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces the stored dialog reference; because the dialog cannot be cancelled, a callback
     * must call dismissProgressDialog to close it.
     */
    fun showProgressDialog(mensaje: String) {
        dialog = ProgressDialog(contexto)
        dialog?.setMessage(mensaje)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Any exception from dismiss is reported to analytics and not rethrown.
     */
    private fun dismissProgressDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "dismissProgressDialog() $e")
        }
    }

    /**
     * Handles responses to reports: a confirmation toast on success, and the throwable's text as a
     * toast on failure.
     */
    inner class flagCallback : JsonHttpResponseHandler() {
        override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
            super.onSuccess(statusCode, headers, response)
            Toast.makeText(contexto, "El comentario ha sido reportado", Toast.LENGTH_SHORT).show()
        }

        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
            super.onFailure(statusCode, headers, throwable, errorResponse)
            dismissProgressDialog()

            Toast.makeText(contexto, throwable.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens a full-screen translucent dialog with four report reasons. Each reason sends the same
     * token and message id with a different LFSFlag, and tapping the close icon or the empty area
     * dismisses the dialog without sending anything.
     */
    fun flagDialog(id: String?) {
        val dialog = Dialog(contexto, android.R.style.Theme_Translucent_NoTitleBar)
        // The collection id is read once when the dialog opens and reused by all four reasons.
        val collectionId = PreferenciasZalsator.obtenerCollectionId(contexto)

        dialog.setTitle("")
        dialog.setContentView(R.layout.comentarios_reportar)
        dialog.setCancelable(true)

        val emptySpace = dialog.findViewById<LinearLayout>(R.id.emptyDialogSpace)
        val cerrar = dialog.findViewById<ImageView>(R.id.flagClose)

        cerrar.setOnClickListener { dialog.dismiss() }
        emptySpace.setOnClickListener { dialog.dismiss() }

        // Spam
        dialog.findViewById<LinearLayout>(R.id.spam).setOnClickListener {
            val flagParams = RequestParams()
            flagParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
            flagParams.put("message_id", id)

            WriteClient.flagContent(
                collectionId,
                id,
                PreferenciasZalsator.obtenerUserToken(contexto),
                LFSFlag.SPAM,
                flagParams,
                flagCallback()
            )

            // The dialog closes as soon as the request is sent; the result arrives later through
            // flagCallback.
            dialog.dismiss()
        }

        // Ofensivo
        dialog.findViewById<LinearLayout>(R.id.offensive).setOnClickListener {
            val flagParams = RequestParams()
            flagParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
            flagParams.put("message_id", id)

            WriteClient.flagContent(
                collectionId,
                id,
                PreferenciasZalsator.obtenerUserToken(contexto),
                LFSFlag.OFFENSIVE,
                flagParams,
                flagCallback()
            )

            dialog.dismiss()
        }

        // Off-Topic
        dialog.findViewById<LinearLayout>(R.id.offTopic).setOnClickListener {
            val flagParams = RequestParams()
            flagParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
            flagParams.put("message_id", id)

            WriteClient.flagContent(
                collectionId,
                id,
                PreferenciasZalsator.obtenerUserToken(contexto),
                LFSFlag.OFF_TOPIC,
                flagParams,
                flagCallback()
            )

            dialog.dismiss()
        }

        // Disagree
        dialog.findViewById<LinearLayout>(R.id.disagree).setOnClickListener {
            val flagParams = RequestParams()
            flagParams.put("lftoken", PreferenciasZalsator.obtenerUserToken(contexto))
            flagParams.put("message_id", id)

            WriteClient.flagContent(
                collectionId,
                id,
                PreferenciasZalsator.obtenerUserToken(contexto),
                LFSFlag.DISAGREE,
                flagParams,
                flagCallback()
            )

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Handles responses to delete: it closes the progress dialog and reports the outcome with a
     * toast.
     */
    inner class actionCallback : JsonHttpResponseHandler() {
        override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
            super.onSuccess(statusCode, headers, response)
            CustomLog.d("action ClientCall", "success$response")
            dismissProgressDialog()

            // A success toast appears only when the response has a non-null "data" field;
            // otherwise the dialog closes without a message.
            if (!response.isNull("data")) {
                dismissProgressDialog()
                Toast.makeText(contexto, "Comentario eliminado exitosamente", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
            super.onFailure(statusCode, headers, throwable, errorResponse)
            dismissProgressDialog()
            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show()
        }

        /**
         * Covers failures whose body is not JSON, so the dialog still closes and the error toast
         * still shows.
         */
        override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
            super.onFailure(statusCode, headers, responseString, throwable)
            dismissProgressDialog()
            Toast.makeText(contexto, R.string.error_generico, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        /**
         * Tag used for analytics error reports and logs from this adapter.
         */
        @JvmField
        val LOG_TAG = ComentariosAdapter::class.java.simpleName

        /**
         * These must match the values returned by getContentType, since view creation and binding
         * switch on them.
         */
        const val PADRE = 0
        const val HIJO = 1
        const val ELIMINADO = -1

    }
}
