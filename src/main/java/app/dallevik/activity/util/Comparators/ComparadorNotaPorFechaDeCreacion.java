/*
 * Sorts notes newest first by their update value, which is parsed as a long. If either value is
 * null, or both are equal, the result is 0, so those pairs keep no fixed order.
 */
package app.dallevik.activity.util.Comparators;

import app.dallevik.activity.Nota.model.Nota;

import java.util.Comparator;

public class ComparadorNotaPorFechaDeCreacion implements Comparator<Nota> {

    @Override
    public int compare(Nota nota1, Nota nota2) {
        if (nota1.getFechaActualizacion() != null && nota2.getFechaActualizacion() != null) {
            Long f1 = Long.valueOf(nota1.getFechaActualizacion());
            Long f2 = Long.valueOf(nota2.getFechaActualizacion());
            // A larger value sorts first. For example, f1=200 and f2=100 returns -1, so nota1
            // comes before nota2.
            if( f1 > f2 ) {
                return -1;
            } else if( f1 < f2 ) {
                return 1;
            }
        }
        return 0;
    }

}
