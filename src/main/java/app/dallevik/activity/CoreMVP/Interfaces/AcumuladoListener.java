/*
 * A single callback that hands a title string to whatever implements it.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface AcumuladoListener {
    void setTitulo(String tituloInstanciable);

}
