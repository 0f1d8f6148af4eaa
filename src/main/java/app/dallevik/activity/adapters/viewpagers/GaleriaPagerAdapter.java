/*
 * Gallery pager that shows each Imagen as a Fresco image sized to the device, with a "Foto n de m"
 * caption. It has two modes: full-screen (galeriaAl100), where pages fill the width on a black
 * background; and inline, where pages are narrower and padded and tapping one opens
 * GaleriaActivity with the whole list. Views are inflated per page in instantiateItem and removed
 * in destroyItem.
 */
package app.dallevik.activity.adapters.viewpagers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.GaleriaActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.nota.contenidos.model.Constante;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class GaleriaPagerAdapter extends PagerAdapter {

    public static final String LOG_TAG = "GaleriaPagerAdapter";

    public Context contexto;
    public FirebaseCrashlytics crashlytics;

    public List<Imagen> imagenes;
    public boolean galeriaAl100;

    public GaleriaPagerAdapter(Context context, List<Imagen> imagenes,boolean galeriaAl100) {
        crashlytics = FirebaseCrashlytics.getInstance();
        contexto = context;
        // The images are copied into a list the adapter owns, so later changes to the caller's
        // list do not change the page count. A null list throws here.
        this.imagenes = new ArrayList<>();
        this.imagenes.addAll(imagenes);
        this.galeriaAl100 = galeriaAl100;
    }

    @Override
    public float getPageWidth(int position) {
        // In inline mode every page except the last is 0.9 of the width, so the next image peeks
        // in. With 3 images, pages 0 and 1 get 0.9 and page 2 gets 1.
        if (position == getCount()-1) {
            return 1f;
        } else {
            if (galeriaAl100)
                return 1f;
            else
                return 0.9f;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (imagenes != null && !imagenes.isEmpty())
            return imagenes.size();
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(this.contexto);
        // The layout is chosen by mode. The cast assumes both layouts have a RelativeLayout root.
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(this.galeriaAl100 ? R.layout.galeria_item_imagen_al_100 : R.layout.galeria_item_imagen_en_nota, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.imagenGaleria);

        if (!galeriaAl100)
            itemView.setPadding(BaseUtils.dpToPx(16), 0, 0, BaseUtils.dpToPx(16));
        else
            draweeView.setBackgroundColor(Color.BLACK);


        String urlImagen = ImagenesUtil.obtenerUrlImagenGaleria(imagenes.get(position));
        // The gallery URL is expanded into a full URL for the width that ImagenesUtil picks for
        // this context, and the view is then forced to a 16:9 ratio.
        urlImagen = ImagenesUtil.obtenerURLCompletaImagen(urlImagen, ImagenesUtil.obtenerAnchoOptimo(contexto));
        draweeView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
        draweeView.setImageURI(urlImagen);


        dibujarEpigrafe(position, itemView);

        // Only inline pages react to taps. Full-screen pages have no click listener, so a
        // full-screen gallery cannot reopen itself.
        if (!galeriaAl100) {
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure to launch the full-screen gallery is logged locally, sent to
                    // analytics and added to the Crashlytics log instead of crashing the tap
                    // handler.
                    try {
                        mostrarGaleriaEnFullScrenn(imagenes, imagenes.get(position));
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, e.toString());
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "instantiateItem() " + e.toString());
                        crashlytics.log(e.toString());
                    }
                }
            });
        }
        container.addView(itemView);

        return itemView;
    }

    private void dibujarEpigrafe(int position, RelativeLayout itemView) {
        TextView texto = (TextView) itemView.findViewById(R.id.epigrafeGaleria);
        String epigrafeAutor = imagenes.get(position).getEpigrafeYAutor();

        // With several images the caption is prefixed in bold with the position. For 3 images at
        // position 1, the caption reads "Foto 2 de 3" followed by the caption text, if any. A
        // single image shows no counter, and its caption view is hidden when the text is null or
        // empty.
        if (getCount() > 1) {
            texto.setText(epigrafeAutor != null && !epigrafeAutor.equals("") ? Html.fromHtml("<b>Foto " + (position + 1) + " de " + getCount() + "</b> " + epigrafeAutor) : Html.fromHtml("<b>Foto " + (position + 1) + " de " + getCount() + "</b> "));
        } else {
            if (epigrafeAutor == null || epigrafeAutor.equals(""))
                texto.setVisibility(View.GONE);
            else
                texto.setText(epigrafeAutor);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void mostrarGaleriaEnFullScrenn(List<Imagen> imagenesList, Imagen imagen) {
        if (contexto != null) {
            Intent intent = new Intent(contexto, GaleriaActivity.class);
            intent.putExtra("imagen", imagen);
            intent.putExtra("es_galeria", true);
            // The full list is passed as an array together with the tapped image, so
            // GaleriaActivity gets both the whole gallery and the starting item.
            intent.putExtra("imagen_list", imagenesList.toArray(new Imagen[imagenesList.size()]));
            contexto.startActivity(intent);
        }
    }
}
