/*
 * Makes a link inside a note's text clickable and styled. onClick chooses by link type: a normal
 * link goes to BaseUtils.manejarLink, while a tag or author link sets the app's current section
 * and opens AcumuladoActivity_MVP. updateDrawState underlines the link in the link_nota color.
 */
package app.dallevik.activity.widgets;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.model.ContenidoParrafo;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.BaseUtils;

/**
 * Link dentro del texto de una nota: uno general se abre como link, uno de tema o de autor abre su
 * acumulado.
 */
public class LinkClickableSpan extends ClickableSpan {

    public static final String LOG_TAG = LinkClickableSpan.class.getSimpleName();

    private final DalleVikApplication app;
    private final ContenidoParrafo.ElementoParrafoLink link;

    public LinkClickableSpan(DalleVikApplication app, ContenidoParrafo.ElementoParrafoLink link) {
        this.app = app;
        this.link = link;
    }

    @Override
    public void onClick(@NonNull View view) {
        try {
            Context context = app.getApplicationContext();
            // A link type that matches none of the three cases does nothing on click.
            switch (link.tipoLink) {
                case ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_NORMAL:
                    BaseUtils.manejarLink(link.getHref(), app);
                    break;
                case ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_TAG:
                    // The section is the prefix plus the href; for example, href "123" gives
                    // "Tag123".
                    app.setSeccionActual("Tag" + link.getHref());
                    // The extras are built from the href with type "tema"; the author case below
                    // differs only in the prefix and the "autor" type.
                    BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity_MVP.class,
                            BaseUtils.genearExtrasParaAcumulado(link.getHref(), "tema", 0, ""));
                    break;
                case ContenidoParrafo.ElementoParrafoLink.TIPO_LINK_AUTOR:
                    app.setSeccionActual("Autor" + link.getHref());
                    BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity_MVP.class,
                            BaseUtils.genearExtrasParaAcumulado(link.getHref(), "autor", 0, ""));
                    break;
            }
        } catch (Exception e) {
            // Any failure while handling the click is only logged, so the exception never leaves
            // onClick.
            CustomLog.e(LOG_TAG, "onClick(): " + e);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link look, which the underline and color below then override.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(ContextCompat.getColor(app, R.color.link_nota));
    }
}
