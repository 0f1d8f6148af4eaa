/*
 * Holds one image's metadata and caption data and moves it between three forms: a JSONObject read
 * key by key in one constructor, an Android Parcel written by writeToParcel and read back in the
 * same order by the Parcel constructor through CREATOR, and Gson, which keeps only the @Expose
 * fields when it is set to require that annotation. getEpigrafeYAutor and getFuenteYCredito
 * combine epigrafe, credito and fuenteFoto into caption text. Parametros is a nested parcelable
 * pair of width and firma, stored as a list on each image.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Imagen implements Parcelable {

    /**
     * JSON keys read by the JSONObject constructor; IMAGEN_TIPO_ROOT fills type while IMAGEN_TIPO
     * fills tipo, so those two fields come from different keys.
     */
    public static final String IMAGEN_ID = "id";
    public static final String IMAGEN_ANCHO = "ancho";
    public static final String IMAGEN_ALTO = "alto";
    public static final String IMAGEN_TIPO_ROOT = "_t";
    public static final String IMAGEN_TIPO = "tipo";
    public static final String IMAGEN_VALOR = "valor";
    public static final String IMAGEN_ORDEN = "orden";
    public static final String IMAGEN_EXTENSION = "extension";
    public static final String IMAGEN_SRC = "src";
    public static final String IMAGEN_VISIBLE_NOTA = "visibleEnNota";
    public static final String IMAGEN_EMBEBER = "embeber";
    public static final String LOG_TAG = Imagen.class.getSimpleName();
    @Expose
    public String id;
    @Expose
    public String extension;
    @Expose
    public String src;
    @Expose
    public boolean visibleEnNota;
    public String tipo;
    public String type;
    public String valor;
    public String epigrafe;
    public int orden;
    public String colorPredominante;
    @Expose
    public String baseUrl;
    public String autor;
    @Expose
    public String credito;
    @Expose
    public int ancho = 0;
    @Expose
    public int alto = 0;
    public boolean embeber;
    /**
     * _height and _width are set only by the JSON constructor or their setters and are not written
     * to the Parcel, so a parceled copy has them at 0.
     */
    public int _height = 0;
    public int _width = 0;
    public Categoria categoria;
    public String fuenteFoto;
    public Fuente fuente;
    /**
     * esVertical and idARC are also not parceled, so on the receiving side they are false and
     * null.
     */
    public boolean esVertical;
    public boolean encolumnar = false;
    public boolean embebidoNormal = false;
    public boolean embebidoLarge = false;
    public String idARC;
    public List<Parametros> parametros;

    public Imagen() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing a field on one side
     * without the other shifts every later read. Booleans travel as a byte where 1 means true.
     */
    public Imagen(Parcel in) {
        id = in.readString();
        extension = in.readString();
        src = in.readString();
        tipo = in.readString();
        type = in.readString();
        valor = in.readString();
        visibleEnNota = in.readByte() == 1;
        alto = in.readInt();
        ancho = in.readInt();
        embeber = in.readByte() == 1;
        epigrafe = in.readString();
        credito = in.readString();
        fuenteFoto = in.readString();
        // A null written by writeParcelable comes back as null here.
        categoria = in.readParcelable(Imagen.class.getClassLoader());
        fuente = in.readParcelable(Imagen.class.getClassLoader());
        orden = in.readInt();
        autor = in.readString();
        colorPredominante = in.readString();
        encolumnar = in.readByte() == 1;
        embebidoNormal = in.readByte() == 1;
        embebidoLarge = in.readByte() == 1;
        baseUrl = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.parametros = in.createTypedArrayList(Parametros.CREATOR);
    }

    /**
     * Each key is copied only when present, so absent keys leave null, 0 or false. A present key
     * whose value cannot be converted, such as orden holding a non-numeric string, throws
     * JSONException and stops the remaining keys: fields set before it keep their values, later
     * ones stay at defaults, and the error is printed and reported instead of thrown.
     */
    public Imagen(JSONObject unaImagen) {
        try {
            if (unaImagen.has(IMAGEN_TIPO_ROOT))
                type = unaImagen.getString(IMAGEN_TIPO_ROOT);

            if (unaImagen.has(IMAGEN_ID))
                id = unaImagen.getString(IMAGEN_ID);

            if (unaImagen.has(IMAGEN_EXTENSION))
                extension = unaImagen.getString(IMAGEN_EXTENSION);

            if (unaImagen.has(IMAGEN_SRC))
                src = unaImagen.getString(IMAGEN_SRC);

            if (unaImagen.has(IMAGEN_TIPO))
                tipo = unaImagen.getString(IMAGEN_TIPO);

            if (unaImagen.has(IMAGEN_VALOR))
                valor = unaImagen.getString(IMAGEN_VALOR);

            if (unaImagen.has(IMAGEN_ORDEN))
                orden = unaImagen.getInt(IMAGEN_ORDEN);

            if (unaImagen.has(IMAGEN_VISIBLE_NOTA))
                visibleEnNota = unaImagen.getBoolean(IMAGEN_VISIBLE_NOTA);

            if (unaImagen.has(IMAGEN_ALTO))
                _height = unaImagen.getInt(IMAGEN_ALTO);

            if (unaImagen.has(IMAGEN_ANCHO))
                _width = unaImagen.getInt(IMAGEN_ANCHO);

            if (unaImagen.has(IMAGEN_EMBEBER))
                embeber = unaImagen.getBoolean(IMAGEN_EMBEBER);

        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Imagen()" + e.toString());

        }

    }

    public static final Creator<Imagen> CREATOR = new Creator<Imagen>() {
        @Override
        public Imagen createFromParcel(Parcel in) {
            return new Imagen(in);
        }

        @Override
        public Imagen[] newArray(int size) {
            return new Imagen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format the Parcel constructor reads; keep both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(extension);
        dest.writeString(src);
        dest.writeString(tipo);
        dest.writeString(type);
        dest.writeString(valor);
        dest.writeByte((byte) (visibleEnNota ? 1 : 0));
        dest.writeInt(alto);
        dest.writeInt(ancho);
        dest.writeByte((byte) (embeber ? 1 : 0));
        dest.writeString(epigrafe);
        dest.writeString(credito);
        dest.writeString(fuenteFoto);
        dest.writeParcelable(categoria, 0);
        dest.writeParcelable(fuente, 0);
        dest.writeInt(orden);
        dest.writeString(autor);
        dest.writeString(colorPredominante);
        dest.writeByte((byte) (encolumnar ? 1 : 0));
        dest.writeByte((byte) (embebidoNormal ? 1 : 0));
        dest.writeByte((byte) (embebidoLarge ? 1 : 0));
        dest.writeString(baseUrl);
        dest.writeTypedList(parametros);
    }

    public Long getId() {
        if (this.id == null) return null;
        // The string id is not parsed; any present id yields 0
        return 0L;
    }

    /**
     * A null argument is stored as the string "null", because String.valueOf(Object) is chosen for
     * a Long; getId then treats the id as present.
     */
    public void setId(Long id) {
        this.id = String.valueOf(id);
    }

    public String getEpigrafe() {
        return epigrafe;
    }

    public void setEpigrafe(String epigrafe) {
        this.epigrafe = epigrafe;
    }

    public String getCredito() {
        return credito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public int getAncho() {
        return ancho;
    }

    public void setAncho(int ancho) {
        this.ancho = ancho;
    }

    public int getAlto() {
        return alto;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isVisibleEnNota() {
        return visibleEnNota;
    }

    public void setVisibleEnNota(boolean visibleEnNota) {
        this.visibleEnNota = visibleEnNota;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public boolean isEmbeber() {
        return embeber;
    }

    public void setEmbeber(boolean embeber) {
        this.embeber = embeber;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public Fuente getFuente() {
        return fuente;
    }

    public void setFuente(Fuente fuente) {
        this.fuente = fuente;
    }

    public void setEsVertical(boolean val) {
        esVertical = val;
    }

    public boolean esVertical() {
        return esVertical;
    }

    public int get_width() {
        return _width;
    }

    public void set_width(int _width) {
        this._width = _width;
    }

    public int get_height() {
        return _height;
    }

    public void set_height(int _height) {
        this._height = _height;
    }

    public List<Parametros> getParametros() {
        return parametros;
    }

    public void setParametros(List<Parametros> parametros) {
        this.parametros = parametros;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Uses credito, not autor. A non-empty epigrafe gets ". " appended, or only a space if it
     * already ends with a period; a non-empty credito then adds "Foto: " and the credit. Example:
     * epigrafe "Sunset" and credito "Staff" give "Sunset. Foto: Staff"; "Sunset." alone gives
     * "Sunset. " with a trailing space; neither gives "".
     */
    public String getEpigrafeYAutor() {

        String epigrafeYCredito = "";

        if (getEpigrafe() != null && !getEpigrafe().isEmpty()) {
            if (getEpigrafe().substring(getEpigrafe().length() - 1).equals("."))
                epigrafeYCredito = getEpigrafe() + " ";
            else
                epigrafeYCredito = getEpigrafe() + ". ";
        }

        if (getCredito() != null && !getCredito().isEmpty()) {
            if (getCredito() != null && !getCredito().isEmpty()) {
                epigrafeYCredito += "Foto: " + getCredito();
            }
        }

        return epigrafeYCredito;
    }

    /**
     * Joins fuenteFoto and credito with " / " only when both pass NotaUtils.validarString, keeps
     * whichever passes otherwise, and prefixes "Foto: " when the joined text passes. Example:
     * "Agency" and "Staff" give "Foto: Agency / Staff"; only credito "Staff" gives "Foto: Staff".
     * An exception is logged and reported, and the text built so far is returned.
     */
    public String getFuenteYCredito() {
        String fuenteYCredito = "";

        try {
            fuenteYCredito = (NotaUtils.validarString(getFuenteFoto()) ? getFuenteFoto() : "") +
                    (NotaUtils.validarString(getFuenteFoto()) && NotaUtils.validarString(getCredito()) ? " / " : "") +
                    (NotaUtils.validarString(getCredito()) ? getCredito() : "");

            if (NotaUtils.validarString(fuenteYCredito)) {
                fuenteYCredito = "Foto: " + fuenteYCredito;
            }
        } catch (Exception e) {
            CustomLog.e("Imagen", "getFuenteYCredito(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "getFuenteYCredito() " + e.toString());
        }

        return fuenteYCredito;
    }

    public String getColorPredominante() {
        return colorPredominante;
    }

    public void setColorPredominante(String colorPredominante) {
        this.colorPredominante = colorPredominante;
    }

    public boolean isEncolumnar() {
        return encolumnar;
    }

    public void setEncolumnar(boolean encolumnar) {
        this.encolumnar = encolumnar;
    }

    public boolean isEmbebidoNormal() {
        return embebidoNormal;
    }

    public void setEmbebidoNormal(boolean embebidoNormal) {
        this.embebidoNormal = embebidoNormal;
    }

    public boolean isEmbebidoLarge() {
        return embebidoLarge;
    }

    public void setEmbebidoLarge(boolean embebidoLarge) {
        this.embebidoLarge = embebidoLarge;
    }

    public String getFuenteFoto() {
        return fuenteFoto;
    }

    public void setFuenteFoto(String fuenteFoto) {
        this.fuenteFoto = fuenteFoto;
    }

    public String getIdARC() {
        return idARC;
    }

    public void setIdARC(String idARC) {
        this.idARC = idARC;
    }

    /**
     * Parceled as the int ancho followed by the string firma; the Parcel constructor must read
     * them in that same order.
     */
    public static class Parametros implements Parcelable {
        @Expose
        public int ancho = 0;
        @Expose
        public String firma;

        public int getAncho() {
            return ancho;
        }

        public void setAncho(int ancho) {
            this.ancho = ancho;
        }

        public Parametros() {
        }

        public Parametros(Parcel in) {

            ancho = in.readInt();
            firma = in.readString();
        }

        public static final Creator<Parametros> CREATOR = new Creator<Parametros>() {
            @Override
            public Parametros createFromParcel(Parcel in) {
                return new Parametros(in);
            }

            @Override
            public Parametros[] newArray(int size) {
                return new Parametros[size];
            }
        };

        public String getFirma() {
            return firma;
        }

        public void setFirma(String firma) {
            this.firma = firma;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ancho);
            parcel.writeString(firma);
        }
    }
}
