/*
 * Linear layout manager whose smooth scroll moves at a speed set so that an estimated distance
 * takes duracion milliseconds. smoothScrollToPosition estimates that distance from the row height
 * and hands it to an inner LinearSmoothScroller, which turns it into a time and a speed.
 * setExtraLayoutSpace replaces the default extra layout space when it is positive.
 */
package app.dallevik.activity.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager cuyo smooth scroll dura lo mismo, en milisegundos, sea cual sea la distancia,
 * y que prepara fuera de pantalla el espacio extra indicado.
 */
public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds the scroll takes to cover the estimated distance.
     */
    private final int duracion;
    /**
     * Pixels laid out beyond each edge; 0 or less keeps the default from LinearLayoutManager.
     */
    private int extraLayoutSpace;

    public ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int duracion) {
        super(context, orientation, reverseLayout);
        this.duracion = duracion;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = this.extraLayoutSpace;
            extraLayoutSpace[1] = this.extraLayoutSpace;
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int primera = findFirstVisibleItemPosition();
        // The first child's height stands for every row; with no children it is 0.
        int alto = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // Example: first visible 2, target 12, rows of 300 px give 3000 px. The floor of 1 keeps
        // the divisors below nonzero when the target is already first or the rows have no height.
        final int distancia = Math.max(1, Math.abs(primera - position) * alto);
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Time grows with dx up to distancia. With duracion 500 and distancia 3000, a dx
                // of 1500 gives 250 ms and any dx of 3000 or more gives 500. The long cast keeps
                // duracion times dx from overflowing.
                return (int) ((long) duracion * Math.min(Math.abs(dx), distancia) / distancia);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, e.g. 500 / 3000 is about 0.167.
                return (float) duracion / distancia;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
