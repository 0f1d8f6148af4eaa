/*
 * Keeps a scale and an x/y offset that two gesture detectors update: a pinch detector, and a
 * detector for scrolls and double taps. onTouchEvent feeds every touch event to both. Every change
 * goes through aplicar, which clamps the offset, rebuilds the matrix and requests a redraw. onDraw
 * applies that matrix to the canvas around the normal drawee drawing. While zoomed in, the view
 * asks its parent not to intercept touches, so panning stays with the image.
 */
package app.dallevik.activity.widgets.ZoomableDraweeView.zoomable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Imagen de Fresco que se amplía con el gesto de pellizco, hasta cuatro veces, y que ampliada se
 * desplaza con el dedo sin salirse de sus bordes. Un doble toque vuelve al tamaño original.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float ESCALA_MAXIMA = 4f;

    /**
     * Scale followed by translation, rebuilt from escala and the two offsets on every aplicar
     * call.
     */
    private final Matrix transformacion = new Matrix();
    /**
     * Always between 1 and ESCALA_MAXIMA, because onScale clamps it and onDoubleTap resets it to
     * 1.
     */
    private float escala = 1f;
    /**
     * Screen-pixel offset of the image's left edge; aplicar keeps it at 0 or below.
     */
    private float desplazamientoX;
    private float desplazamientoY;
    private ScaleGestureDetector detectorDeEscala;
    private GestureDetector detectorDeGestos;

    public ZoomableDraweeView(Context context) {
        super(context);
        inicializar(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar(context);
    }

    private void inicializar(Context context) {
        detectorDeEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the scale to 1..4. factor is the step actually applied, so at either
                // limit the factor is 1 and the offset does not drift.
                float nuevaEscala = Math.max(1f, Math.min(ESCALA_MAXIMA, escala * detector.getScaleFactor()));
                float factor = nuevaEscala / escala;
                // Keeps the image point under the fingers fixed. At scale 1, offset 0, focus x
                // 100, pinching to 2 gives an offset of 100 - 100*2 = -100, and image point 100 is
                // drawn at 2*100 - 100 = 100.
                desplazamientoX = detector.getFocusX() - (detector.getFocusX() - desplazamientoX) * factor;
                desplazamientoY = detector.getFocusY() - (detector.getFocusY() - desplazamientoY) * factor;
                escala = nuevaEscala;
                aplicar();
                return true;
            }
        });
        detectorDeGestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanciaX, float distanciaY) {
                desplazamientoX -= distanciaX;
                desplazamientoY -= distanciaY;
                aplicar();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                escala = 1f;
                desplazamientoX = 0;
                desplazamientoY = 0;
                aplicar();
                return true;
            }
        });
    }

    /**
     * Limita el desplazamiento para que la imagen ampliada siempre cubra la vista.
     */
    private void aplicar() {
        // Allows offsets from width*(1-scale) up to 0. For a 1000 px width at scale 2 that range
        // is -1000 to 0, so no edge comes inside the view. At scale 1 the range is just 0, so
        // panning does nothing.
        desplazamientoX = Math.min(0, Math.max(getWidth() * (1 - escala), desplazamientoX));
        desplazamientoY = Math.min(0, Math.max(getHeight() * (1 - escala), desplazamientoY));
        transformacion.setScale(escala, escala);
        transformacion.postTranslate(desplazamientoX, desplazamientoY);
        if (getParent() != null) {
            // Releases the parent again once the scale is back to 1, so the parent can scroll or
            // swipe as usual.
            getParent().requestDisallowInterceptTouchEvent(escala > 1f);
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detectorDeEscala.onTouchEvent(event);
        detectorDeGestos.onTouchEvent(event);
        // Always returns true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saves and restores the canvas so the transform does not carry over to anything drawn
        // after this view.
        int guardado = canvas.save();
        canvas.concat(transformacion);
        super.onDraw(canvas);
        canvas.restoreToCount(guardado);
    }
}
