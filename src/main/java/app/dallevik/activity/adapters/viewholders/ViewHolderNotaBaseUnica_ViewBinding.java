/*
 * Fills the nine view fields of a ViewHolderNotaBaseUnica from the root view and clears them on
 * unbind. Every typed lookup is optional, and contenedorImagen and contenedorDeTableros use plain
 * findViewById, so each field is null when its id is absent. The holder still relies on titulo and
 * tema being present.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderNotaBaseUnica_ViewBinding implements Unbinder {
  public ViewHolderNotaBaseUnica target;

  @UiThread
  public ViewHolderNotaBaseUnica_ViewBinding(ViewHolderNotaBaseUnica target, View source) {
    this.target = target;

    target.titulo = Utils.findOptionalViewAsType(source, R.id.titulo, "field 'titulo'", CustomTextView.class);
    target.imagen = Utils.findOptionalViewAsType(source, R.id.nota_acu_imagen, "field 'imagen'", SimpleDraweeView.class);
    target.tema = Utils.findOptionalViewAsType(source, R.id.volanta, "field 'tema'", CustomTextView.class);
    target.autorLabel = Utils.findOptionalViewAsType(source, R.id.autor, "field 'autorLabel'", CustomTextView.class);
    target.contenedorImagen = source.findViewById(R.id.contenedor_imagen_item_nota);
    target.notaAperturaBajada = Utils.findOptionalViewAsType(source, R.id.nota_apertura_bajada, "field 'notaAperturaBajada'", CustomTextView.class);
    // notaAnexoWebView and contenedorTextos both being non-null is one of the conditions for the
    // annex path in renderizarNota.
    target.notaAnexoWebView = Utils.findOptionalViewAsType(source, R.id.nota_anexo, "field 'notaAnexoWebView'", WebView.class);
    target.contenedorTextos = Utils.findOptionalViewAsType(source, R.id.portada_nota_base_al_100_contenedor_textos, "field 'contenedorTextos'", LinearLayout.class);
    target.contenedorDeTableros = source.findViewById(R.id.contenedor_tableros);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotaBaseUnica target = this.target;
    // Clearing target first makes a second call throw; the fields are then nulled so the holder
    // drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.imagen = null;
    target.tema = null;
    target.autorLabel = null;
    target.contenedorImagen = null;
    target.notaAperturaBajada = null;
    target.notaAnexoWebView = null;
    target.contenedorTextos = null;
    target.contenedorDeTableros = null;
  }
}
