/*
 * Fills and clears the ButterKnife-bound views of ViewHolderNotaTemaBaseAl50. The ButterKnife.bind
 * call in ViewHolderNotaPortada's constructor reaches this constructor, and unbind sets the same
 * fields back to null. Seven views are looked up as required, which throws an exception naming the
 * field when a view is missing or of the wrong type. The three board views use plain findViewById
 * and may stay null.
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

public class ViewHolderNotaTemaBaseAl50_ViewBinding implements Unbinder {

    public ViewHolderNotaTemaBaseAl50 target;

    @UiThread
    public ViewHolderNotaTemaBaseAl50_ViewBinding(ViewHolderNotaTemaBaseAl50 target, View view) {
        this.target = target;

        target.contenedorItemNota         = Utils.findRequiredView(view, R.id.nota_acu_relative_layout,     "field 'contenedorItemNota'");
        target.contenedorNotaBloqueTemas  = Utils.findRequiredView(view, R.id.contenedor_nota_bloque_tema,  "field 'contenedorNotaBloqueTemas'");
        target.titulo                     = Utils.findRequiredViewAsType(view, R.id.titulo,                         "field 'titulo'",            CustomTextView.class);
        target.imagen                     = Utils.findRequiredViewAsType(view, R.id.nota_acu_imagen,                "field 'imagen'",            SimpleDraweeView.class);
        target.autorLabel                 = Utils.findRequiredViewAsType(view, R.id.autor,                          "field 'autorLabel'",        CustomTextView.class);
        target.tema                       = Utils.findRequiredViewAsType(view, R.id.volanta,                        "field 'tema'",              CustomTextView.class);
        target.contenedorImagen           = Utils.findRequiredView(view, R.id.contenedor_imagen_item_nota,  "field 'contenedorImagen'");

        // These three back the @Nullable fields. Layouts without boards leave them null, and the
        // holder null-checks contenedorDeTableros before drawing any board.
        target.contenedorDeTableros       = view.findViewById(R.id.contenedor_tableros);
        target.tableroDeTenis             = view.findViewById(R.id.tablero_tenis);
        target.tableroDeFutbol            = view.findViewById(R.id.tablero_futbol);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind fails with IllegalStateException
        // instead of clearing twice.
        ViewHolderNotaTemaBaseAl50 target = this.target; if (target == null) {throw new IllegalStateException("Bindings already cleared.");} this.target = null;

        target.contenedorItemNota           = null;
        target.contenedorNotaBloqueTemas    = null;
        target.titulo                       = null;
        target.imagen                       = null;
        target.autorLabel                   = null;
        target.tema                         = null;
        target.contenedorImagen             = null;
        target.contenedorDeTableros         = null;
        target.tableroDeTenis               = null;
        target.tableroDeFutbol              = null;
    }
}
