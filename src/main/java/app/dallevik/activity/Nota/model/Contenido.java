/*
 * Abstract base for one piece of a note's body: each subclass fixes its TipoContenido through the
 * constructor and implements render, which builds its views and adds them to the given container.
 */
package app.dallevik.activity.Nota.model;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.presenter.NotaPresenter;

public abstract class Contenido {
    public TipoContenido tipo;

    public Contenido(TipoContenido tipo){
        this.tipo = tipo;
    }

    public abstract void render(DalleVikApplication application,FragmentActivity fragmentActivity,
                                ViewGroup contenedor, Nota nota, Activity context, NotaPresenter presenterNota);
    public TipoContenido getTipo() {
        return tipo;
    }

    public void setTipo(TipoContenido tipo) {
        this.tipo = tipo;
    }

}
