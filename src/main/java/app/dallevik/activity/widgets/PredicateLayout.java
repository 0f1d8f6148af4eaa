/*
 * Flow layout. onMeasure and onLayout run the same left-to-right wrap over the visible children:
 * the first finds the group's size, the second places each child at its measured size. Both must
 * keep the same wrap rule, or children will be placed outside the measured area.
 */
package app.dallevik.activity.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ubica sus hijos uno al lado del otro, en el orden en que se agregan, y pasa a la línea siguiente
 * cuando el próximo no entra en el ancho disponible. Cada línea es tan alta como su hijo más alto.
 */
public class PredicateLayout extends ViewGroup {

    public PredicateLayout(Context context) {
        super(context);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int anchoMaximo = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so all children stay on one line.
        boolean sinLimite = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int altoLinea = 0;
        int anchoUsado = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            // GONE children take no space and do not affect line breaks.
            if (hijo.getVisibility() == GONE) {
                continue;
            }
            measureChild(hijo, widthMeasureSpec, heightMeasureSpec);
            int ancho = hijo.getMeasuredWidth();
            // Wrapping needs x > 0, so a child wider than the limit still sits alone on its line.
            // For example, with a limit of 100 and widths 60 and 50, the second child would reach
            // 110, so it starts the next line at the first line's height.
            if (!sinLimite && x > 0 && x + ancho > anchoMaximo) {
                x = 0;
                y += altoLinea;
                altoLinea = 0;
            }
            x += ancho;
            altoLinea = Math.max(altoLinea, hijo.getMeasuredHeight());
            anchoUsado = Math.max(anchoUsado, x);
        }
        // resolveSize keeps this size within an AT_MOST limit or replaces it with an EXACTLY size.
        int ancho = anchoUsado + getPaddingLeft() + getPaddingRight();
        int alto = y + altoLinea + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(ancho, widthMeasureSpec), resolveSize(alto, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Unlike onMeasure, positions here include the left padding, so the right limit subtracts
        // only the right padding; the usable width is the same.
        int anchoMaximo = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int altoLinea = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) {
                continue;
            }
            int ancho = hijo.getMeasuredWidth();
            int alto = hijo.getMeasuredHeight();
            // A line only breaks when the current child is not already first on its line, matching
            // the x > 0 rule in onMeasure.
            if (x > getPaddingLeft() && x + ancho > anchoMaximo) {
                x = getPaddingLeft();
                y += altoLinea;
                altoLinea = 0;
            }
            hijo.layout(x, y, x + ancho, y + alto);
            x += ancho;
            altoLinea = Math.max(altoLinea, alto);
        }
    }
}
