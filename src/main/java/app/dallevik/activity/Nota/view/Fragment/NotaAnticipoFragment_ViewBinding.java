/*
 * Binds NotaAnticipoFragment's view fields and its back-button click in ButterKnife style. The
 * constructor first lets NotaBaseFragment_ViewBinding fill the inherited fields, then assigns this
 * fragment's fields from the inflated source view and wires the back container to
 * btn_back_pressed. unbind clears the fields, detaches the click listener and then calls
 * super.unbind so the base fields are cleared too. A second unbind throws IllegalStateException.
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

public class NotaAnticipoFragment_ViewBinding extends NotaBaseFragment_ViewBinding
{
    /**
     * Holds the fragment until unbind; null marks bindings as already cleared.
     */
    public NotaAnticipoFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    public View view7f0a04a2;

    @UiThread public NotaAnticipoFragment_ViewBinding(final NotaAnticipoFragment target, View source)
    {
        // Base fields are bound before this class's own fields.
        super(target, source);

        this.target = target;

        // findOptionalViewAsType yields null when the id is not in the layout, which matches the
        // @Nullable fields in the fragment.
        target.notaAperturaTitulo = Utils.findOptionalViewAsType(source, R.id.nota_apertura_titulo, "field 'notaAperturaTitulo'", CustomTextView.class);
        target.notaAperturaModificadorTemplate = Utils.findOptionalViewAsType(source, R.id.nota_apertura_modificador_template, "field 'notaAperturaModificadorTemplate'", ImageView.class);
        target.notaAperturaBajada = Utils.findOptionalViewAsType(source, R.id.nota_apertura_bajada, "field 'notaAperturaBajada'", CustomTextView.class);
        target.notaAperturaContenedorDestacado = Utils.findOptionalViewAsType(source, R.id.nota_apertura_contenedor_destacado, "field 'notaAperturaContenedorDestacado'", ViewGroup.class);
        target.fechaDePublicacion = Utils.findOptionalViewAsType(source, R.id.nota_apertura_fecha_publicacion, "field 'fechaDePublicacion'", CustomTextView.class);
        target.notaAperturaContenedorAutores = Utils.findOptionalViewAsType(source, R.id.nota_apertura_contenedor_autores, "field 'notaAperturaContenedorAutores'", PredicateLayout.class);
        target.contenedorNotaContenido = Utils.findOptionalViewAsType(source, R.id.contenedor_de_contenidos, "field 'contenedorNotaContenido'", ViewGroup.class);
        target.notaNoticiaToolbarCategoria = Utils.findOptionalViewAsType(source, R.id.nota_noticia_toolbar_categoria, "field 'notaNoticiaToolbarCategoria'", CustomTextView.class);
        // Fields typed as plain View are looked up with findViewById and need no cast; a missing
        // id leaves them null.
        target.notaAperturaContenedorTituloYTag = source.findViewById(R.id.nota_apertura_contenedor_titulo_y_tag);
        target.notaNoticiaToolbar = Utils.findOptionalViewAsType(source, R.id.toolbarLayout, "field 'notaNoticiaToolbar'", Toolbar.class);
        target.notaBackButtonImageView = Utils.findOptionalViewAsType(source, R.id.nota_back_button_image_view, "field 'notaBackButtonImageView'", ImageView.class);
        // Same view id as the base class's notaAudioNewsImagen, so both fields point to one
        // ImageView.
        target.notaAudioNewsImageView = Utils.findOptionalViewAsType(source, R.id.nota_audionews_image_view, "field 'notaAudioNewsImageView'", ImageView.class);
        target.contenedorFragment = source.findViewById(R.id.contenedorFragment);
        target.recyclerNotasSugeridas = Utils.findOptionalViewAsType(source, R.id.recycler_notas_sugeridas, "field 'recyclerNotasSugeridas'", RecyclerView.class);
        target.progressBarContenido = source.findViewById(R.id.progressBar_contenido);
        target.scrollViewNota = Utils.findOptionalViewAsType(source, R.id.scroll_view_nota, "field 'scrollViewNota'", CustomScrollViewExt.class);
        target.progressBarNotasSugeridas = source.findViewById(R.id.progressBar_notas_sugeridas);

        View view;
        // Unlike the fields, the back button is required: findRequiredView fails binding when the
        // layout lacks this id.
        view = Utils.findRequiredView(source, R.id.nota_contenedor_back_button, "method 'btn_back_pressed'");
        view7f0a04a2 = view;
        // The debouncing listener filters rapid repeated taps before calling btn_back_pressed on
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.btn_back_pressed();
            }
        });
    }

    @Override public void unbind()
    {
        NotaAnticipoFragment target = this.target;
        // Calling unbind twice throws instead of clearing silently.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.notaAperturaTitulo = null;
        target.notaAperturaModificadorTemplate = null;
        target.notaAperturaBajada = null;
        target.notaAperturaContenedorDestacado = null;
        target.fechaDePublicacion = null;
        target.notaAperturaContenedorAutores = null;
        target.contenedorNotaContenido = null;
        target.notaNoticiaToolbarCategoria = null;
        target.notaAperturaContenedorTituloYTag = null;
        target.notaNoticiaToolbar = null;
        target.notaBackButtonImageView = null;
        target.notaAudioNewsImageView = null;
        target.contenedorFragment = null;
        target.recyclerNotasSugeridas = null;
        target.progressBarContenido = null;
        target.scrollViewNota = null;
        target.progressBarNotasSugeridas = null;

        // Removing the listener releases the anonymous class, which captures the fragment.
        view7f0a04a2.setOnClickListener(null);
        view7f0a04a2 = null;

        // Base fields are cleared last; the base method is @CallSuper.
        super.unbind();
    }
}
