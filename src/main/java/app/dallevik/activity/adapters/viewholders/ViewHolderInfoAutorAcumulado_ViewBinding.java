/*
 * Binds and unbinds the six view fields of a ViewHolderInfoAutorAcumulado. The constructor looks
 * each one up by id in the source view. The photo and the three text labels are also checked
 * against their classes, while the two containers are taken as plain views. Any missing view stops
 * binding with an error naming the field, and unbind clears everything and throws if repeated.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderInfoAutorAcumulado_ViewBinding implements Unbinder {
  public ViewHolderInfoAutorAcumulado target;

  @UiThread
  public ViewHolderInfoAutorAcumulado_ViewBinding(ViewHolderInfoAutorAcumulado target,
      View source) {
    this.target = target;

    target.imagenInfoAutor = Utils.findRequiredViewAsType(source, R.id.imagen_info_autor, "field 'imagenInfoAutor'", SimpleDraweeView.class);
    target.autorNombre = Utils.findRequiredViewAsType(source, R.id.autor, "field 'autorNombre'", CustomTextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail_info_autor, "field 'mail'", CustomTextView.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_info_autor, "field 'twitter'", CustomTextView.class);
    // Containers need no type check because the holder only changes their visibility.
    target.contenedorTwitter = Utils.findRequiredView(source, R.id.contenedor_twitter_info_autor, "field 'contenedorTwitter'");
    target.contenedorMail = Utils.findRequiredView(source, R.id.contenedor_mail_info_autor, "field 'contenedorMail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderInfoAutorAcumulado target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagenInfoAutor = null;
    target.autorNombre = null;
    target.mail = null;
    target.twitter = null;
    target.contenedorTwitter = null;
    target.contenedorMail = null;
  }
}
