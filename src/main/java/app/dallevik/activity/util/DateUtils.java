package app.dallevik.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dallevik.nota.contenidos.model.Constante;

public class DateUtils {

    private static final Locale ESPANOL = new Locale("es", "ES");

    /**
     * Fecha sin hora, en el formato yyyy-MM-dd.
     */
    public static String fechaAString(Date fecha) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fecha);
    }

    /**
     * Devuelve null si el texto no respeta el formato.
     */
    public static Date obtenerFechaDeString(String fecha, String formato) {
        try {
            return new SimpleDateFormat(formato, Locale.US).parse(fecha);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Pasa una fecha del servidor (yyyy-MM-dd HH:mm:ss) al texto que se muestra, por ejemplo
     * "12 de mayo de 2020 • 09:05". Un texto con otro formato se devuelve igual.
     */
    public static String obtenerFechaFormateada(String fecha) {
        Date date = obtenerFechaDeString(fecha, Constante.DATE_STRING_FORMAT_AND_HHMS);
        if (date == null) {
            return fecha;
        }
        return new SimpleDateFormat(Constante.DATE_STRING_FORMAT_DMY_AND_HHMM, ESPANOL).format(date);
    }
}
