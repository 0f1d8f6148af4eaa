/*
 * Callbacks for preference paging: a page error, success with the accumulated list and a full-page
 * flag, no news for a page, and removal of the loading footer.
 */
package app.dallevik.activity.asynctask;

import app.dallevik.activity.Nota.model.Nota;

import java.util.List;

public interface PaginarAcumuladoPreferenciasTaskListener {
    void errorAlRecuperarLasPreferencias(int pagina);
    void preferenciasObtenidasExitosamente(int pagina, List<Nota> listadoDeNoticias, boolean ocultarCargando);
    void noHayNoticias(int pagina);
    void quitarProgressBar(List<Nota> notas);
}
