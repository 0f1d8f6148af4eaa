/*
 * Callbacks for rendering a note's content: success passes the note, its parent view and layout,
 * and failure reports a deserialization error.
 */
package app.dallevik.activity.asynctask;

import android.view.View;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Nota;

public interface ArmarNotaContenidoTaskListener {
    void renderNotaContenidoExitoso(Nota nota, ViewGroup viewGroup, View notaLayout);

    void errorAlDeserializarElContenidoNota();
}
