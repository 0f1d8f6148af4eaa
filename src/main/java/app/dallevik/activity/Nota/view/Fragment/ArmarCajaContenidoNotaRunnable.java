/*
 * Stores the arguments for one content-box build and, when run, hands them unchanged to the
 * fragment's completarArmadoCajaContenidoNota. This lets that call be deferred by passing this
 * object to anything that executes a Runnable.
 */
package app.dallevik.activity.Nota.view.Fragment;

import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Contenido;
import app.dallevik.activity.Nota.presenter.NotaPresenter;

public final class ArmarCajaContenidoNotaRunnable implements Runnable {
    public final NotaBaseFragment fragment;
    public final View view;
    public final Contenido contenido;
    public final ViewGroup container;
    public final NotaPresenter presenter;
    public final boolean flag;
    public final int[] sizes;
    public final int first;
    public final int second;

    public ArmarCajaContenidoNotaRunnable(NotaBaseFragment fragment, View view, Contenido contenido, ViewGroup container, NotaPresenter presenter, boolean flag, int[] sizes, int first, int second) {
        this.fragment = fragment;
        this.view = view;
        this.contenido = contenido;
        this.container = container;
        this.presenter = presenter;
        this.flag = flag;
        this.sizes = sizes;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The fields are final and set only in the constructor, so the deferred call gets the
        // references captured at construction. The sizes array is held by reference, so element
        // changes made before run() are visible to the call.
        fragment.completarArmadoCajaContenidoNota(view, contenido, container, presenter, flag, sizes, first, second);
    }
}
