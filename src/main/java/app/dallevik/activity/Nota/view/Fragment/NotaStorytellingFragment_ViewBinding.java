/*
 * Butter Knife-style binder that connects the storytelling note fragment to its inflated layout.
 * The constructor first lets the base binding attach the shared views. It then looks up each view
 * this fragment needs by resource id and writes it into the fragment's fields. It also wires the
 * back-button container to call btn_back_pressed. unbind() reverses this: it nulls those fields,
 * detaches the click listener and then clears the base bindings, so it must be called once, after
 * the constructor.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.PredicateLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class NotaStorytellingFragment_ViewBinding extends NotaBaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind(), which sets it to null. A second unbind() detects
   * this and throws.
   */
  public NotaStorytellingFragment target;

  /**
   * Kept only so unbind() can remove the click listener it set on this view.
   */
  public View viewBackButton;

  @UiThread
  public NotaStorytellingFragment_ViewBinding(final NotaStorytellingFragment target, View source) {
    // The parent binding runs first, so the base fragment's views are bound before this subclass
    // adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the layout or the view has the wrong type. A layout that lacks any of these views therefore
    // fails here rather than later with a null field.
    target.scrollViewNota = Utils.findRequiredViewAsType(source, R.id.scroll_view_nota, "field 'scrollViewNota'", CustomScrollViewExt.class);
    target.scrollViewArrow = Utils.findRequiredView(source, R.id.scrollArow, "field 'scrollViewArrow'");
    target.notaAperturaImagenDestacada = Utils.findRequiredViewAsType(source, R.id.nota_apertura_imagen_destacada, "field 'notaAperturaImagenDestacada'", SimpleDraweeView.class);
    target.notaAperturaTitulo = Utils.findRequiredViewAsType(source, R.id.nota_apertura_titulo, "field 'notaAperturaTitulo'", CustomTextView.class);
    target.notaAperturaModificadorTemplate = Utils.findRequiredViewAsType(source, R.id.nota_apertura_modificador_template, "field 'notaAperturaModificadorTemplate'", ImageView.class);
    target.notaAperturaTemaDestacado = Utils.findRequiredViewAsType(source, R.id.nota_apertura_tema_destacado, "field 'notaAperturaTemaDestacado'", CustomTextView.class);
    target.fechaDePublicacion = Utils.findRequiredViewAsType(source, R.id.nota_apertura_fecha_publicacion, "field 'fechaDePublicacion'", CustomTextView.class);
    target.contenedorNotaContenido = Utils.findRequiredViewAsType(source, R.id.contenedor_de_contenidos, "field 'contenedorNotaContenido'", ViewGroup.class);
    target.notaAperturaContenedorAutores = Utils.findRequiredViewAsType(source, R.id.nota_apertura_contenedor_autores, "field 'notaAperturaContenedorAutores'", PredicateLayout.class);
    target.progressBarContenido = Utils.findRequiredView(source, R.id.progressBar_contenido, "field 'progressBarContenido'");
    target.recyclerNotasSugeridas = Utils.findRequiredViewAsType(source, R.id.recycler_notas_sugeridas, "field 'recyclerNotasSugeridas'", RecyclerView.class);
    target.progressBarNotasSugeridas = Utils.findRequiredView(source, R.id.progressBar_notas_sugeridas, "field 'progressBarNotasSugeridas'");
    target.banner_top = Utils.findRequiredView(source, R.id.publicidad_top_story, "field 'banner_top'");
    View view = Utils.findRequiredView(source, R.id.nota_contenedor_back_button, "method 'btn_back_pressed'");
    viewBackButton = view;
    // A debouncing listener suppresses extra clicks that arrive in quick succession, so one tap
    // calls btn_back_pressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_back_pressed();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated call fails fast on the null check.
    NotaStorytellingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollViewNota = null;
    target.scrollViewArrow = null;
    target.notaAperturaImagenDestacada = null;
    target.notaAperturaTitulo = null;
    target.notaAperturaModificadorTemplate = null;
    target.notaAperturaTemaDestacado = null;
    target.fechaDePublicacion = null;
    target.contenedorNotaContenido = null;
    target.notaAperturaContenedorAutores = null;
    target.progressBarContenido = null;
    target.recyclerNotasSugeridas = null;
    target.progressBarNotasSugeridas = null;
    target.banner_top = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the unbound fragment reachable.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;

    // The subclass clears its own fields first and the base class's last, the reverse of the
    // binding order.
    super.unbind();
  }
}
