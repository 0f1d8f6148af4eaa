/*
 * Holds the paging logic for a preference-based note feed: evaluarRespuesta parses one page of
 * notes from an HTTP body, appends it to the accumulated list and reports through
 * PaginarAcumuladoPreferenciasTaskListener. Before appending, the listener is asked to drop the
 * trailing loading footer, which quitarProgressBar removes. The task's background step returns
 * null at once, so the work lies in the static methods.
 */
package app.dallevik.activity.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.deserializadores.DeserializadorDePersonalizacion;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.Comparators.ComparadorNotaPorFechaDeCreacion;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class PaginarAcumuladoPreferenciasTask extends AsyncTask<Void, Void, String> {
    private static final String LOG_TAG = PaginarAcumuladoPreferenciasTask.class.getSimpleName();

    private final Context contexto;
    private final int pagina;
    private final int cantidadPorPagina;
    private List<Nota> listadoDeNotas;
    protected FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    private final PaginarAcumuladoPreferenciasTaskListener listener;

    public PaginarAcumuladoPreferenciasTask(Context contexto, int pagina, int cantidadPorPagina,
                                            List<Nota> listadoDeNotas,
                                            PaginarAcumuladoPreferenciasTaskListener listener) {
        this.contexto = contexto;
        this.pagina = pagina;
        this.cantidadPorPagina = cantidadPorPagina;
        this.listadoDeNotas = listadoDeNotas;
        this.listener = listener;
    }

    /**
     * Sorts in place with ComparadorNotaPorFechaDeCreacion; null or empty lists are left alone.
     */
    private void ordenarListadoDeNotas(List<Nota> notas) {
        // Ordena el listado de notas por fecha de creacion
        if ((notas == null) || (notas.isEmpty()))
            return;
        Collections.sort(notas, new ComparadorNotaPorFechaDeCreacion());
    }

    /**
     * Null body calls noHayNoticias; a non-empty parsed page removes the footer, appends and
     * reports success; an empty or null parse only removes the footer. Parse or read errors are
     * logged and no callback fires.
     */
    public static void evaluarRespuesta(ResponseBody response, List<Nota> notasRecibidas, int pagina, int cantidadPorPagina,
            PaginarAcumuladoPreferenciasTaskListener listener) {
        List<Nota> listadoDeNoticias;
        if (response != null) {
            try {
                listadoDeNoticias = DeserializadorDePersonalizacion.parseNotasPreferenciasUsuarioList(response.string());

                if ((listadoDeNoticias != null) && (listadoDeNoticias.size() > 0)) {
                    // A list created here reaches the caller only through the listener, since the
                    // parameter is a local copy of the reference.
                    if (notasRecibidas == null)
                        notasRecibidas = new ArrayList<>();

                    listener.quitarProgressBar(notasRecibidas);

                    // append items to the list and notify the listener
                    notasRecibidas.addAll(listadoDeNoticias);
                    // The flag is true only for a full page: with cantidadPorPagina 10, a page of
                    // 10 gives true and a page of 7 gives false.
                    listener.preferenciasObtenidasExitosamente(pagina, notasRecibidas,
                            (listadoDeNoticias.size() == cantidadPorPagina));
                } else
                    listener.quitarProgressBar(notasRecibidas);
            } catch (Exception e) {
                CustomLog.e(LOG_TAG, "obtenerPreferenciasUsuario(): " + e.toString());
            }
        } else
            listener.noHayNoticias(pagina);
    }

    /**
     * Removes only the last element, and only when its tipo equals footer_cargando ignoring case;
     * an empty list or null tipo leaves the list as is.
     */
    public static void quitarProgressBar(List<Nota> notas) {
        // borra el elemento de progressbar si existe
        if ((notas.size() > 0) && ((notas.get(notas.size() - 1).getTipo() != null))
                && (notas.get(notas.size() - 1).getTipo()).equalsIgnoreCase("footer_cargando"))
            notas.remove(notas.size() - 1);
    }

    @Override
    protected String doInBackground(Void... params) {
        return null;
    }
}
