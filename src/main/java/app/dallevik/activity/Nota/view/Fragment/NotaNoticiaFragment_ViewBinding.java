/*
 * Looks up 28 views in NotaNoticiaFragment's inflated layout and stores them in its fields, after
 * NotaBaseFragment_ViewBinding has done the same for its own fields. It then attaches a debounced
 * click listener to the back-button container, which calls btn_back_pressed. Because binding
 * happens in the constructor, the fragment's fields are usable as soon as this object exists, and
 * they stay usable until unbind runs. unbind nulls the same 28 fields, detaches the listener and
 * only then hands over to the base unbind; it may be called only once.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CustomScrollViewExt;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.PredicateLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class NotaNoticiaFragment_ViewBinding extends NotaBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public NotaNoticiaFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed on the back-button container.
   */
  public View view7f0a04a2;

  /**
   * Must run on the main thread because it reads views and sets listeners on them.
   */
  @UiThread
  public NotaNoticiaFragment_ViewBinding(NotaNoticiaFragment target, View source) {
    // The base binding runs first, so any fields and listeners it declares are ready before these
    // are bound.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or if the view
    // found cannot be cast to the given class. The quoted text names the field in that error
    // message.
    target.notaAperturaTitulo = Utils.findRequiredViewAsType(source, R.id.nota_apertura_titulo, "field 'notaAperturaTitulo'", CustomTextView.class);
    target.notaAperturaModificadorTemplate = Utils.findRequiredViewAsType(source, R.id.nota_apertura_modificador_template, "field 'notaAperturaModificadorTemplate'", ImageView.class);
    target.notaAperturaTemaDestacado = Utils.findRequiredViewAsType(source, R.id.nota_apertura_tema_destacado, "field 'notaAperturaTemaDestacado'", CustomTextView.class);
    target.notaAperturaBajada = Utils.findRequiredViewAsType(source, R.id.nota_apertura_bajada, "field 'notaAperturaBajada'", CustomTextView.class);
    target.notaAperturaTemaEspacioPatrocinado = Utils.findRequiredViewAsType(source, R.id.nota_apertura_tema_espacio_patrocinado, "field 'notaAperturaTemaEspacioPatrocinado'", CustomTextView.class);
    target.notaAperturaTemaContentLab = Utils.findRequiredViewAsType(source, R.id.nota_apertura_tema_content_lab, "field 'notaAperturaTemaContentLab'", CustomTextView.class);
    // Plain findRequiredView returns an untyped View, so these fields need only View-level access.
    target.notaAperturaTemaContentLabLI = Utils.findRequiredView(source, R.id.nota_apertura_tema_content_lab_li, "field 'notaAperturaTemaContentLabLI'");
    target.contenedorContentLab = Utils.findRequiredView(source, R.id.contenedor_content_lab, "field 'contenedorContentLab'");
    target.notaAperturaImagenAutorOpinion = Utils.findRequiredViewAsType(source, R.id.nota_apertura_imagen_autor_opinion, "field 'notaAperturaImagenAutorOpinion'", SimpleDraweeView.class);
    target.notaAperturaImagenNombreAutorOpinion = Utils.findRequiredViewAsType(source, R.id.nota_apertura_nombre_autor_opinion, "field 'notaAperturaImagenNombreAutorOpinion'", CustomTextView.class);
    target.notaAperturaContenedorDestacado = Utils.findRequiredViewAsType(source, R.id.nota_apertura_contenedor_destacado, "field 'notaAperturaContenedorDestacado'", ViewGroup.class);
    target.contenedorNotaComentariosLf = Utils.findRequiredView(source, R.id.nota_comentarios_lf, "field 'contenedorNotaComentariosLf'");
    target.fechaDePublicacion = Utils.findRequiredViewAsType(source, R.id.nota_apertura_fecha_publicacion, "field 'fechaDePublicacion'", CustomTextView.class);
    target.notaAperturaContenedorAutorOpinion = Utils.findRequiredView(source, R.id.nota_apertura_contenedor_autor_opinion, "field 'notaAperturaContenedorAutorOpinion'");
    target.notaAperturaContenedorAutores = Utils.findRequiredViewAsType(source, R.id.nota_apertura_contenedor_autores, "field 'notaAperturaContenedorAutores'", PredicateLayout.class);
    target.contenedorNotaContenido = Utils.findRequiredViewAsType(source, R.id.contenedor_de_contenidos, "field 'contenedorNotaContenido'", ViewGroup.class);
    target.notaNoticiaToolbarCategoria = Utils.findRequiredViewAsType(source, R.id.nota_noticia_toolbar_categoria, "field 'notaNoticiaToolbarCategoria'", CustomTextView.class);
    target.notaAperturaImagenNombreAutorOpinionPara = Utils.findRequiredViewAsType(source, R.id.nota_apertura_imagen_nombre_autor_opinion_para, "field 'notaAperturaImagenNombreAutorOpinionPara'", CustomTextView.class);
    target.notaAperturaContenedorTituloYTag = Utils.findRequiredView(source, R.id.nota_apertura_contenedor_titulo_y_tag, "field 'notaAperturaContenedorTituloYTag'");
    // The view with id R.id.toolbarLayout must be a Toolbar here, whereas
    // NotaHTMLLibreFragment_ViewBinding binds the same id as a plain View.
    target.notaNoticiaToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'notaNoticiaToolbar'", Toolbar.class);
    target.notaBackButtonImageView = Utils.findRequiredViewAsType(source, R.id.nota_back_button_image_view, "field 'notaBackButtonImageView'", ImageView.class);
    target.notaAudioNewsImageView = Utils.findRequiredViewAsType(source, R.id.nota_audionews_image_view, "field 'notaAudioNewsImageView'", ImageView.class);
    target.contenedorFragment = Utils.findRequiredView(source, R.id.contenedorFragment, "field 'contenedorFragment'");
    target.recyclerNotasSugeridas = Utils.findRequiredViewAsType(source, R.id.recycler_notas_sugeridas, "field 'recyclerNotasSugeridas'", RecyclerView.class);
    target.progressBarContenido = Utils.findRequiredView(source, R.id.progressBar_contenido, "field 'progressBarContenido'");
    target.scrollViewNota = Utils.findRequiredViewAsType(source, R.id.scroll_view_nota, "field 'scrollViewNota'", CustomScrollViewExt.class);
    target.progressBarNotasSugeridas = Utils.findRequiredView(source, R.id.progressBar_notas_sugeridas, "field 'progressBarNotasSugeridas'");
    target.banner_top = Utils.findRequiredView(source, R.id.publicidad_top_noticia, "field 'banner_top'");
    // The quoted text names the method the listener will call, and it appears in the error if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.nota_contenedor_back_button, "method 'btn_back_pressed'");
    view7f0a04a2 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a rapid double tap calls btn_back_pressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the target captured from the constructor parameter, not the this.target field.
        target.btn_back_pressed();
      }
    });
  }

  @Override
  public void unbind() {
    NotaNoticiaFragment target = this.target;
    // Fails on a second unbind, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later step in unbind
    // throws.
    this.target = null;

    // Drops the fragment's references to these views, so its fields no longer hold them once the
    // view hierarchy is gone.
    target.notaAperturaTitulo = null;
    target.notaAperturaModificadorTemplate = null;
    target.notaAperturaTemaDestacado = null;
    target.notaAperturaBajada = null;
    target.notaAperturaTemaEspacioPatrocinado = null;
    target.notaAperturaTemaContentLab = null;
    target.notaAperturaTemaContentLabLI = null;
    target.contenedorContentLab = null;
    target.notaAperturaImagenAutorOpinion = null;
    target.notaAperturaImagenNombreAutorOpinion = null;
    target.notaAperturaContenedorDestacado = null;
    target.contenedorNotaComentariosLf = null;
    target.fechaDePublicacion = null;
    target.notaAperturaContenedorAutorOpinion = null;
    target.notaAperturaContenedorAutores = null;
    target.contenedorNotaContenido = null;
    target.notaNoticiaToolbarCategoria = null;
    target.notaAperturaImagenNombreAutorOpinionPara = null;
    target.notaAperturaContenedorTituloYTag = null;
    target.notaNoticiaToolbar = null;
    target.notaBackButtonImageView = null;
    target.notaAudioNewsImageView = null;
    target.contenedorFragment = null;
    target.recyclerNotasSugeridas = null;
    target.progressBarContenido = null;
    target.scrollViewNota = null;
    target.progressBarNotasSugeridas = null;
    target.banner_top = null;

    // Removing the listener also drops the anonymous listener's reference to target.
    view7f0a04a2.setOnClickListener(null);
    view7f0a04a2 = null;

    // The base unbind runs last and clears the fields bound by the parent binding.
    super.unbind();
  }
}
