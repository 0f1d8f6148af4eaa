/*
 * Maps each short content type code to an enum constant, and unknown codes fall back to
 * UNSUPORTED.
 */
package app.dallevik.nota.contenidos.model

import java.util.EnumSet

enum class TipoContenido(val tipo: String) {
    PARRAFO("p"),
    SUBTITULO("sub1"),
    UNSUPORTED("*"),
    GALERIA("gal"),
    DESTACADO("des"),
    IMAGEN("img"),
    LI("li"),
    LO("lo"),
    VIDEO("vid"),
    YOUTUBE("ext"),
    OBJECT("obj"),
    IFRAME("ifr"),
    LINK("a"),
    AUDIO("aud"),
    UL("ul"),
    OL("ol"),
    SUBTITULO2("sub2"),
    INGREDIENTES("ingredientes");

    companion object {
        @JvmField
        val lookup: MutableMap<String, TipoContenido> = HashMap()

        init {
            // Runs once when the companion loads, and each constant's tipo becomes a key in
            // lookup.
            for (TContenido in EnumSet.allOf(TipoContenido::class.java)) {
                lookup[TContenido.tipo] = TContenido
            }
        }

        /**
         * Unknown or null codes give UNSUPORTED, so "xyz" yields UNSUPORTED while "img" yields
         * IMAGEN.
         */
        operator fun get(tipo: String?): TipoContenido? {
            return if (!lookup.containsKey(tipo)) {
                UNSUPORTED
            } else lookup[tipo]
        }
    }
}
