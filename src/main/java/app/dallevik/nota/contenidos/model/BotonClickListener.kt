/*
 * Handles a tap on a paragraph button by passing the button's href to BaseUtils.manejarLink,
 * together with the application and the tag "link_boton".
 */
package app.dallevik.nota.contenidos.model

import android.view.View

import app.dallevik.activity.DalleVikApplication
import app.dallevik.nota.contenidos.utils.BaseUtils

class BotonClickListener(
        val boton: ContenidoParrafo.BotonParrafo,
        val application: DalleVikApplication?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        BaseUtils.manejarLink(boton.href, application as DalleVikApplication, "link_boton")
    }
}
