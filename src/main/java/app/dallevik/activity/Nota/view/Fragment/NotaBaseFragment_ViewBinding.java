/*
 * Binds the five view fields shared by note fragments in NotaBaseFragment, and clears them again
 * in unbind. Subclass bindings call this constructor before binding their own fields and call
 * unbind after clearing them; a second unbind throws IllegalStateException.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotaBaseFragment_ViewBinding implements Unbinder
{
    public NotaBaseFragment target;

    @UiThread public NotaBaseFragment_ViewBinding(NotaBaseFragment target, View source)
    {
        this.target = target;

        // Plain View fields use findViewById; typed fields use findOptionalViewAsType, so any id
        // missing from the layout leaves its field null.
        target.notaContenedorAudioNews = source.findViewById(R.id.nota_contenedor_audio_news);
        target.notaAudioNewsImagen = Utils.findOptionalViewAsType(source, R.id.nota_audionews_image_view, "field 'notaAudioNewsImagen'", ImageView.class);
        target.notaContenedorComentariosLF = source.findViewById(R.id.nota_comentarios_lf);
        target.linearTagsRelacionados = Utils.findOptionalViewAsType(source, R.id.contenedorCajaTemasEnEstaNota, "field 'linearTagsRelacionados'", LinearLayout.class);
        target.notaContenidoCalificacion = Utils.findOptionalViewAsType(source, R.id.nota_contenido_calificacion, "field 'notaContenidoCalificacion'", ImageView.class);
    }

    @CallSuper @Override public void unbind()
    {
        NotaBaseFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.notaContenedorAudioNews = null;
        target.notaAudioNewsImagen = null;
        target.notaContenedorComentariosLF = null;
        target.linearTagsRelacionados = null;
        target.notaContenidoCalificacion = null;
    }
}
