/*
 * Describes one cover-page block read by Gson: section type and id, height, notes, header data
 * (box title, link, image), annex, and product and lower-trunk tags. Besides accessors, it derives
 * items: getTagDestacado turns the header into a Tag and hasHeader tests whether one exists.
 * parseNotas and generarItemsPortada hand this block's notes, or the block itself, to
 * PortadasUtils. agregarFooter builds a FOOTER item. The eliminar flag is transient, so Gson never
 * reads or writes it.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import android.content.Context;
import android.text.TextUtils;

import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.PortadasUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloquePortada {

    /**
     * The JSON key tipoSeccion maps to field tipo.
     */
    @SerializedName("tipoSeccion")
    public String tipo;

    @SerializedName("idSeccion")
    public int idSeccion;

    @SerializedName("alto")
    public int alto;

    @SerializedName("descripcion")
    public String descripcion;

    /**
     * Defaults to true when the key is absent. As a boxed Boolean it becomes null if the JSON
     * holds null, so callers that unbox must check.
     */
    @SerializedName("paginar")
    public Boolean paginar = true;

    @SerializedName("src")
    public String src;

    @SerializedName("notas")
    public List<NotaItem> notas;

    @SerializedName("url")
    public String url;

    @SerializedName("tituloCaja")
    public String tituloCaja;

    /**
     * Two image fields: imagen reads the "imagen_old" key, while image reads "imagen".
     * getTagDestacado and hasHeader look only at image.
     */
    @SerializedName("imagen_old")
    public Imagen imagen;

    @SerializedName("imagen")
    public Imagen image;

    @SerializedName("texto")
    public String texto;

    @SerializedName("anexoSrc")
    public String anexoSrc;

    @SerializedName("anexo")
    public Anexo anexo;

    @SerializedName("tagProducto")
    public app.dallevik.activity.model.Tag tagProducto;

    @SerializedName("troncalInferior")
    public List<app.dallevik.activity.model.Tag> troncalInferior;

    /**
     * Has no annotation, so Gson matches it by the field name tipoPortada.
     */
    public String tipoPortada;

    /**
     * Transient, so Gson skips it; every parsed block starts with false.
     */
    public transient boolean eliminar = false;

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setIdSeccion(int idSeccion) {
        this.idSeccion = idSeccion;
    }

    public int getIdSeccion() {
        return idSeccion;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public int getAlto() {
        return alto;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public List<NotaItem> getNotas() {
        return notas;
    }

    public void setNotas(List<NotaItem> notas) {
        this.notas = notas;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTituloCaja() {
        return tituloCaja;
    }

    public void setTituloCaja(String tituloCaja) {
        this.tituloCaja = tituloCaja;
    }

    /**
     * Returns null only when both image and tituloCaja are null. Otherwise it builds a Tag from
     * url and tituloCaja with the fixed id 10. Example: image set and tituloCaja null yields a Tag
     * whose valor is null.
     */
    public Tag getTagDestacado() {

        if (image == null && tituloCaja == null)
            return null;

        Tag tagDestacado = new Tag();
        tagDestacado.setUrl(url);
        tagDestacado.setValor(tituloCaja);
        tagDestacado.setId(10L);
        return tagDestacado;
    }

    public app.dallevik.activity.model.Tag getTagProducto() {
        return tagProducto;
    }

    public void setTagProducto(app.dallevik.activity.model.Tag tagProducto) {
        this.tagProducto = tagProducto;
    }

    public Imagen getImage() {
        return image;
    }

    public void setImage(Imagen image) {
        this.image = image;
    }

    public Imagen getImagen() {
        return imagen;
    }

    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getAnexoSrc() {
        return anexoSrc;
    }

    public void setAnexoSrc(String anexoSrc) {
        this.anexoSrc = anexoSrc;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getTipoPortada() {
        return tipoPortada;
    }

    public void setTipoPortada(String tipoPortada) {
        this.tipoPortada = tipoPortada;
    }

    public List<app.dallevik.activity.model.Tag> getTroncalInferior() {
        return troncalInferior;
    }

    public void setTroncalInferior(List<app.dallevik.activity.model.Tag> troncalInferior) {
        this.troncalInferior = troncalInferior;
    }

    /**
     * True when tituloCaja is non-empty or image is set. TextUtils.isEmpty treats null and ""
     * alike here, whereas getTagDestacado counts "" as a title.
     */
    public boolean hasHeader() {
        if (!TextUtils.isEmpty(this.tituloCaja) || this.image != null)
            return true;
        else
            return false;
    }

    /**
     * Prints only tipo, idSeccion, alto, src and notas; the other fields are left out.
     */
    @Override
    public String toString() {
        return
                "{" +
                        "tipo = '" + tipo + '\'' +
                        ",idSeccion = '" + idSeccion + '\'' +
                        ",alto = '" + alto + '\'' +
                        ",src = '" + src + '\'' +
                        ",notas = " + notas + " }";
    }

    /**
     * Needs a Context because PortadasUtils.parseNotas takes one. notas is passed as is, even when
     * null, together with this block's idSeccion.
     */
    public void parseNotas(Context context) {
        PortadasUtils.parseNotas(context, this.notas, this.idSeccion);
    }

    /**
     * Passes the whole block, so PortadasUtils can read any of its fields to build the list.
     */
    public List<ItemPortada> generarItemsPortada() {
        return PortadasUtils.generarItemsPortada(this);
    }

    /**
     * Each call returns a new item typed FOOTER; nothing is appended, so the caller must add it to
     * its list.
     */
    public ItemPortada agregarFooter() {
        ItemPortada itemFooter = new ItemPortada();
        itemFooter.setTipoItemPortada(TipoItemPortada.FOOTER);
        return itemFooter;
    }

    public Boolean getPaginar() {
        return paginar;
    }

    public void setPaginar(Boolean paginar) {
        this.paginar = paginar;
    }

    public Anexo getAnexo() {
        return anexo;
    }

    public void setAnexo(Anexo anexo) {
        this.anexo = anexo;
    }
}
