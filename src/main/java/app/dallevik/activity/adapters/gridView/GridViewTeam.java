/*
 * A GridView that, when its layout height is WRAP_CONTENT, measures every row instead of being
 * capped by its parent's height. Any other height spec is passed through unchanged.
 */
package app.dallevik.activity.adapters.gridView;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridViewTeam extends GridView {

    public GridViewTeam(Context context) {
        super(context);
    }

    public GridViewTeam(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewTeam(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This four-argument form calls the GridView constructor that exists only from API 21.
     */
    @TargetApi(21)
    public GridViewTeam(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        // Requires layout params to be set, so the view must already be attached to a parent when
        // it is measured.
        if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            // The largest size a MeasureSpec can carry, used with AT_MOST so the grid grows to fit
            // its content.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
