/*
 * Tutorial pager that shows one drawable resource per page. Each page is a new centered ImageView
 * added to the container, and it is removed again when the pager destroys it.
 */
package app.dallevik.activity.adapters.viewpagers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {

    public List<Integer> imagenes;

    /**
     * One LayoutParams instance, built once in the constructor, is shared by every page's
     * ImageView.
     */
    public LinearLayout.LayoutParams params;
    public Context contexto;

    public TutorialPagerAdapter(Context context, List<Integer> imagenes) {
        this.contexto = context;
        this.imagenes = imagenes;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Unlike the gallery adapter there is no null check, so the list passed to the constructor
        // must not be null.
        return imagenes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(contexto);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(params);
        imageView.setImageResource(imagenes.get(position));

        // The view is inserted at index 0 of the container rather than appended.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
