/*
 * Connects the view fields of a ComentariosAdapter.MyViewHolder to the views inside one inflated
 * item view, and clears them again on unbind. Every typed field is looked up with an optional
 * lookup, so an id missing from the layout leaves its field null instead of failing. This matters
 * because one holder type serves more than one layout. The binding can be cleared only once:
 * unbind nulls the stored target first and throws if it is called again.
 */
package app.dallevik.activity.adapters.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ComentariosAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public ComentariosAdapter.MyViewHolder target;

  @UiThread
  public ComentariosAdapter$MyViewHolder_ViewBinding(ComentariosAdapter.MyViewHolder target, View source) {
    this.target = target;

    // bottomLine is a plain View, so it uses findViewById with no type check; like the typed
    // lookups below, it ends up null when the id is absent from the inflated layout.
    target.bottomLine = source.findViewById(R.id.bottomLine);
    // The quoted description only serves the error message raised when a view with this id exists
    // but is not of the requested class.
    target.autorNombre = Utils.findOptionalViewAsType(source, R.id.authorNameTv, "field 'autorNombre'", TextView.class);
    target.tiempoDelPost = Utils.findOptionalViewAsType(source, R.id.postedDateOrTime, "field 'tiempoDelPost'", TextView.class);
    target.cuerpoDelComentario = Utils.findOptionalViewAsType(source, R.id.commentBody, "field 'cuerpoDelComentario'", TextView.class);
    target.cantidadDeLikes = Utils.findOptionalViewAsType(source, R.id.cantidadDeLikes, "field 'cantidadDeLikes'", TextView.class);
    target.itemComentario = Utils.findOptionalViewAsType(source, R.id.commentsListItemLL, "field 'itemComentario'", LinearLayout.class);
    target.itemEliminado = Utils.findOptionalViewAsType(source, R.id.deletedCell, "field 'itemEliminado'", LinearLayout.class);
    target.like = Utils.findOptionalViewAsType(source, R.id.likes, "field 'like'", LinearLayout.class);
    target.moreMenu = Utils.findOptionalViewAsType(source, R.id.more, "field 'moreMenu'", LinearLayout.class);
    target.responder = Utils.findOptionalViewAsType(source, R.id.responder, "field 'responder'", LinearLayout.class);
    target.autorAvatar = Utils.findOptionalViewAsType(source, R.id.avatarIv, "field 'autorAvatar'", SimpleDraweeView.class);
    target.imagenAdjunta = Utils.findOptionalViewAsType(source, R.id.imageAttachedToCommentIv, "field 'imagenAdjunta'", SimpleDraweeView.class);
    target.likeImagen = Utils.findOptionalViewAsType(source, R.id.likes_imagen, "field 'likeImagen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComentariosAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind reaches the exception above.
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the item's views reachable
    // after unbinding.
    target.bottomLine = null;
    target.autorNombre = null;
    target.tiempoDelPost = null;
    target.cuerpoDelComentario = null;
    target.cantidadDeLikes = null;
    target.itemComentario = null;
    target.itemEliminado = null;
    target.like = null;
    target.moreMenu = null;
    target.responder = null;
    target.autorAvatar = null;
    target.imagenAdjunta = null;
    target.likeImagen = null;
  }
}
