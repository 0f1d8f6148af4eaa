/*
 * Declares a single operation that shows a paragraph's gallery, given an inflater, the target
 * container, the activity and the note presenter.
 */
package app.dallevik.activity.Nota.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.presenter.NotaPresenter;

/**
 * Operationes sobre los parrafos.
 */
public interface ContenidoParrafoInterface {

    void mostrarGaleria(LayoutInflater vi, ViewGroup contenedor, ContenidoParrafo.GaleriaParrafo doc, Activity Activity, NotaPresenter presenterNota);

}
