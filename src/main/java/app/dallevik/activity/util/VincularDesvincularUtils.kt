/*
 * Rewrites, in place, the name of each menu element containing "Vincular" to one fixed link/unlink
 * title, and returns the same list object.
 */
package app.dallevik.activity.util

import android.content.Context
import app.dallevik.activity.model.menu.Element

class VincularDesvincularUtils {

    companion object {

        fun verifyDesvincularVincularTitle(
            elements: List<Element>,
            context: Context
        ): List<Element> {
            for (element in elements) {
                // The match is case-sensitive, and null or empty names are skipped.
                if (!element.name.isNullOrEmpty() && element.name?.contains("Vincular") == true) {
                    element.name = "Vincular/Desvincular tarjeta Club Diario Ejemplo"
                }
            }
            return elements
        }

    }
}
