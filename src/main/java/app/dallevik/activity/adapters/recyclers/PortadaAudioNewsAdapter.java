/*
 * Pages through audio news notes in a ViewPager, one cover image per Nota. instantiateItem
 * inflates a page and shows the note's image URL, or a placeholder drawable when validarString
 * rejects that URL. It adds the page to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. The page count is the
 * list size.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.R;
import app.dallevik.activity.util.BaseUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * Muestra la lista de audio news en portada <br>
 */
public class PortadaAudioNewsAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<Nota> listaAudioNews;

    public PortadaAudioNewsAdapter(Context context, ArrayList<Nota> listaAudioNews) {
        this.context = context;
        this.listaAudioNews = listaAudioNews;
    }

    @Override
    public boolean isViewFromObject(View view, @Nonnull Object object) {
        return view == object;
    }

    @Nonnull
    @Override
    public Object instantiateItem(@Nonnull ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
        try {
            LinearLayout linearLayout = view.findViewById(R.id.linMain);
            SimpleDraweeView imageView = view.findViewById(R.id.imageCover);
            linearLayout.setTag(position);
            linearLayout.setVisibility(View.VISIBLE);

            if (BaseUtils.validarString(listaAudioNews.get(position).getUrlImagen())) {
                imageView.setImageURI(listaAudioNews.get(position).getUrlImagen());
            } else {
                imageView.setImageResource(R.drawable.place_holder_una_nota);
            }

            // Inside the try block: if any earlier step throws, the view is returned without being
            // added to the container.
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @Nonnull Object object) {
        // The cast works because instantiateItem returned the view itself as the page key.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return listaAudioNews.size();
    }


}
