/*
 * Turns the JSON text of a nota into a Nota. parseNota reads scalar fields with org.json, hands
 * nested objects to kotlinx.serialization through decode, converts each entry of "contenidos" with
 * parseContenido, and then builds the ordered texts for audio reading. Any exception in these
 * steps makes parseNota log and return null, so one malformed contenido loses the whole nota.
 * parseContenido called on its own throws instead.
 */
package app.dallevik.nota.contenidos.api.deserializadores

import androidx.core.text.HtmlCompat

import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.model.Apertura
import app.dallevik.nota.contenidos.model.Contenido
import app.dallevik.nota.contenidos.model.ContenidoDestacado
import app.dallevik.nota.contenidos.model.ContenidoParrafo
import app.dallevik.nota.contenidos.model.ContenidoParrafo.TipoParrafo
import app.dallevik.nota.contenidos.model.ContenidoSubtitulo
import app.dallevik.nota.contenidos.model.ContenidoUnsuported
import app.dallevik.nota.contenidos.model.ModificadorDeTemplate
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.Relacionados
import app.dallevik.nota.contenidos.model.TipoContenido

import kotlinx.serialization.json.Json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.TreeMap

/**
 * Reads a nota of the contents CDN. Its apertura, categoria, relacionados and the media of its
 * contenidos come in the shape of their models; each contenido names its type in "tipo"
 * ([TipoContenido]) and carries its text in "valor".
 */
class DeserializadorDeNota {

