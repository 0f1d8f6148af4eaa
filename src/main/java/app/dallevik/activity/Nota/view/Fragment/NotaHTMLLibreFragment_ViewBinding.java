/*
 * Looks up five views in NotaHTMLLibreFragment's layout and stores them in its fields, after the
 * base binding has bound its own fields. It also attaches a debounced click listener to the
 * back-button container, which calls btn_back_pressed. unbind undoes this in reverse order: it
 * clears this class's fields and listener first, then lets the base class clear its part.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.delight.android.webview.AdvancedWebView;

public class NotaHTMLLibreFragment_ViewBinding extends NotaBaseFragment_ViewBinding {
  public NotaHTMLLibreFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the back-button container.
   */
  public View view7f0a04a2;

  @UiThread
  public NotaHTMLLibreFragment_ViewBinding(NotaHTMLLibreFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain every id
    // listed here.
    target.progressBar = Utils.findRequiredView(source, R.id.contenido_externo_progressbar, "field 'progressBar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.contenido_externo_webview, "field 'webView'", AdvancedWebView.class);
    target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.notaNoticiaToolbarCategoria = Utils.findRequiredViewAsType(source, R.id.nota_noticia_toolbar_categoria, "field 'notaNoticiaToolbarCategoria'", CustomTextView.class);
    target.notaAudioNewsImageView = Utils.findRequiredViewAsType(source, R.id.nota_audionews_image_view, "field 'notaAudioNewsImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nota_contenedor_back_button, "method 'btn_back_pressed'");
    view7f0a04a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back_pressed();
      }
    });
  }

  @Override
  public void unbind() {
    NotaHTMLLibreFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.toolbarLayout = null;
    target.notaNoticiaToolbarCategoria = null;
    target.notaAudioNewsImageView = null;

    view7f0a04a2.setOnClickListener(null);
    view7f0a04a2 = null;

    super.unbind();
  }
}
