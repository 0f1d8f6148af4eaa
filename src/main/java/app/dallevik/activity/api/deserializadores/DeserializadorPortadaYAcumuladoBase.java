/*
 * Turns portada and acumulado JSON objects into model objects. parseNota reads each optional key
 * and hands nested objects to parseImagenARC, the two tag parsers, parseTablerodolar,
 * parseEncuentro and DeserializadorDeAutores. Most parsers catch exceptions, log them to CustomLog
 * and Firebase, and return whatever they had filled in so far. The exceptions are parseAnexoMobile
 * and parseAnticipo, which let JSONException reach the caller. The context field must be set
 * before parseNota sees an "imagen" key, since it is passed to ImagenesUtilsArc. The private
 * instanciar helpers fill a NotaItem with fixed sample data.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AnexoMobile;
import app.dallevik.activity.model.Anticipo;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.TableroDolar;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.model.encuentros.Encuentro;
import app.dallevik.activity.model.encuentros.PartidoDeBasquet;
import app.dallevik.activity.model.encuentros.PartidoDeFutbol;
import app.dallevik.activity.model.encuentros.PartidoDeTenis;
import app.dallevik.activity.util.ImagenesUtilsArc;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class DeserializadorPortadaYAcumuladoBase {
    public static final String LOG_TAG = DeserializadorPortadaYAcumuladoBase.class.getSimpleName();

    /**
     * Used by parseNota for image URLs and by instanciarTablerosPrueba to open assets. Nothing in
     * this class assigns it.
     */
    public Context context;

    /**
     * Each key is copied only if present. If a getter throws on a wrong type, the catch stops the
     * remaining keys, so fields further down stay unset and the partly filled note is still
     * returned.
     */
    public NotaItem parseNota(JSONObject objJSON) throws JSONException {
        NotaItem notaItem = new NotaItem();
        try {
            if (objJSON.has("id")) {
                notaItem.setId(objJSON.getString("id"));
            }
            if (objJSON.has("mostrarEtiqueta")) {
                notaItem.setMostrarEtiqueta(objJSON.getString("mostrarEtiqueta"));
            }
            if (objJSON.has("titulo")) {
                notaItem.setTitulo(objJSON.getString("titulo"));
            }
            if (objJSON.has("imagen")) {
                // parseImagenARC never returns null, so getImagen is safe to dereference here. Its
                // src is replaced by the URL chosen by ImagenesUtilsArc, and that URL is also
                // copied into urlImagen.
                notaItem.setImagen(parseImagenARC(objJSON.getJSONObject("imagen")));
                notaItem.getImagen().setSrc(ImagenesUtilsArc.obtenerURLOptima(context, notaItem.getImagen()));
                notaItem.setUrlImagen(notaItem.getImagen().getSrc());
            }
            if (objJSON.has("tipo")) {
                notaItem.setTipo(objJSON.getInt("tipo"));
            }
            if (objJSON.has("templateId")) {
                notaItem.setTipoTemplate(objJSON.getInt("templateId"));
            }
            if (objJSON.has("tagDestacado")) {
                notaItem.setTagDestacado(parseTagDestacado(objJSON.getJSONObject("tagDestacado")));
            }
            if (objJSON.has("tagProducto")) {
                notaItem.setTagProducto(parseTagProducto(objJSON.getJSONObject("tagProducto")));
            }
            if (objJSON.has("tableroDolar")) {
                notaItem.setTableroDolar(parseTablerodolar(objJSON.getJSONObject("tableroDolar")));
            }
            if (objJSON.has("encuentro")) {
                notaItem.setEncuentro(parseEncuentro(objJSON.getJSONObject("encuentro")));
            }
            if (objJSON.has("bajada")) {
                notaItem.setBajada(objJSON.getString("bajada"));
            }
            if (objJSON.has("marquesina")) {
                notaItem.setMarquesina(objJSON.getString("marquesina"));
            }
            if (objJSON.has("externo")) {
                notaItem.setExterno(objJSON.getBoolean("externo"));
            }
            if (objJSON.has("url")) {
                notaItem.setUrl(objJSON.getString("url"));
            }
            if (objJSON.has("autor")) {
                notaItem.setAutor(DeserializadorDeAutores.parseAutor(objJSON.getJSONObject("autor")));
            }
            if (objJSON.has("autores")) {
                notaItem.setAutores(DeserializadorDeAutores.parseAutores(objJSON.getJSONArray("autores")));
            }
            if (objJSON.has("sitioId")) {
                notaItem.setSitio_id(objJSON.getInt("sitioId"));
            }
            if(objJSON.has("seccionPadre")){
                notaItem.setSeccionPadre(objJSON.getString("seccionPadre"));
            }
            if (objJSON.has("anexoSrc")) {
                notaItem.setAnexoSrc(objJSON.getString("anexoSrc"));
            }
            if (objJSON.has("notaArc")) {
                notaItem.setNotaArc(objJSON.getBoolean("notaArc"));
            }
            // The same "url" value read above is also stored as urlArc.
            if (objJSON.has("url")) {
                notaItem.setUrlArc(objJSON.getString("url"));
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseNota() " + e.toString());
            CustomLog.e(LOG_TAG, "parseNota(): " + e.toString());
        }
        return notaItem;
    }

    /**
     * Returns null when formatoId is absent, so callers must allow a null tag. If reading
     * formatoId throws, the catch returns the tag without a formato_id instead of null.
     */
    public Tag parseTagDestacado(JSONObject objTag) throws JSONException {
        Tag tag = new Tag();
        try {
            if (objTag.has("formatoId")) {
                tag.setFormato_id(objTag.getLong("formatoId"));
            }
            if (tag.getFormato_id() != null) { /* El Tag DEBE tener formato_id */
                agregarAtributosAlTag(objTag, tag);
            } else {
                tag = null;
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseTagDestacado() " + e.toString());
            CustomLog.e(LOG_TAG, "parseTagDestacado(): " + e.toString());
        }
        return tag;
    }

    /**
     * Returns a TableroDolar even when both keys are missing. A failure inside the nested tablero
     * is handled by parseTableroValorDolar itself.
     */
    public TableroDolar parseTablerodolar(JSONObject objJSON) throws JSONException {
        TableroDolar tablerodolar = new TableroDolar();
        try{
            if(objJSON.has("manual")){
                tablerodolar.setManual(objJSON.getBoolean("manual"));
            }
            if(objJSON.has("tablero")){
                tablerodolar.setTablero(parseTableroValorDolar(objJSON.getJSONObject("tablero")));

            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseTablerodolar() " + e.toString());
            CustomLog.e(LOG_TAG, "parseTablerodolar(): " + e.toString());
        }
        return tablerodolar;
    }

    /**
     * Every value except aumento is kept as a string, with no numeric conversion.
     */
    public Tablero parseTableroValorDolar(JSONObject objJSON) throws JSONException {
        Tablero tablero = new Tablero();
        try{
            if(objJSON.has("fuente")){
                tablero.setFuente(objJSON.getString("fuente"));
            }
            if (objJSON.has("compra")) {
                tablero.setCompra(objJSON.getString("compra"));
            }
            if (objJSON.has("venta")) {
                tablero.setVenta(objJSON.getString("venta"));
            }
            if (objJSON.has("aumento")) {
                tablero.setAumento(objJSON.getBoolean("aumento"));
            }
            if (objJSON.has("variacion")) {
                tablero.setVariacion(objJSON.getString("variacion"));
            }
            if (objJSON.has("fecha")) {
                tablero.setFecha(objJSON.getString("fecha"));
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "tableroValorDolar() " + e.toString());
            CustomLog.e(LOG_TAG, "tableroValorDolar(): " + e.toString());
        }
        return tablero;
    }

    /**
     * Uses the same rule as parseTagDestacado: null when formatoId is absent, otherwise the shared
     * attributes are added.
     */
    public Tag parseTagProducto(JSONObject objTag) throws JSONException {
        Tag tag = new Tag();
        try {
            if (objTag.has("formatoId")) {
                tag.setFormato_id(objTag.getLong("formatoId"));
            }
            if (tag.getFormato_id() != null) { /* El Tag DEBE tener formato_id */
                agregarAtributosAlTag(objTag, tag);
            } else {
                tag = null;
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseTagProducto() " + e.toString());
            CustomLog.e(LOG_TAG, "parseTagProducto(): " + e.toString());
        }
        return tag;
    }

    /**
     * tipoId is read before valor because the valor text depends on it.
     */
    public void agregarAtributosAlTag(JSONObject objtTag, Tag tag) throws JSONException {
        try {
            if (objtTag.has("id")) {
                tag.setId(objtTag.getLong("id"));
            }
            if (objtTag.has("tipoDescripcion")) {
                tag.setTipoDescripcion(objtTag.getString("tipoDescripcion"));
            }
            if (objtTag.has("tipoId")) {
                tag.setTipo_id(objtTag.getLong("tipoId"));
            }
            if (objtTag.has("valor")) {
                String valor = objtTag.getString("valor");
                // When tipoId is absent or 10, valor gets the "ContentLAB para " prefix. For
                // example, valor "Ford" with no tipoId gives "ContentLAB para Ford", while tipoId
                // 4 keeps "Ford".
                tag.setValor(tag.getTipo_id() == null || tag.getTipo_id() == 10 ? "ContentLAB para " + valor : valor);
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "agregarAtributosAlTag() " + e.toString());
            CustomLog.e(LOG_TAG, "agregarAtributosAlTag(): " + e.toString());
        }
    }

    /**
     * Reads a numeric id and a plain src, unlike parseImagenARC, which reads a string id, a
     * baseUrl and a list of parametros.
     */
    public Imagen parseImagen(JSONObject objImagen) throws JSONException {
        Imagen imagen = new Imagen();
        try {
            if (objImagen.has("id")) {
                imagen.setId(objImagen.getLong("id"));
            }
            if (objImagen.has("src")) {
                imagen.setSrc(objImagen.getString("src"));
            }
            if (objImagen.has("alto")) {
                imagen.setAlto(objImagen.getInt("alto"));
            }
            if (objImagen.has("ancho")) {
                imagen.setAncho(objImagen.getInt("ancho"));
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseImagen() " + e.toString());
            CustomLog.e(LOG_TAG, "parseImagen(): " + e.toString());
        }
        return imagen;
    }

    public Imagen parseImagenARC(JSONObject objImagen) {
        Imagen imagen = new Imagen();
        try {
            if (objImagen.has("id")) {
                imagen.setIdARC(objImagen.getString("id"));
            }
            if (objImagen.has("baseUrl")) {
                imagen.setBaseUrl(objImagen.getString("baseUrl"));
            }
            if (objImagen.has("parametros")) {
                imagen.setParametros(parseParametros(objImagen.getJSONArray("parametros")));
            }
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseImagenARC() " + e.toString());
            CustomLog.e(LOG_TAG, "parseImagenARC(): " + e.toString());
        }
        return imagen;
    }

    /**
     * Each element becomes one Parametros. It is added even if reading ancho or firma fails
     * partway, so it may be missing those values.
     */
    private List<Imagen.Parametros> parseParametros(JSONArray jsonArray) {
        List<Imagen.Parametros> parametrosList = new ArrayList<>();
        JSONObject objectParametros = new JSONObject();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A non-object element fails this cast with ClassCastException, which isn't caught
                // here and reaches parseImagenARC's catch, leaving parametros unset.
                objectParametros = (JSONObject) jsonArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (objectParametros != null) {
                Imagen.Parametros parametros = new Imagen.Parametros();
                try {
                    if (objectParametros.has("ancho")) {
                        parametros.setAncho(objectParametros.getInt("ancho"));
                    }
                    if (objectParametros.has("firma")) {
                        parametros.setFirma(objectParametros.getString("firma"));
                    }
                } catch (Exception e) {
                    FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseImagen() " + e.toString());
                    CustomLog.e(LOG_TAG, "parseImagen(): " + e.toString());
                }
                parametrosList.add(parametros);
            }

        }
        return parametrosList;
    }

    /**
     * Returns null when there is no campeonato object or when deporteId is not handled. A missing
     * deporteId reads as 0 through optInt and goes to the default branch. Each handled sport
     * passes the whole encuentro object, not just campeonato, to its model constructor. If that
     * constructor throws, the error is logged and null is returned.
     */
    public Encuentro parseEncuentro(JSONObject objEncuentro) {
        Encuentro encuentro = null;
        JSONObject objCampeonato = objEncuentro.optJSONObject("campeonato");
        if (objCampeonato != null) {
            try {
                int deporteId = objCampeonato.optInt("deporteId");
                /* 1 y 3: fútbol; 2 y 5: tenis; 6: básquet */
                switch (deporteId) {
                    case Encuentro.TIPO_FUTBOL:
                    case Encuentro.TIPO_RUGBY:
                        encuentro = parseEncuentroFutbol(objEncuentro);
                        break;
                    case Encuentro.TIPO_TENIS:
                    case Encuentro.TIPO_VOLEY:
                        encuentro = parseEncuentroTenis(objEncuentro);
                        break;
                    case Encuentro.TIPO_BASKET:
                        encuentro = parseEncuentroBasquet(objEncuentro);
                        break;
                    default:
                        return null;
                }
            } catch (Exception e) {
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "parseEncuentro() " + e.toString());
                CustomLog.e(LOG_TAG, "parseEncuentro(): " + e.toString());
            }
        }
        return encuentro;
    }

    /**
     * Public so a subclass can swap the model built for tenis and voley.
     */
    public Encuentro parseEncuentroTenis(JSONObject objEncuentro) {
        return new PartidoDeTenis(objEncuentro);
    }

    public Encuentro parseEncuentroFutbol(JSONObject objEncuentro) {
        return new PartidoDeFutbol(objEncuentro);
    }

    private Encuentro parseEncuentroBasquet(JSONObject objEncuentro) {
        return new PartidoDeBasquet(objEncuentro);
    }

    /**
     * Has no try/catch, so a wrong-typed value throws JSONException to the caller.
     */
    public AnexoMobile parseAnexoMobile(JSONObject objAnexoMobile) throws JSONException {
        AnexoMobile anexoMobile = new AnexoMobile();
        if (objAnexoMobile.has("contenido")) {
            anexoMobile.setContenido(objAnexoMobile.getString("contenido"));
        }
        if (objAnexoMobile.has("medida")) {
            anexoMobile.setMedida(objAnexoMobile.getString("medida"));
        }
        if (objAnexoMobile.has("titulo")) {
            anexoMobile.setTitulo(objAnexoMobile.getString("titulo"));
        }
        return anexoMobile;
    }

    /**
     * Like parseAnexoMobile, it lets JSONException reach the caller.
     */
    public Anticipo parseAnticipo(JSONObject objAnticipo) throws JSONException {
        Anticipo anticipo = new Anticipo();
        if (objAnticipo.has("nombre")) {
            anticipo.setNombre(objAnticipo.getString("nombre"));
        }
        if (objAnticipo.has("valor")) {
            anticipo.setValor(objAnticipo.getString("valor"));
        }
        return anticipo;
    }

    /**
     * cancherita chooses between two fixed sample images. Unlike parseNota, urlImagen is built by
     * prefixing DalleVikAPI.IMAGEN_URL_BASE to src, not through ImagenesUtilsArc.
     */
    private void instanciarImagenPrueba(NotaItem notaItem, boolean cancherita) throws JSONException {
        long imagenId;
        String src;
        int alto;
        int ancho;
        if (cancherita) {
            imagenId = 2652047;
            src = "/anexos/fotos/47/2652047.jpg";
            alto = 1300;
            ancho = 740;
        } else {
            imagenId = 2626906;
            src = "/anexos/fotos/06/2626906.jpg";
            alto = 1333;
            ancho = 2000;
        }
        Imagen imgPrueba = new Imagen();
        imgPrueba.setId(imagenId);
        imgPrueba.setSrc(src);
        imgPrueba.setAlto(alto);
        imgPrueba.setAncho(ancho);
        notaItem.setImagen(imgPrueba);
        notaItem.setUrlImagen(DalleVikAPI.IMAGEN_URL_BASE + notaItem.getImagen().getSrc());
    }

    /**
     * deporteId 1 loads the football sample asset, and any other value loads the tennis one. The
     * result goes through parseEncuentro like live data.
     */
    private void instanciarTablerosPrueba(NotaItem notaItem, int deporteId) throws JSONException {
        try {
            InputStream is;
            if (deporteId == 1) {
                is = context.getAssets().open("JsonHomeTemplateTableroFutbol.json");
            } else {
                is = context.getAssets().open("JsonHomeTemplateTableroTenis.json");
            }
            // The buffer size comes from available(), and one read call fills it before the bytes
            // are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String strJSON = new String(buffer, StandardCharsets.UTF_8);
            JSONTokener tokener = new JSONTokener(strJSON);
            Object jsonData = tokener.nextValue();
            /* Si el primer valor es un String, se toma el siguiente valor */
            if (jsonData instanceof String) {
                jsonData = tokener.nextValue();
            }
            // If the value is not a JSON object, the ClassCastException is caught below and only
            // reported to Firebase, and the note's encuentro stays as it was.
            JSONObject object = (JSONObject) jsonData;
            notaItem.setEncuentro(parseEncuentro(object));
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "instanciarTablerosPrueba() " + e.toString());
        }
    }

    /**
     * With autorExterno true the note gets the second sample image, and with false its image is
     * cleared. In both cases a fixed sample Autor is set and templateId becomes 3.
     */
    private void instanciarAutor(NotaItem notaItem, boolean autorExterno) throws JSONException {
        if (autorExterno) {
            instanciarImagenPrueba(notaItem, false);
        } else {
            notaItem.setImagen(null);
        }
        Autor nuevoAutor = new Autor();
        nuevoAutor.setAutor_imagen_id(1709499);
        nuevoAutor.setExterno(false);
        nuevoAutor.setComentable(true);
        nuevoAutor.setId(491L);
        nuevoAutor.setImagenId("1709499");
        nuevoAutor.setNombre("Autor De Prueba");
        nuevoAutor.setUrlImagenDeAutor("http://bucket.example/autor/491.jpg");
        nuevoAutor.setTipo_autor(1);
        nuevoAutor.setValor("Autor De Prueba");
        notaItem.setAutor(nuevoAutor);
        notaItem.setTipoTemplate(3);
    }

    /**
     * Marks the note as external and points it at a fixed sample URL.
     */
    private void setearComoNotaExterna(NotaItem notaItem) {
        notaItem.setExterno(true);
        notaItem.setUrl("https://www.diario.example/2132611-el-aumento-del-dolar-despierta-el-ingenio-y-da-lugar-a-algunas-avivadas");
    }
}