    /**
     * ignoreUnknownKeys lets the nested models skip fields they don't declare. coerceInputValues
     * lets a null or unknown enum value fall back to a property's default instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    /**
     * An answer without an id, or one that is not a JSON object, gives null.
     */
    fun parseNota(response: String?, urlNota: String): Nota? {
        try {
            // A null response returns at once. Text that is not a JSON object makes the
            // constructor throw, which the catch below turns into null.
            val o = JSONObject(response ?: return null)
            if (!o.has("id")) return null
            val nota = Nota()
            nota.id = o.getString("id")
            // The null fallbacks leave these fields null when the key is missing.
            // fechaPublicacion, paywallStatus and htmlLibre fall back to an empty string instead.
            nota.entradaID = o.optString("entradaId", null)
            nota.url = o.optString("url", null)
            nota.tipo = o.optString("_t", null)
            // optInt gives 0 when "template" is absent or not a number.
            nota.template = o.optInt("template")
            nota.fechaPublicacion = o.optString("fechaPublicacion")
            nota.fechaActualizacion = o.optString("fechaActualizacion", null)
            nota.paywallStatus = o.optString("paywallStatus")
            nota.esPremium = o.optBoolean("esPremium")
            // enviarApps and mostrarBanners default to true when missing, while the other flags
            // default to false.
            nota.enviarApps = o.optBoolean("enviarApps", true)
            nota.mostrarBanners = o.optBoolean("mostrarBanners", true)
            nota.externo = o.optBoolean("externo")
            nota.htmlLibre = o.optString("htmlLibre")
            nota.abiertoComentarios = o.optBoolean("abiertoComentarios")
            nota.permitirComentarios = o.optBoolean("permitirComentarios")
            nota.comentariosId = o.optString("comentariosId", null)
            nota.categoria = decode(o, "categoria")
            // A missing or non-object modificadorTemplate or relacionados is replaced by an empty
            // instance, so these two are never null after parsing. categoria, by contrast, may
            // stay null.
            nota.modificadorTemplate = decode(o, "modificadorTemplate") ?: ModificadorDeTemplate()
            nota.relacionados = decode(o, "relacionados") ?: Relacionados()
            // Title, bajada and volanta are copied from the apertura here, before textosParaLeer
            // runs, because the audio text begins with the title and bajada. Without an apertura
            // those fields keep Nota's own values.
            nota.notaApertura = decode<Apertura>(o, "apertura")?.also {
                nota.titulo = it.titulo
                nota.bajada = it.bajada
                nota.volanta = it.volanta
            }
            val contenidos = o.optJSONArray("contenidos") ?: JSONArray()
            // Each entry must be a JSON object; getJSONObject throws otherwise, and the whole nota
            // is dropped.
            nota.contenidos = (0 until contenidos.length()).map { parseContenido(contenidos.getJSONObject(it)) }
            nota.textosParaLeer = textosParaLeer(nota)
            return nota
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "parseNota() $urlNota: $e")
            return null
        }
    }

    /**
     * Subtitles and destacados have their own classes, a type with no renderer becomes a
     * [ContenidoUnsuported] that keeps its code, and every other type is a [ContenidoParrafo].
     */
    @Throws(JSONException::class)
    fun parseContenido(o: JSONObject): Contenido {
        // optString gives an empty code when "tipo" is missing. That code goes through the same
        // lookup, and anything not matched below becomes a ContenidoUnsuported holding the raw
        // code.
        val codigo = o.optString("tipo")
        return when (val tipo = TipoContenido[codigo]) {
            TipoContenido.PARRAFO -> ContenidoParrafo(TipoParrafo.SIMPLE).apply {
                contenidoSimple = o.optString("valor")
                val array = o.optJSONArray("links") ?: JSONArray()
                for (i in 0 until array.length()) {
                    val link = array.getJSONObject(i)
                    // Each link must carry "valor" and "href"; getString throws without them. A
                    // missing link "tipo" defaults to 1.
                    links.add(ContenidoParrafo.ElementoParrafoLink(link.getString("valor"), link.getString("href"), link.optInt("tipo", 1)))
                }
            }
            TipoContenido.SUBTITULO, TipoContenido.SUBTITULO2 -> ContenidoSubtitulo(o.optString("valor"), tipo)
            TipoContenido.DESTACADO -> ContenidoDestacado().apply { contenidoSimple = o.optString("valor") }
            // UL folds into the LI kind and OL into LO. "valor" must then be a JSON array of
            // strings, or getJSONArray throws.
            TipoContenido.LI, TipoContenido.UL, TipoContenido.LO, TipoContenido.OL ->
                ContenidoParrafo(if (tipo == TipoContenido.LI || tipo == TipoContenido.UL) TipoParrafo.LI else TipoParrafo.LO).apply {
                    val array = o.getJSONArray("valor")
                    elementos = (0 until array.length()).map { array.getString(it) }
                }
            // decode yields null when "imagen" is absent, so the paragraph can end up with no
            // image.
            TipoContenido.IMAGEN -> ContenidoParrafo(TipoParrafo.IMAGEN).apply { imagen = decode(o, "imagen") }
            TipoContenido.GALERIA -> ContenidoParrafo(TipoParrafo.GALERIA).apply { galeria = ContenidoParrafo.GaleriaParrafo(decode(o, "galeria")) }
            TipoContenido.VIDEO -> ContenidoParrafo(TipoParrafo.VIDEO).apply { multimedio = decode(o, "multimedio") }
            TipoContenido.YOUTUBE -> ContenidoParrafo(TipoParrafo.YOUTUBE).apply { youtubeId = o.optString("valor") }
            TipoContenido.IFRAME -> ContenidoParrafo(TipoParrafo.IFRAME).apply { externoIframe = ContenidoParrafo.ExternoIframeParrafo(o.optString("src")) }
            TipoContenido.LINK -> ContenidoParrafo(TipoParrafo.BOTON).apply { boton = ContenidoParrafo.BotonParrafo(o.optString("valor"), o.optString("href")) }
            // Ingredient parsing is delegated to the recipe deserializer.
            TipoContenido.INGREDIENTES -> DeserializadorDeReceta.parseParrafoIngredientes(o)
            else -> ContenidoUnsuported(codigo)
        }
    }

    /**
     * What audio news reads, in order: the title, the bajada and the text of each simple paragraph.
     */
    private fun textosParaLeer(nota: Nota): Map<Int, String> {
        val textos = TreeMap<Int, String>()
        // Only SIMPLE paragraphs are read. Their HTML is flattened to plain text, and a null text
        // becomes empty, which the loop below then skips.
        val parrafos = nota.contenidos.filter { it is ContenidoParrafo && it.tipoParrafo == TipoParrafo.SIMPLE }
            .map { HtmlCompat.fromHtml((it as ContenidoParrafo).contenidoSimple ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
        for (texto in listOf(nota.titulo, nota.bajada) + parrafos) {
            // Keys come from nota.posicionParaTexto, which advances only when a text is kept.
            // Starting from 0, a title "A", an empty bajada and two paragraphs "B" and "C" give
            // {0: A, 1: B, 2: C}.
            if (!texto.isNullOrEmpty()) textos[nota.posicionParaTexto++] = texto
        }
        return textos
    }

    /**
     * optJSONObject returns null for a missing or non-object key, so decode gives null rather than
     * failing there. A present object is re-serialized and decoded, and a shape mismatch throws to
     * the caller.
     */
    private inline fun <reified T> decode(o: JSONObject, key: String): T? =
        o.optJSONObject(key)?.let { json.decodeFromString<T>(it.toString()) }

    companion object {
        val LOG_TAG: String = DeserializadorDeNota::class.java.simpleName
    }
}
