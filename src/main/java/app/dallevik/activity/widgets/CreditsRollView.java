/*
 * Draws the TextView's laid-out text itself, tilted back by a fixed rotation around the X axis.
 * The text is moved up by scrollPosition times the view height plus the text height.
 * setScrollPosition stores the position and asks for a redraw.
 */
package app.dallevik.activity.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Texto de créditos que se aleja inclinado hacia el fondo. La posición 0 deja el texto debajo de
 * la vista y la 1 lo deja por encima, ya recorrido.
 */
public class CreditsRollView extends AppCompatTextView {

    private static final float INCLINACION = 30f;

    private final Camera camara = new Camera();
    private final Matrix perspectiva = new Matrix();
    private float scrollPosition;

    public CreditsRollView(Context context) {
        super(context);
    }

    public CreditsRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollPosition(float scrollPosition) {
        this.scrollPosition = scrollPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout texto = getLayout();
        if (texto == null) {
            return;
        }
        // Full travel: at 0 the top of the text sits at the bottom edge, and at 1 it has moved up
        // by the view height plus the text height, so its bottom reaches the top edge.
        float recorrido = getHeight() + texto.getHeight();
        camara.save();
        camara.rotateX(INCLINACION);
        camara.getMatrix(perspectiva);
        camara.restore();
        // The pre and post translations make the tilt pivot on the bottom center of the view
        // instead of the canvas origin.
        perspectiva.preTranslate(-getWidth() / 2f, -getHeight());
        perspectiva.postTranslate(getWidth() / 2f, getHeight());

        // The saved count restores the canvas exactly once the tilted text has been drawn.
        int guardado = canvas.save();
        canvas.concat(perspectiva);
        canvas.translate(getPaddingLeft(), getHeight() - scrollPosition * recorrido);
        getPaint().setColor(getCurrentTextColor());
        texto.draw(canvas);
        canvas.restoreToCount(guardado);
    }
}
