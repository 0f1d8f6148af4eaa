/*
 * A single callback invoked to retry, with no arguments and no result.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface ItemProgressBarReintentarListener {
    void reintentar();
}
