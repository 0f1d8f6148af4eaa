/*
 * Renders a topic header row on the front page as either an image or a bold, underlined title, and
 * both link to the item's tag URL. render resets both views to a default state. setupHeader then
 * picks the image when the item has one and the title otherwise. Clicks reach a link handler
 * through reflection, passing the app field read from the hosting activity, so the row must sit in
 * a BottonNavegationMainActivity for a click to work.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.ImagenesUtilsArc;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Method;
import java.util.List;

public class ViewHolderCabezalTemaPortada extends ViewHolderNotaPortada {
    public Context context;
    @BindView(R.id.tituloSeccion)
    public CustomTextView tituloSeccion;

    @BindView(R.id.tag_imagen)
    public ImageView tag_imagen;
    /**
     * Unlike a static tag, this one is stored per instance and holds Class.toString, which is the
     * word class followed by the full class name.
     */
    public final String LOG_TAG = ViewHolderCabezalTemaPortada.class.toString();

    public ViewHolderCabezalTemaPortada(View itemView) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada portada, int position) {
        // context is refreshed on every render. The click listener later casts it to
        // BottonNavegationMainActivity to read app.
        context = itemView.getContext();

        try {
            // The background and the frame are set on every render before the tag check, so rows
            // without a tag still get them.
            itemView.setBackground(itemView.getResources().getDrawable(R.drawable.fondo_caja_inicio));
            setearRecuadroYMargenes(portada);

            // Default state is title visible and image hidden. Without a tagSeccion the row stays
            // in this state with an empty title and no click listener.
            tituloSeccion.setVisibility(View.VISIBLE);
            tituloSeccion.setText("");
            tituloSeccion.setOnClickListener(null);
            tag_imagen.setVisibility(View.GONE);
            tag_imagen.setOnClickListener(null);

            Tag tagSeccion = portada.getTagSeccion();
            if (tagSeccion != null) {
               setupHeader(portada, tagSeccion);
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    /**
     * Expects a non-null tagSeccion, which render ensures. The listener captures tagSeccion, so
     * each render builds a listener for the current item's URL.
     */
    public void setupHeader(ItemPortada portada, Tag tagSeccion) {

        View.OnClickListener ONCLLICK_TAG_IMAGEN = v -> {
            try {
                // The handler is found by class name only when a click happens, so renaming or
                // moving that class breaks clicks without any build error. The Throwable catch
                // only prints the stack trace.
                Class<?> c = Class.forName("app.dallevik.nota.contenidos.utils.BaseUtils");
                Method m = c.getMethod("manejarLink", String.class, DalleVikApplication.class, String.class);
                // The call is static, so the receiver is null, and the third argument is the
                // literal Interna.
                m.invoke(null, tagSeccion.getUrl(), ((BottonNavegationMainActivity)context).app, "Interna");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        };

        Imagen img_tag = portada.getImage();

        // Exactly one view is visible: the image when getImage returns non-null, and the title
        // otherwise.
        tituloSeccion.setVisibility(img_tag == null ? View.VISIBLE : View.GONE);
        tag_imagen.setVisibility(img_tag != null ? View.VISIBLE : View.GONE);

        if(img_tag != null) {
            try {
                ((SimpleDraweeView) tag_imagen)
                        .setImageURI(ImagenesUtilsArc.obtenerURLOptima(context, img_tag));
            } catch (Throwable e) {
                tituloSeccion.setVisibility(View.VISIBLE);
                tituloSeccion.setText(Html.fromHtml("<b><u>" + tagSeccion.getValor() + "</u></b>"));
                e.printStackTrace();
            }
            tag_imagen.setOnClickListener(ONCLLICK_TAG_IMAGEN);
        } else {
            tituloSeccion.setText(Html.fromHtml("<b><u>" + tagSeccion.getValor() + "</u></b>"));
            tituloSeccion.setOnClickListener(ONCLLICK_TAG_IMAGEN);
        }
    }

    /**
     * Left empty because this header keeps no note ids.
     */
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }
}
