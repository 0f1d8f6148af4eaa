/*
 * Mutable author record with public fields and accessors, all of which store values as given
 * except setUrlImagenHDDeAutor, which builds its URL from the image host constant. The image is
 * described in several parallel forms: numeric ids with extensions, a string imagenId, a path in
 * imagen and two ready URLs. No method keeps them in step, so the HD URL exists only after a
 * caller passes an id and an extension to its setter. imagen has no accessor and is reached only
 * as a field.
 */
package app.dallevik.activity.model;

import app.dallevik.activity.api.DalleVikAPI;

/**
 * Author of a nota, filled by DeserializadorDeAutores from the many key spellings the services
 * use. imagen is the image path that ImagenesUtilsArc appends to the image host.
 */
public class Autor {

    /**
     * 0 until set, since it is a primitive long.
     */
    public long id;
    public String nombre;
    public String valor;
    public String tipo;
    /**
     * Primitive, so 0 when the source gives no value.
     */
    public int tipo_autor;
    /**
     * externo, comentable and permanente default to false when not set.
     */
    public boolean externo;
    public boolean comentable;
    public boolean permanente;
    public String medio;
    public String url;
    public String autor_mail;
    public String autor_twitter;
    public String autor_perfil;
    /**
     * A string id, kept apart from the int autor_imagen_id; nothing here converts between them.
     */
    public String imagenId;
    public int autor_imagen_id;
    public String autor_imagen_extension;
    /**
     * The HD id and extension are kept as fields, but setUrlImagenHDDeAutor takes its own
     * arguments and does not read them.
     */
    public int autor_imagen_hd_id;
    public String autor_imagen_hd_extension;
    public String imagen;
    /**
     * Set as a ready URL through its setter, unlike the HD URL, which is built.
     */
    public String urlImagenDeAutor;
    /**
     * Null until setUrlImagenHDDeAutor runs; the only way to set it.
     */
    public String urlImagenHDDeAutor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getTipo_autor() {
        return tipo_autor;
    }

    public void setTipo_autor(int tipo_autor) {
        this.tipo_autor = tipo_autor;
    }

    public boolean isExterno() {
        return externo;
    }

    public void setExterno(boolean externo) {
        this.externo = externo;
    }

    public boolean isComentable() {
        return comentable;
    }

    public void setComentable(boolean comentable) {
        this.comentable = comentable;
    }

    public boolean getPermanente() {
        return permanente;
    }

    public void setPermanente(boolean permanente) {
        this.permanente = permanente;
    }

    public String getMedio() {
        return medio;
    }

    public void setMedio(String medio) {
        this.medio = medio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAutor_mail() {
        return autor_mail;
    }

    public void setAutor_mail(String autor_mail) {
        this.autor_mail = autor_mail;
    }

    public String getAutor_twitter() {
        return autor_twitter;
    }

    public void setAutor_twitter(String autor_twitter) {
        this.autor_twitter = autor_twitter;
    }

    public String getAutor_perfil() {
        return autor_perfil;
    }

    public void setAutor_perfil(String autor_perfil) {
        this.autor_perfil = autor_perfil;
    }

    public String getImagenId() {
        return imagenId;
    }

    public void setImagenId(String imagenId) {
        this.imagenId = imagenId;
    }

    public int getAutor_imagen_id() {
        return autor_imagen_id;
    }

    public void setAutor_imagen_id(int autor_imagen_id) {
        this.autor_imagen_id = autor_imagen_id;
    }

    public String getAutor_imagen_extension() {
        return autor_imagen_extension;
    }

    public void setAutor_imagen_extension(String autor_imagen_extension) {
        this.autor_imagen_extension = autor_imagen_extension;
    }

    public int getAutor_imagen_hd_id() {
        return autor_imagen_hd_id;
    }

    public void setAutor_imagen_hd_id(int autor_imagen_hd_id) {
        this.autor_imagen_hd_id = autor_imagen_hd_id;
    }

    public String getAutor_imagen_hd_extension() {
        return autor_imagen_hd_extension;
    }

    public void setAutor_imagen_hd_extension(String autor_imagen_hd_extension) {
        this.autor_imagen_hd_extension = autor_imagen_hd_extension;
    }

    public String getUrlImagenDeAutor() {
        return urlImagenDeAutor;
    }

    public void setUrlImagenDeAutor(String urlImagenDeAutor) {
        this.urlImagenDeAutor = urlImagenDeAutor;
    }

    public String getUrlImagenHDDeAutor() {
        return urlImagenHDDeAutor;
    }

    /**
     * Builds the HD image URL from its id and extension, e.g. 42 and "png" give the image base
     * followed by /autor/42.png.
     */
    public void setUrlImagenHDDeAutor(int idImagenHD, String extension) {
        // String concatenation turns a null extension into the text "null", and an id of 0 gives
        // /autor/0 followed by the extension.
        this.urlImagenHDDeAutor = DalleVikAPI.IMAGEN_URL_BASE + "/autor/" + idImagenHD + "." + extension;
    }
}
