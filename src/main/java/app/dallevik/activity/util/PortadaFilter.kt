/*
 * Merges each front-page block with the following blocks of the same section, moving their notes
 * into it and flagging them for removal. It marks the first note of the first block in a listed
 * set of sections. It returns only the blocks not flagged for removal.
 */
package app.dallevik.activity.util

import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada
import kotlin.jvm.JvmStatic

object PortadaFilter {
    @JvmStatic
    fun apply(portada: ArrayList<BloquePortada>):List<BloquePortada> {
        portada.forEachIndexed { index, bloque ->

            var lookAhead = index + 1
            var sig = portada.getOrNull(lookAhead)

            while(sig != null && bloque.notas != null){

                val sigNotas = sig.notas

                // Stops on a next block with no notes, or with its own header unless its box title
                // is Editoriales. It also stops at once when the current block has no header.
                if( sigNotas == null || sigNotas.isNullOrEmpty() || !bloque.hasHeader() || sig.hasHeader() && sig.tituloCaja != "Editoriales") break

                if(bloque.idSeccion != sig.idSeccion) break

                bloque.notas!!.addAll(sig.notas!!)
                sig.notas!!.clear()
                // Emptied and flagged, so the final filterNot drops this block.
                sig.eliminar = true

                sig = portada.getOrNull(++lookAhead)
            }
        }

        for (bloque in portada) {
            if(bloque.idSeccion == 200 || bloque.idSeccion == 201 || bloque.idSeccion == 202 || bloque.idSeccion == 203 || bloque.idSeccion == 301) {
                bloque.notas.firstOrNull()?.apply {
                    esPrimeraNotaPortada = true
                }
                break
            }
        }

        return portada.filterNot { it.eliminar }
    }
}
