/*
 * A serializable news-item model that holds identity, text, media, tags and reading state, and
 * backs NotaInterface with plain getters plus a few derived checks. Fields marked @Expose are the
 * ones Gson handles when it is set to require that annotation, and the "_t" key fills tipo. The
 * other fields are set through setters, or by the seven-argument constructor. That constructor
 * builds an audio-news playlist entry and fills its reading texts. Equality and hashing use only
 * id, so two instances with the same id count as the same nota in sets and in list lookups.
 */
package app.dallevik.activity.Nota.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.dallevik.activity.api.SignInHeaders;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Categoria;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ModificadorDeTemplate;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.Parametro;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.nota.contenidos.model.Constante;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class Nota implements Serializable, NotaInterface{

	@Expose
	public String id;

	/**
	 * The JSON key "_t" is read into and written from this field instead of a key named "tipo".
	 */
	@Expose
	@SerializedName("_t")
	public String tipo;

	@Expose
	public String url;

	@Expose
	public String seccionPadre;

	@Expose
	public String sitio_id;

	@Expose
	public String entrada_id;

	public SignInHeaders signInHeaders;

	public String tagDestacado;

	public String titulo;

	public String titulo_mobile;

	public String urlImagen;

	public String tipo_descripcion_acu;

	public long tipo_id_acu;

	public String valor_acu;

	/**
	 * prefijo2 del tag de portada destacada (en home)
	 */
	public String tagPortada;

	/**
	 * tag del titulo (en home)
	 */
	public String tituloPortada;

	@Expose
	public List<Tag> tag_destacado = new ArrayList<>();

	@Expose
	public List<Tag> tags = new ArrayList<>();

	@Expose
	public List<Imagen> imagenes = new ArrayList<>();

	@Expose
	public List<Encuentro> encuentros = new ArrayList<>();

	public Encuentro encuentro;

	public Encuentro encuentroDestacado;

	@Expose
	public List<Parametro> parametros = new ArrayList<>();

	@Expose
	public List<Categoria> categorias = new ArrayList<>();

	public String bajada;

	public String nombreAutor;

	@Expose
	public List<Autor> autores = new ArrayList<>();

	public String urlImagenAutor;

	public String mostrarEtiqueta;

	public boolean tienePelicula;

	public NotaApertura notaApertura;

	public int template;

	public ModificadorDeTemplate modificadorTemplate;

	public String HTMLLibre;

	public String fechaActualizacion;

	public boolean notaCerrada;

	public String fechaPublicacion;

	public boolean externo;

	/**
	 * Starts false; in the shown code only the seven-argument constructor sets it true.
	 */
	public boolean esPlaylistAudionews = false;

	public boolean esPremium;

	/**
	 * Starts as an empty string rather than null, so a nota never given a status returns "" from
	 * getPaywallStatus.
	 */
	public String paywallStatus = "";

	public List<Tag> tagsOcultos = new ArrayList<>();

	/**
	 * Also starts as an empty string, so getVolanta returns "" until a value is set.
	 */
	public String volanta = "";

	public List<Contenido> contenidos = new ArrayList<>();

	public List<Multimedio> multimedios = new ArrayList<>();

	public Categoria categoria;

	public List<Galeria> galerias = new ArrayList<>();

	public String abiertoComentarios;

	public boolean permitirComentarios;

	public boolean contenidoNoSoportado;

	public boolean debePresentarLabelDeContenidosNoSoprtados;

	public String publicidadTipo;

	public boolean tieneTablero;

	public int estado_leido;

	public boolean esDestacada;

	public boolean esInformacionDelAcumulado;

	/**
	 * May stay null until getTextosParaLeer creates it lazily; keys are reading positions, read in
	 * ascending order when the map is a TreeMap.
	 */
	public Map<Integer,String> textosParaLeer;

	public List<NotaRelacionada> notasRelacionadas = new ArrayList<>();

	public int posicionParaTexto = 0;

	public Nota(){
	}

	/**
	 * Builds a playlist entry for audio news from plain values. Url, tag, bajada, image and author
	 * may be null, and the image URL goes into urlImagen.
	 */
	public Nota(String id,@Nullable String url,String titulo,@Nullable String tagDestacado,@Nullable String bajada,@Nullable String imagenUrl,@Nullable String nombreAutor) {
		this.id = id;
		this.url = url;
		this.titulo = titulo;
		this.tagDestacado = tagDestacado;
		this.urlImagen = imagenUrl;
		this.bajada = bajada;
		this.nombreAutor = nombreAutor;

		// A NotaApertura carrying the same title is attached so that getNotaAperturaTitulo returns
		// the title for this entry as well.
		NotaApertura notaApertura = new NotaApertura();
		notaApertura.setTitulo(titulo);
		this.esPlaylistAudionews = true;
		this.setNotaApertura(notaApertura);
		// Must run after titulo and bajada are assigned, because it reads them through their
		// getters to build the reading map.
		this.setTextosParaLeerAudioNews();
	}

	public void setTipo_id_acu(long id) {

		tipo_id_acu = id;
	}

	public String getTipo_descripcion_acu() {
		return tipo_descripcion_acu;
	}

	public void setTipo_descripcion_acu(String tipo_descripcion_acu) {
		this.tipo_descripcion_acu = tipo_descripcion_acu;
	}

	public String getValor_acu() {
		return valor_acu;
	}

	public void setValor_acu(String valor_acu) {
		this.valor_acu = valor_acu;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSitio_id() {
		return sitio_id;
	}

	public void setSitio_id(String sitio_id) {
		this.sitio_id = sitio_id;
	}

	public String getOrigen() {
		return origen;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	public String getSeccionPadre() {
		return seccionPadre;
	}

	public void setSeccionPadre(String seccionPadre) {
		this.seccionPadre = seccionPadre;
	}

	@Expose
	public String origen;

	public String getTagDestacado() {
		return tagDestacado;
	}

	public void setTagDestacado(String tagDestacado) {
		this.tagDestacado = tagDestacado;
	}

	@Override
	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTituloMobile() {
		return titulo_mobile;
	}

	public void setTituloMobile(String titulo_mobile) {
		this.titulo_mobile = titulo_mobile;
	}

	public List<Tag> getTags() {
		return this.tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public List<Tag> getTag_destacado() {
		return this.tag_destacado;
	}

	public void setTag_destacado(List<Tag> tag_destaca) {
		this.tag_destacado = tag_destaca;
	}

	/**
	 * Private; its only caller is esDeOpinion, which inspects the hidden tags.
	 */
	private List<Tag> getTagsOcultos() {
		return tagsOcultos;
	}

	public void setTagsOcultos(List<Tag> tagsOcultos) {
		this.tagsOcultos = tagsOcultos;
	}

	public List<Encuentro> getEncuentros() {
		return encuentros;
	}

	public void setEncuentros(List<Encuentro> encuentros) {
		this.encuentros = encuentros;
	}

	public Encuentro getEncuentro() {
		return encuentro;
	}

	public void setEncuentro(Encuentro encuentro) {
		this.encuentro = encuentro;
	}

	public Encuentro getEncuentroDestacado() {
		return encuentroDestacado;
	}

	public void setEncuentroDestacado(Encuentro encuentroDestacado) {
		this.encuentroDestacado = encuentroDestacado;
	}

	public List<Imagen> getImagenes() {
		return imagenes;
	}

	public void setImagenes(List<Imagen> imagenes) {
		this.imagenes = imagenes;
	}

	public List<Parametro> getParametros() {
		return parametros;
	}

	public void setParametros(List<Parametro> parametros) {
		this.parametros = parametros;
	}

	public List<Categoria> getCategorias() {
		return this.categorias;
	}

	public void setCategorias(List<Categoria> categorias) {
		this.categorias = categorias;
	}

	public String getBajada() {
		return bajada;
	}

	public void setBajada(String bajada) {
		this.bajada = bajada;
	}

	@Override
	public String getUrlImagen() {
		return urlImagen;
	}

	@Override
	public void setUrlImagen(String urlImagen) {
		this.urlImagen = urlImagen;
	}

	public String getTagPortada() {
		return tagPortada;
	}

	public void setTagPortada(String tagPortada) {
		this.tagPortada = tagPortada;
	}

	public String getTituloPortada() {
		return tituloPortada;
	}

	public void setTituloPortada(String tituloPortada) {
		this.tituloPortada = tituloPortada;
	}

	public List<Autor> getAutores() {
		return autores;
	}

	public void setAutores(List<Autor> autores) {
		this.autores = autores;
	}

	public void setNombreAutor(String nombreAutor) {
		this.nombreAutor = nombreAutor;
	}

	public String getNombreAutor() {
		return nombreAutor;
	}

	public String getUrlImagenAutor() {
		return urlImagenAutor;
	}

	public void setUrlImagenAutor(String urlImagenAutor) {
		this.urlImagenAutor = urlImagenAutor;
	}

	public String getMostrarEtiqueta() {
		return mostrarEtiqueta;
	}

	public void setMostrarEtiqueta(String mostrarEtiqueta) {
		this.mostrarEtiqueta = mostrarEtiqueta;
	}

	public boolean isTienePelicula() {
		return tienePelicula;
	}

	public void setTienePelicula(boolean tienePelicula) {
		this.tienePelicula = tienePelicula;
	}

	public NotaApertura getNotaApertura() {
		return notaApertura;
	}

	public void setNotaApertura(NotaApertura notaApertura) {
		this.notaApertura = notaApertura;
	}

	/**
	 * Any value that is zero or negative falls back to template 1. The default 0 gives 1, and
	 * after setTemplate(3) the result is 3.
	 */
	public int getTemplate() {
		if (template > 0)
			return template;

		return 1;
	}

	public void setTemplate(int template) {
		this.template = template;
	}

	public ModificadorDeTemplate getModificadorTemplate() {
		return modificadorTemplate;
	}

	public void setModificadorTemplate(ModificadorDeTemplate modificadorTemplate) {
		this.modificadorTemplate = modificadorTemplate;
	}

	public String getHTMLLibre() {
		return HTMLLibre;
	}

	public void setHTMLLibre(String hTMLLibre) {
		HTMLLibre = hTMLLibre;
	}

	@Override
	public boolean equals(Object object) {

		// Equality depends only on id.
		if (!(object instanceof Nota)) {
			return false;
		}
		// TextUtils.equals treats two null ids as equal, so two notas with no id compare equal.
		// Because of instanceof, a subclass instance with the same id also matches.
		return TextUtils.equals(this.getId(), ((Nota) object).getId());
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: a null id hashes to 0, and otherwise the id string's hash
		// is used.
		return (id != null) ? id.hashCode() : 0;
	}

	public String getFechaActualizacion() {
		return fechaActualizacion;
	}

	public void setFechaActualizacion(String fechaActualizacion) {
		this.fechaActualizacion = fechaActualizacion;
	}

	@Override
	public String getFechaPublicacion() {
		return fechaPublicacion;
	}
	public void setFechaPublicacion(String fechaPublicacion) {
		this.fechaPublicacion = fechaPublicacion;
	}

	public boolean getExterno() {
		return externo;
	}

	public void setExterno(boolean externo) {
		this.externo = externo;
	}

	public String getVolanta() {
		return volanta;
	}

	public void setVolanta(String volanta) {
		this.volanta = volanta;
	}

	public List<Contenido> getContenidos() {
		return contenidos;
	}

	public void setContenidos(List<Contenido> contenidos) {
		this.contenidos = contenidos;
	}

	public List<Multimedio> getMultimedios() {
		return multimedios;
	}

	public void setMultimedios(List<Multimedio> multimedios) {
		this.multimedios = multimedios;
	}

	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}

	public List<Galeria> getGalerias() {
		return galerias;
	}

	public void setGalerias(List<Galeria> galerias) {
		this.galerias = galerias;
	}

	public String getAbiertoComentarios() {
		return abiertoComentarios;
	}

	public void setAbiertoComentarios(String abiertoComentarios) {
		this.abiertoComentarios = abiertoComentarios;
	}

	public boolean getPermitirComentarios() {
		return permitirComentarios;
	}

	public void setPermitirComentarios(boolean permitirComentarios) {
		this.permitirComentarios = permitirComentarios;
	}

	public void setContenidoNoSoportado(boolean contenidoNoSoportado) {
		this.contenidoNoSoportado = contenidoNoSoportado;
	}

	public boolean isContenidoNoSoportado() {
		return this.contenidoNoSoportado;
	}

	public String getPublicidadTipo() {
		return publicidadTipo;
	}

	public void setPublicidadTipo(String publicidadTipo) {
		this.publicidadTipo = publicidadTipo;
	}

	/**
	 * Despite the parameter name, this writes tieneTablero, which tieneTablero() then returns.
	 */
	public void setTieneEncuentroDestacado(boolean tieneEncuentroDestacado) {
		this.tieneTablero = tieneEncuentroDestacado;
	}

	public boolean tieneTablero() {
		return this.tieneTablero;
	}

	public int getEstadoLeido() {
		return this.estado_leido;
	}

	public void setEstadoLeido(int estado_leido){
		this.estado_leido = estado_leido;
	}

	public boolean esDestacada() {
		return esDestacada;
	}

	public void setEsDestacada(boolean esDestacada) {
		this.esDestacada = esDestacada;
	}

	/**
	 * Una nota es de opinion cuando tiene el tag oculto con id 54045
	 * y tiene autor
	 * @return boolean
	 */
	public boolean esDeOpinion() {
		// Stays false when tagsOcultos is null or empty.
		boolean tieneTagOcultoOpinion = false;

		if (this.getTagsOcultos() != null && this.getTagsOcultos().size() > 0) {
			List<Tag> tags = this.getTagsOcultos();
            for (int i = 0; i < tags.size(); i++) {
                // Scanning stops at the first hidden tag whose id equals
                // Constante.TAG_OCULTO_OPINION.
                if (tags.get(i).getId() == Constante.TAG_OCULTO_OPINION) {
					tieneTagOcultoOpinion = true;
                    break;
                }
            }
		}

		// Both parts must hold. A nota with the opinion tag but a null or empty autores list
		// returns false.
		return tieneTagOcultoOpinion & ((this.getAutores() != null) && !(this.getAutores().isEmpty()));
	}

	public boolean debePresentarLabelDeContenidosNoSoprtados() {
		return this.debePresentarLabelDeContenidosNoSoprtados;
	}

	public void setEsInformacionDelAcumulado(boolean esInformacionDelAcumulado) {
		this.esInformacionDelAcumulado = esInformacionDelAcumulado;
	}

	public boolean getEsInformacionDelAcumulado() {
		return this.esInformacionDelAcumulado;
	}

	/**
	 * Checks the visible tags list, not tagsOcultos, and returns true at the first tag whose id
	 * matches Constante.TAG_EDITORIAL. A null or empty list gives false.
	 */
	public boolean esEditorial() {
		if ((this.getTags() != null) && (this.getTags().size() > 0)) {
			for (Tag t: this.getTags())
				if (t.getId() == Constante.TAG_EDITORIAL)
					return true;
		}
		return false;
	}

	@NotNull
	@Override
	public Map<Integer, String> getTextosParaLeer() {
		// Creating the map lazily means callers never get null and can put entries into the
		// returned map, which this nota keeps.
		if (textosParaLeer == null)
			textosParaLeer = new TreeMap<>();
		return textosParaLeer;
	}

	@Override
	public void setTextosParaLeer(Map<Integer, String> textosParaLeer) {
		this.textosParaLeer = textosParaLeer;
	}

	private void setTextosParaLeerAudioNews() {
		// A TreeMap keeps keys in order, so the title at key 0 is read before the bajada at key 1.
		Map<Integer,String> textos = new TreeMap<>();
		textos.put(0, this.getTitulo());

		// TextUtils.isEmpty is true for both null and "", so a missing bajada leaves only key 0.
		// For example, a bajada of "" gives the map {0=titulo}.
		if (TextUtils.isEmpty(this.getBajada()) == false)
			textos.put(1, this.getBajada());
		this.setTextosParaLeer(textos);
	}

	public String getEntradaID() {
		return entrada_id;
	}

	public void setEntradaID(String entradaID) {
		this.entrada_id = entradaID;
	}

	public SignInHeaders getSignInHeaders() {
		return signInHeaders;
	}

	public void setSignInHeaders(SignInHeaders signInHeaders) {
		this.signInHeaders = signInHeaders;
	}

	public List<NotaRelacionada> getNotasRelacionadas() {
		return notasRelacionadas;
	}

	public void setNotasRelacionadas(List<NotaRelacionada> notasRelacionadas) {
		this.notasRelacionadas = notasRelacionadas;
	}

	public boolean isNotaCerrada() {
		return notaCerrada;
	}

	public void setNotaCerrada(boolean notaCerrada) {
		this.notaCerrada = notaCerrada;
	}

	/**
	 * Only the first image is considered. With no images, or when either dimension is zero or
	 * negative, the result stays true.
	 */
	public boolean isImagenVertical() {
		boolean esImagenVertical = true;
		if ((imagenes != null) && (imagenes.size() > 0)) {
			Imagen imagen = imagenes.get(0);

			if (imagen.getAlto() > 0 && imagen.getAncho() > 0) {
				// For example, alto 800 and ancho 600 returns false, while alto 600 and ancho 800,
				// or equal sides, return true.
				if (imagen.getAlto() > imagen.getAncho()) {
					esImagenVertical = false;
				}
			}

		}
		return esImagenVertical;
	}

	@Override
	public boolean isEsPlaylistAudionews() {
		return esPlaylistAudionews;
	}

	public boolean getEsPremium() {
		return esPremium;
	}

	public void setEsPremium(boolean esPremium) {
		this.esPremium = esPremium;
	}

	public String getPaywallStatus() {
		return paywallStatus;
	}

	public void setPaywallStatus(String paywallStatus) {
		this.paywallStatus = paywallStatus;
	}

	@Nullable
	@Override
	public String getNotaAperturaTitulo() {
		// Returns null when no NotaApertura has been set.
		return (notaApertura != null) ? notaApertura.getTitulo() : null;
	}

	@Nullable
	@Override
	public String getNotaAperturaTagDestacadoValor() {
		// Both notaApertura and its tag destacado must be non-null before the tag's value is read;
		// otherwise the result is null.
		if ((notaApertura != null) && (notaApertura.getTagDestacado() != null))
			return notaApertura.getTagDestacado().getValor();
		return null;
	}

	@Nullable
	@Override
	public List<String> getImagenesSrc(Context context) {
		// A new list is built on each call, in the same order as imagenes, with one src per image.
		List<String> imagenesUrl = new ArrayList<>();
		for(Imagen imagen: this.imagenes) {
			// Null entries are skipped, so the result can be shorter than imagenes.
			if (null == imagen) continue;
			imagenesUrl.add(imagen.getSrc());
		}
		return imagenesUrl;
	}

	@Nullable
	@Override
	public String getSeccion() {
		// The section name is taken from the value of the single categoria, not from the
		// categorias list.
		return this.getCategoria().getValor();
	}

	@Nullable
	@Override
	public String getNombresDeAutores() {
		return BaseUtils.parseAutor(autores);
	}
}
