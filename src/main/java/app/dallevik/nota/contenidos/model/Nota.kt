/*
 * Models a news article that implements NotaInterface and is Java-serializable. Its fields are
 * filled either by direct assignment or by the secondary constructor. Several interface values are
 * read from the nested notaApertura rather than from the article's own fields, so they stay empty
 * or null until it is set: author names, headline, highlighted tag and image sources. The
 * secondary constructor builds an audio-news playlist entry, storing the basic fields first and
 * then deriving the texts to read aloud from titulo and bajada. Equality and hashing depend on id
 * alone.
 */
package app.dallevik.nota.contenidos.model

import android.content.Context

import app.dallevik.activity.Nota.model.NotaInterface
import app.dallevik.activity.api.SignInHeaders
import app.dallevik.nota.contenidos.utils.ImagenesUtil

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList
import java.util.TreeMap

class Nota : Serializable, NotaInterface {

    @Expose
    override var id: String? = null

    @Expose
    var entradaID: String? = null

    override var titulo: String? = null

    @Expose
    var url: String? = null

    var signInHeaders: SignInHeaders? = null

    var tagDestacado: String? = null

    var bajada: String? = null

    override var urlImagen: String? = null

    var relacionados: Relacionados = Relacionados()

    var nombreAutor: String? = null

    @Expose
    var imagenes: List<Imagen>? = ArrayList()

    @Expose
    private var autores: List<Autor> = ArrayList()

    override var fechaPublicacion: String = ""

    var volanta: String = ""

    var categoria: Categoria? = null

    var contenidos: List<Contenido> = ArrayList()

    var posicionParaTexto: Int = 0

    private var esDestacada: Boolean = false

    var esPremium: Boolean = false

    var abiertoComentarios: Boolean? = null

    var permitirComentarios: Boolean? = null

    var comentariosId: String? = null

    var notaApertura: Apertura? = null

    var modificadorTemplate: ModificadorDeTemplate = ModificadorDeTemplate()

    /**
     * Stored values of zero or below read back as 1, so a stored 0 yields template 1 while a
     * stored 3 stays 3.
     */
    var template: Int = 0
        get() {
            if (field <= 0) {
                return 1
            } else {
                return field
            }
        }

    private var debePresentarLabelDeContenidosNoSoprtados: Boolean = false

    var htmlLibre: String = ""

    var paywallStatus: String = ""

    var mostrarBanners: Boolean = true

    var enviarApps: Boolean = true

    override var textosParaLeer: Map<Int, String>? = null

    var fechaActualizacion: String? = null

    @SerializedName("_t")
    @Expose
    var tipo: String? = null

    var externo: Boolean = false

    constructor()

    /**
     * The assignments must come before setTextosParaLeerAudioNews, which reads titulo and bajada;
     * run earlier, it would see a null title and produce only an empty string at key 0.
     */
    constructor(id: String?, url: String?, titulo: String, tagDestacado: String?, bajada: String?, urlImagen: String?, nombreAutor: String?) {
        this.id = id
        this.url = url
        this.titulo = titulo
        this.tagDestacado = tagDestacado
        this.urlImagen = urlImagen
        this.bajada = bajada
        this.nombreAutor = nombreAutor

        notaApertura?.titulo

        isEsPlaylistAudionews = true

        setTextosParaLeerAudioNews()
    }

    /**
     * Prepends a fixed host to the stored relative path; a null url gives null rather than a bare
     * host.
     */
    val fullUrl: String?
        get() = if (this.url == null) null else "https://www.periodico.example" + this.url

    override val nombresDeAutores: String?
        get() {
            // Joins the author values of notaApertura with commas, so authors Ana and Luis give
            // "Ana,Luis"; with no notaApertura or no authors the result is an empty string.
            val autoresStr = StringBuilder()
            val autores = this.notaApertura?.autores

            if (autores != null && !autores.isEmpty() && autores.size > 0) {

                val size = autores.size
                for (i in 0 until size) {
                    val autor = autores.get(i)
                    autoresStr.append(autor.valor).append(",")
                }

                // Drop the trailing comma after trimming
                val autoresArray = autoresStr.toString().trim { it <= ' ' }
                val buffer = StringBuilder(autoresArray)
                autoresStr.setLength(0)
                autoresStr.append(buffer.substring(0, buffer.length - 1))
            }

            return autoresStr.toString()
        }

    override val notaAperturaTitulo: String?
        get() = this.notaApertura?.titulo

    override val notaAperturaTagDestacadoValor: String?
        get() = this.notaApertura?.tagDestacado?.valor

    override fun getImagenesSrc(context:Context): ArrayList<String>? {

        val original = this.notaApertura?.destacado?.imagenes

        // Returns null when notaApertura, its destacado or its image list is missing; otherwise
        // each image is converted in order by ImagenesUtil.obtenerURLOptima.
        return original?.mapTo(
            ArrayList<String>(), {
                ImagenesUtil.obtenerURLOptima(context, it)
            }
        )
    }

    override val seccion: String?
        get() = this.categoria?.valor

    override fun equals(obj: Any?): Boolean {
        // Notes are equal when their ids match, including when both are null; hashCode uses the
        // same id so hashed collections stay consistent.
        val nota = obj as? Nota ?: return false
        return this.id == nota.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    fun debePresentarLabelDeContenidosNoSoprtados(): Boolean {
        return debePresentarLabelDeContenidosNoSoprtados
    }

    private fun setTextosParaLeerAudioNews() {

        // TreeMap keeps the keys ordered, so the title at 0 is read before the summary at 1, which
        // is added only when non-empty.
        val textosParaConversor = TreeMap<Int, String>()
        textosParaConversor[0] = titulo.orEmpty()

        if (bajada != null && bajada!!.isNotEmpty())
            textosParaConversor[1] = bajada!!

        textosParaLeer = textosParaConversor
    }

    override var isEsPlaylistAudionews: Boolean = false
}
