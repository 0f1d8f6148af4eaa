/*
 * Draws a horizontal line under each list row. The constructor converts the stroke and the padding
 * from dp to pixels. The stroke width is both the space reserved below each row in getItemOffsets
 * and the line thickness in onDraw. The padding shortens the line at both ends.
 */
package app.dallevik.activity.adapters.recyclers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    public final Paint mPaint = new Paint();
    /**
     * Inset in pixels, after dp conversion, cut from each end of the line.
     */
    public final int padding;

    public SeparatorDecoration(Context context, int color, float stroke, int padding)  {
        mPaint.setColor(color);
        // Converts dp to pixels: a stroke of 1 on a density-2 screen gives 2 px.
        float thickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, stroke, context.getResources().getDisplayMetrics());
        // The cast truncates, so 7.5 px becomes 7.
        this.padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        padding,
                        context.getResources().getDisplayMetrics());
        mPaint.setStrokeWidth(thickness);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params.getViewAdapterPosition() < state.getItemCount()) {
            // Reserves space below the row equal to the stroke width, truncated to whole pixels.
            outRect.set(0, 0, 0, (int)mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Half the stroke, so a line centred at bottom + offset fills the reserved gap: a 4 px
        // stroke is drawn at bottom + 2 and covers bottom to bottom + 4.
        int offset = (int) (mPaint.getStrokeWidth() / 2);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (params.getViewAdapterPosition() < state.getItemCount()) {
                canvas.drawLine(view.getLeft() + padding, view.getBottom() + offset,
                        view.getRight() - padding, view.getBottom() + offset,
                        mPaint);
            }
        }
    }
}
