/*
 * Holds one news item as delivered in the home's JSON and read with Gson, and derives display
 * decisions from it. Gson fills the annotated fields, while the unannotated and transient ones are
 * set by app code afterwards. getUrlImagen(Context) turns imagen into a sized image address and
 * stores it in urlImagen, which the no-argument getter then returns. Identity rests on id alone,
 * so lists and sets treat two items with the same id as one. Some helpers, such as isExclusivo,
 * change state while they answer.
 */
package app.dallevik.activity.model;

import android.content.Context;
import android.text.TextUtils;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.EncuentroBloque;
import app.dallevik.activity.util.ImagenesUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotaItem {
    @Expose
    public int tipo;
    @Expose
    public String id;
    @Expose
    public String url;
    @Expose
    public String seccionPadre;
    @Expose
    public String titulo;


    /**
     * The JSON key is chapita; renaming the Java field leaves the mapping intact, but changing the
     * annotation breaks it.
     */
    @Expose
    @SerializedName(value = "chapita")
    public String mostrarEtiqueta;

    @Expose
    public Tag tagDestacado;

    @Expose
    public Autor autor;

    @Expose
    public Tag tagProducto;

    @Expose
    public Imagen imagen;

    @Expose
    @SerializedName(value = "encuentro")
    public EncuentroBloque encuentroBloque;

    @Expose
    @SerializedName(value = "tableroDolar")
    public TableroDolar tableroDolar;

    @Expose
    public String bajada;

    @Expose
    public String marquesina;

    /**
     * Defaults to 0 when the JSON has no templateId.
     */
    @SerializedName(value = "templateId")
    public int tipoTemplate = 0;

    /**
     * Starts as false, but a JSON null or setExclusivoLN(null) can leave it null; getExclusivoLN
     * reads null as false.
     */
    @Expose
    @SerializedName(value = "exclusivo")
    public Boolean exclusivoLN = false;


    @Expose
    public String anexoSrc;
    public boolean esDestacada;
    public boolean esDestacadaPrevia;


    public String nombreAutor;
    public String urlImagenAutor;
    /** Left out of the home's offline copy (Gson): the abstract type cannot be rebuilt from it. */
    public transient Encuentro encuentroE;
    public String urlImagen;

    public long seccionBase = 0;

    @Expose
    public String volanta;


    /**
     * transient keeps Gson from storing it. Gson builds the object through the implicit
     * no-argument constructor, so the initialiser runs and a deserialised item starts with false
     * until app code sets it.
     */
    public transient boolean esPrimeraNotaPortada = false;

    public String getTagVisible() {
        return tagVisible;
    }

    public void setTagVisible(String tagVisible) {
        this.tagVisible = tagVisible;
    }

    public int getLogoTagVisible() {
        return logoTagVisible;
    }

    public void setLogoTagVisible(int logoTagVisible) {
        this.logoTagVisible = logoTagVisible;
    }

    /**
     * Default to an empty string and 0, so callers reading an item that never had them set get no
     * null.
     */
    public String tagVisible = "";
    public int logoTagVisible = 0;

    @SerializedName("tipoSeccion")
    public String tipoSeccion;

    @SerializedName("idSeccion")
    public int idSeccion;

    public Boolean notaArc = false;
    public Boolean externo = false;
    public String urlArc = "";
    @Expose
    public List<Autor> autores;
    @Expose
    @SerializedName(value = "opinion")
    public Boolean opinion = false;
    @Expose
    @SerializedName(value = "sitio_Id")
    public int sitio_id;

    public int tagStyle = 0;

    public int getTagStyle() {
        return tagStyle;
    }
    public void setTagStyle(int tagStyle) {
        this.tagStyle = tagStyle;
    }

    // for group
    public int positionInGroup;

    public int getPositionInGroup() {
        return positionInGroup;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getSitio_id() { return 1; }

    // el valor recibido se ignora: getSitio_id() devuelve siempre 1
    public void setSitio_id(int sitio_id) {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeccionPadre() {
        return seccionPadre;
    }

    public void setSeccionPadre(String seccionPadre) {
        this.seccionPadre = seccionPadre;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public Boolean esAl50 = false;

    public Boolean getEsAl50() { return esAl50; }

    public void setEsAl50(Boolean esAl50) { this.esAl50 = esAl50; }

    public String getUrlImagen() {
        return urlImagen;
    }

    /**
     * Builds the full image address from DalleVikAPI.IMAGEN_URL_BASE plus the image src, asks
     * ImagenesUtil for a width chosen by esAl50, and caches the result in urlImagen. With no
     * imagen the result is an empty string. Any exception is logged and also yields an empty
     * string, because finally assigns whatever was built. That includes the NullPointerException
     * from unboxing an esAl50 set to null.
     */
    public String getUrlImagen(Context context) {
        String urlImagenPrevia = "";
        try {
            if (this.getImagen() != null) {
                if (this.getEsAl50()) {
                    urlImagenPrevia = ImagenesUtil.obtenerURLCompletaImagen(DalleVikAPI.IMAGEN_URL_BASE + this.getImagen().getSrc(), ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));
                } else {
                    urlImagenPrevia = ImagenesUtil.obtenerURLCompletaImagen(DalleVikAPI.IMAGEN_URL_BASE + this.getImagen().getSrc(), ImagenesUtil.obtenerAnchoOptimo(context));
                }
            }
        } catch (Exception e) {
            CustomLog.e("NotaItem", "getUrlImagen(): " + e.toString());
        } finally {
            // Runs on success and failure alike, so a failed call overwrites any earlier cached
            // address with an empty string.
            urlImagen = urlImagenPrevia;
        }
        return urlImagen;
    }

    public EncuentroBloque getEncuentroBloque() {
        return encuentroBloque;
    }

    public void setEncuentroBloque(EncuentroBloque encuentroBloque) {
        this.encuentroBloque = encuentroBloque;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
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

    public Tag getTagDestacado() {
        return tagDestacado;
    }

    public void setTagDestacado(Tag tagDestacado) {
        this.tagDestacado = tagDestacado;
    }

    public Autor getAutor() {
        return autor;
    }

    public void setAutor(Autor autor) {
        this.autor = autor;
    }

    public Tag getTagProducto() {
        return tagProducto;
    }

    public void setTagProducto(Tag tagProducto) {
        this.tagProducto = tagProducto;
    }

    public Imagen getImagen() {
        return imagen;
    }

    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
    }

    public Encuentro getEncuentro() {
        return encuentroE;
    }

    public void setEncuentro(Encuentro encuentro) {
        this.encuentroE = encuentro;
    }

    public String getBajada() {
        return bajada;
    }

    public void setBajada(String bajada) {
        this.bajada = bajada;
    }

    public String getMarquesina() {
        return marquesina;
    }

    public void setMarquesina(String marquesina) {
        this.marquesina = marquesina;
    }

    public int getTipoTemplate() {
        return tipoTemplate;
    }

    public void setTipoTemplate(int tipoTemplate) {
        this.tipoTemplate = tipoTemplate;
    }

    /**
     * Reads a null flag as false, so the unboxing in isExclusivo cannot throw.
     */
    public Boolean getExclusivoLN() {
        return exclusivoLN != null ? exclusivoLN : false;
    }

    public void setExclusivoLN(Boolean exclusivoLN) {
        this.exclusivoLN = exclusivoLN;
    }

    /**
     * Two items are equal when their ids match; TextUtils.equals also treats two null ids as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotaItem)) {
            return false;
        }
        NotaItem nAux = (NotaItem) obj;
        return TextUtils.equals(this.getId(), nAux.getId());
    }

    /**
     * Hashes the id only, with 0 for a null id, consistent with equals so items work as HashSet or
     * HashMap keys.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    public Boolean getExterno() {
        return true;
    }

    public void setExterno(Boolean externo) {
        this.externo = externo;
    }

    public String getVolanta() {
        return volanta;
    }

    public void setVolanta(String volanta) {
        this.volanta = volanta;
    }

    public TableroDolar getTableroDolar() {
        return tableroDolar;
    }

    public void setTableroDolar(TableroDolar tableroDolar) {
        this.tableroDolar = tableroDolar;
    }

    public long getSeccionBase() {
        return seccionBase;
    }

    public void setSeccionBase(long seccionBase){
        this.seccionBase = seccionBase;
    }

    public boolean isEsDestacadaPrevia() {
        return esDestacadaPrevia;
    }

    public void setEsDestacadaPrevia(boolean esDestacadaPrevia) {
        this.esDestacadaPrevia = esDestacadaPrevia;
    }

    public String getAnexoSrc() {
        return anexoSrc;
    }

    public void setAnexoSrc(String anexoSrc) {
        this.anexoSrc = anexoSrc;
    }

    public boolean esDestacada() {
        return esDestacada;
    }

    public void setEsDestacada(boolean esDestacada) {
        this.esDestacada = esDestacada;
    }

    public Boolean getOpinion() {
        return opinion;
    }

    public void setOpinion(Boolean opinion) {
        this.opinion = opinion;
    }

    /**
     * True only for a non-null true flag, so a JSON null counts as not opinion.
     */
    public boolean esDeOpinion() {
        Boolean opinion = getOpinion();
        return opinion != null && opinion;
    }

    /**
     * Requires both the opinion flag and a non-null imagen.
     */
    public boolean esItemDeOpinionModificado() {
        return esDeOpinion() && getImagen() != null;
    }

    /**
     * Compares seccionPadre as text; a null value gives false rather than an exception.
     */
    public boolean esEditorial() {
        return getSeccionPadre() != null && getSeccionPadre().equals("2");
    }

    /**
     * A missing image or non-positive dimensions count as horizontal. Otherwise the height must
     * not exceed the width. Alto 600 with ancho 800 gives true, a 500 by 500 square gives true,
     * and alto 800 with ancho 600 gives false.
     */
    public boolean isImagenHorizontal() {
        if (imagen == null || imagen.getAlto() <= 0 || imagen.getAncho() <= 0) {
            return true;
        }
        return imagen.getAlto() <= imagen.getAncho();
    }

    /**
     * Answers from getExclusivoLN for every template, but template 1 also clears tagProducto when
     * the item is exclusive and that tag's id is 58215. For example, template 1 with exclusivo
     * true and tag id 58215 sets the tag to null and returns true; the same item with template 2
     * keeps its tag. Calling it therefore changes the item.
     */
    public boolean isExclusivo(int tipoTemplate) {
        switch (tipoTemplate) {
            case 1 : {
                if (getExclusivoLN() && getTagProducto() != null && getTagProducto().getId() == 58215) {
                    setTagProducto(null);
                }
                return getExclusivoLN();
            }
            default : {
                return getExclusivoLN();
            }
        }
    }

    /**
     * An author counts only when present with an id above 0, so an Autor with id 0 is treated as
     * none.
     */
    public boolean hasAutor() {
        return this.getAutor() != null && this.getAutor().getId() > 0;
    }

    public void setPositionInGroup(int positionInGroup) {
        this.positionInGroup = positionInGroup;
    }

    /**
     * Lists a subset of fields for logging, under the label NotasItem rather than the class name.
     */
    @Override
    public String toString() {
        return "NotasItem{" +
                "mostrarEtiqueta = '" + mostrarEtiqueta + '\'' +
                ",tagDestacado = '" + tagDestacado + '\'' +
                ",titulo = '" + titulo + '\'' +
                ",autor = " + autor +
                ",imagen = '" + imagen + '\'' +
                ",id = '" + id + '\'' +
                ",encuentro = '" + encuentroBloque + '\'' +
                ",tableroDolar = '" + tableroDolar + '\'' +
                ",templateId = '" + tipoTemplate + '\'' +
                "}";
    }

    public String getTipoSeccion() {
        return tipoSeccion;
    }

    public void setTipoSeccion(String tipoSeccion) {
        this.tipoSeccion = tipoSeccion;
    }

    public int getIdSeccion() {
        return idSeccion;
    }

    public void setIdSeccion(int idSeccion) {
        this.idSeccion = idSeccion;
    }

    public Boolean esNotaArc() {
        return true;
    }

    public void setNotaArc(Boolean notaArc) { this.notaArc = notaArc; }

    public String getUrlArc() {
        return urlArc;
    }

    public void setUrlArc(String urlArc) {
        this.urlArc = urlArc;
    }

    public List<Autor> getAutores() {
        return autores;
    }

    public void setAutores(List<Autor> autores) {
        this.autores = autores;
    }

    /**
     * Shows the summary only when esPrimeraNotaPortada is set and bajada is neither null nor
     * empty, since TextUtils.isEmpty checks both; a freshly deserialised item therefore returns
     * false.
     */
    public boolean debeMostrarBajada(){
        if(esPrimeraNotaPortada && !TextUtils.isEmpty(this.bajada)){
            return true;
        }else{
            return false;
        }
    }
}
