/*
 * Callback receiving either a loaded NotaInterface or the failure that prevented it.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.Nota.model.NotaInterface;

public interface ReflectedNotaCallback {
    void onSuccess(NotaInterface notaInterfaceRecibida);
    void onFailure(Throwable t);
}
