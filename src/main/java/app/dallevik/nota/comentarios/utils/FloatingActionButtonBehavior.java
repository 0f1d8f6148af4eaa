/*
 * Lifts a FloatingActionButton above a Snackbar inside a CoordinatorLayout: layoutDependsOn marks
 * Snackbar layouts as dependencies, and onDependentViewChanged then moves the button up by the
 * part of the Snackbar on screen.
 */
package app.dallevik.nota.comentarios.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Desplaza el FloatingActionButton hacia arriba mientras se muestra un Snackbar.
 */

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child,
                                   View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child,
                                          View dependency) {
        // Example: a 48px Snackbar at translationY 20 gives min(0, 20 - 48) = -28, lifting the
        // button 28px; once fully hidden (translationY ≥ height) it gives 0, so the button never
        // moves down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
