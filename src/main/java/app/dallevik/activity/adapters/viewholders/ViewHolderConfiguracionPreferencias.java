/*
 * Abstract base for the rows of a preferences settings list. Each subclass shows one accumulated
 * preference and receives a ViewHolderConfiguracionPreferenciasItemEliminacionListener along with
 * it.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.listeners.ViewHolderConfiguracionPreferenciasItemEliminacionListener;
import app.dallevik.activity.model.AcumuladoPreferencia;

public abstract class ViewHolderConfiguracionPreferencias extends RecyclerView.ViewHolder {
    /**
     * This field is public and is not set here, so subclasses decide whether to store the listener
     * passed to mostrarAcumulado.
     */
    public ViewHolderConfiguracionPreferenciasItemEliminacionListener eliminacionDePreferenciaListener;

    public ViewHolderConfiguracionPreferencias(View itemView) {
        super(itemView);
    }

    /**
     * Receives the row's accumulated preference, its position and the removal listener.
     */
    public abstract void mostrarAcumulado(AcumuladoPreferencia acumuladoPorTema,
                                          int posicion,
                                          ViewHolderConfiguracionPreferenciasItemEliminacionListener eliminacionDePreferenciaListener);
}
