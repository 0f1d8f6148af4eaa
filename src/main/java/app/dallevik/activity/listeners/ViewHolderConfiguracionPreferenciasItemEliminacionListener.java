package app.dallevik.activity.listeners;

import app.dallevik.activity.model.AcumuladoPreferencia;

/**
 * Avisa que el usuario eliminó el item de preferencia de la posición dada.
 */
public interface ViewHolderConfiguracionPreferenciasItemEliminacionListener {
    void itemDePreferenciaEliminado(int posicion, AcumuladoPreferencia acumuladoPreferencia);
}
