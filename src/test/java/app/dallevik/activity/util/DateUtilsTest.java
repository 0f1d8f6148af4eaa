package app.dallevik.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateUtilsTest {

    @Test
    public void laFechaDePublicacionSeMuestraEnCastellano() {
        assertEquals("12 de mayo de 2020 • 09:05", DateUtils.obtenerFechaFormateada("2020-05-12 09:05:00"));
        assertEquals("12/05/2020", DateUtils.obtenerFechaFormateada("12/05/2020"));
    }

    /**
     * A match's start time is today's date plus the hour the feed gives.
     */
    @Test
    public void laHoraDelPartidoCaeEnElDiaDeHoy() {
        Date hoy = new Date();
        Date hora = DateUtils.obtenerFechaDeString(DateUtils.fechaAString(hoy) + " 21:30", "yyyy-MM-dd kk:mm");
        Calendar partido = Calendar.getInstance();
        partido.setTime(hora);
        Calendar ahora = Calendar.getInstance();
        ahora.setTime(hoy);
        assertEquals(ahora.get(Calendar.DAY_OF_YEAR), partido.get(Calendar.DAY_OF_YEAR));
        assertEquals(21, partido.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, partido.get(Calendar.MINUTE));
        assertNull(DateUtils.obtenerFechaDeString("21:30", "yyyy-MM-dd kk:mm"));
    }
}
