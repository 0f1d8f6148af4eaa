/*
 * Parses a JSON array of clubs into ClubDalleVik models, each with its benefits and images, and
 * wraps every club in an ItemNota of type NOTA_CLUB_LN, returning one chosen at random.
 * parseAcumuladoClubDalleVik drives the work through parseClubDalleVik, which calls parseBenefits
 * and parseImagenes; parseBenefit reuses parseImagenes for each benefit's pictures. Any failure
 * anywhere in the tree is caught at the top and yields an empty list. The static tag helpers read
 * the camelCase formatoId and tipoId keys, and a static Context is shared through setContext.
 */
package app.dallevik.activity.api.deserializadores;

import android.content.Context;

import app.dallevik.activity.adapters.recyclers.TipoItemNota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Benefit;
import app.dallevik.activity.model.ClubDalleVik;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeserializadorClubDalleVik {
    /**
     * Static and shared by every instance; setContext replaces it for all callers.
     */
    public static Context context;
    public static final String LOG_TAG = "DeserializadorClubDalleVik";

    public static void setContext(Context context){
        DeserializadorClubDalleVik.context = context;
    }

    /**
     * Returns zero or one items. The list is empty when the body is not a JSON array, when the
     * array is empty or when any club fails to parse; otherwise it holds one club picked at
     * random.
     */
    public List<ItemNota> parseAcumuladoClubDalleVik(String jsonString) {
        List<ItemNota> itemsClubLN = new ArrayList<ItemNota>();
        List<ItemNota> itemsSeleccionados = new ArrayList<ItemNota>();
        try{
            JSONTokener tokener = new JSONTokener(jsonString);
            Object objetoDeRespuestaDeLaAPI = tokener.nextValue();
            //A veces el objetoDeRespuestaDeLaAPI hay que parsearlo por ser String y a veces no.
            // No se porque pasa. Asi que lo hago de forma dinamica segun lo que llega en cada ocacion.
            if (objetoDeRespuestaDeLaAPI instanceof String){
                // When the first value read is a String, the tokener moves on and the value after
                // it is taken as the payload.
                objetoDeRespuestaDeLaAPI = tokener.nextValue();
            }
            // A JSON object or any other non-array value makes this cast throw ClassCastException,
            // which the catch below turns into an empty result.
            JSONArray clubsLNJSON = (JSONArray) objetoDeRespuestaDeLaAPI;
            if(clubsLNJSON != null && clubsLNJSON.length() > 0) {
                ClubDalleVik clubDalleVik;
                // A single club with a malformed field throws out of this loop, so no club is
                // returned at all, not just the bad one.
                for(int i = 0; i < clubsLNJSON.length(); i++){
                    JSONObject clubLNJSON = clubsLNJSON.getJSONObject(i);
                    clubDalleVik = parseClubDalleVik(clubLNJSON);
                    ItemNota itemClubLN = new ItemNota();
                    itemClubLN.setTipo(TipoItemNota.NOTA_CLUB_LN);
                    itemClubLN.setClubDalleVik(clubDalleVik);
                    itemsClubLN.add(itemClubLN);
                }
                //Eligo de forma aleatoria un club de la lista de clubes de LN. por ahora solo necesito uno.
                Collections.shuffle(itemsClubLN);
                // Shuffling and then taking the first item gives each club an equal chance; with 4
                // clubs, each has one chance in four. The bound is min(size, 1): with 0 items the
                // loop doesn't run, and with 1 or more only the first shuffled item is taken.
                for(int i = 0; i < (itemsClubLN.size() < 1 ? itemsClubLN.size() : 1); i++){
                    itemsSeleccionados.add(itemsClubLN.get(i));
                }
            }
        }
        catch(Exception e){
            // Catches every exception type, including the ClassCastException from the cast and any
            // JSONException from nested parsing, so the caller cannot tell an error from an empty
            // feed.
            CustomLog.e(LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return itemsSeleccionados;
    }

    /**
     * Every key is optional and a missing one leaves that property at its default, while a present
     * key of the wrong type throws JSONException.
     */
    private ClubDalleVik parseClubDalleVik(JSONObject clubLNJSON) throws JSONException{
        ClubDalleVik clubDalleVik = new ClubDalleVik();
        if(clubLNJSON.has("id")){
            // The id is read as a string here, whereas Imagen ids are read as long.
            clubDalleVik.setId(clubLNJSON.getString("id"));
        }

        if(clubLNJSON.has("name")){
            clubDalleVik.setName(clubLNJSON.getString("name"));
        }

        if(clubLNJSON.has("link")){
            clubDalleVik.setLink(clubLNJSON.getString("link"));
        }

        if (clubLNJSON.has("benefits")) {
            clubDalleVik.setListaBenefits(parseBenefits(clubLNJSON.getJSONArray("benefits")));
        }

        if (clubLNJSON.has("images")) {
            clubDalleVik.setImagenes(parseImagenes(clubLNJSON.getJSONArray("images")));
        }
        return clubDalleVik;
    }

    /**
     * Produces one Benefit per element, in array order; an element that is not an object throws
     * JSONException up to parseAcumuladoClubDalleVik.
     */
    private List<Benefit> parseBenefits(JSONArray benefitsJSON) throws JSONException {
        List<Benefit> benefits = new ArrayList<Benefit>();
        int benefitsLenght = benefitsJSON.length();
        for (int i = 0; i < benefitsLenght; i++) {
            JSONObject benefitJSON = benefitsJSON.getJSONObject(i);
            Benefit benefit = parseBenefit(benefitJSON);
            benefits.add(benefit);
        }
        return benefits;
    }

    private Benefit parseBenefit(JSONObject benefitJSON) throws JSONException{
        Benefit benefit = new Benefit();
        if(benefitJSON.has("id")){
            benefit.setId(benefitJSON.getString("id"));
        }

        if(benefitJSON.has("idBenefitType")){
            benefit.setIdBenefitType(benefitJSON.getString("idBenefitType"));
        }

        if(benefitJSON.has("benefitTypeName")){
            benefit.setBenefitTypeName(benefitJSON.getString("benefitTypeName"));
        }

        if(benefitJSON.has("name")){
            benefit.setName(benefitJSON.getString("name"));
        }

        if(benefitJSON.has("description")){
            benefit.setDescription(benefitJSON.getString("description"));
        }

        if (benefitJSON.has("images")) {
            benefit.setImagenes(parseImagenes(benefitJSON.getJSONArray("images")));
        }
        return benefit;
    }

    /**
     * Fields absent from the JSON stay at Imagen's defaults; alto and ancho must be numeric, or
     * getInt throws.
     */
    public static Imagen parseImagen(JSONObject json) throws JSONException {
        Imagen imagen = new Imagen();
        if (json.has("id")) {
            imagen.setId(json.getLong("id"));
        }

        if (json.has("extension")) {
            imagen.setExtension(json.getString("extension"));
        }

        if (json.has("src")) {
            imagen.setSrc(json.getString("src"));
        }

        if (json.has("alto")) {
            imagen.setAlto(json.getInt("alto"));
        }

        if (json.has("ancho")) {
            imagen.setAncho(json.getInt("ancho"));
        }

        return imagen;
    }

    /**
     * Produces one Imagen per element, in array order; an empty array yields an empty list rather
     * than null.
     */
    public static List<Imagen> parseImagenes(JSONArray imagenesJSON) throws JSONException {
        List<Imagen> imagenes = new ArrayList<Imagen>();
        int imagenesLenght = imagenesJSON.length();
        for (int i = 0; i < imagenesLenght; i++) {
            JSONObject imagenJSON = imagenesJSON.getJSONObject(i);
            Imagen imagen = parseImagen(imagenJSON);
            imagenes.add(imagen);
        }
        return imagenes;
    }

    /**
     * Reads formatoId rather than the formato_id used by parseTagDestacado below; a missing value
     * or format 2 returns null.
     */
    public static Tag parseTag(JSONObject json) throws JSONException {
        Tag tag = new Tag();

        if(json.has("formatoId")){
            tag.setFormato_id(json.getLong("formatoId"));
        }

        if(tag.getFormato_id() != null && tag.getFormato_id().longValue() != 2L) {
            deserializarAtributosDelTag(json, tag);
        }else{
            tag = null;
        }
        return tag;
    }

    /**
     * false sends each element through parseTag and true through parseTagDestacado. Null results
     * are skipped, so the list holds only accepted tags in array order.
     */
    public static List<Tag> parseTags(JSONArray tagsJSON, boolean hayDestacados) throws JSONException {
        List<Tag> tags = new ArrayList<Tag>();
        Tag tag;
        int tagsLenght = tagsJSON.length();
        for (int i = 0; i < tagsLenght; i++) {
            JSONObject tagJSON = tagsJSON.getJSONObject(i);
            if(!hayDestacados){
                tag = parseTag(tagJSON);
            }else{
                tag = parseTagDestacado(tagJSON);
            }
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Accepts every format, including 2, and returns null only when formato_id is absent.
     */
    public static Tag parseTagDestacado(JSONObject json) throws JSONException{
        Tag tag = new Tag();

        if (json.has("formato_id")) {
            tag.setFormato_id(json.getLong("formato_id"));
        }

        if (tag.getFormato_id() != null) {
            deserializarAtributosDelTag(json, tag);
        }
        else{
            tag = null;
        }
        return tag;
    }

    public static void deserializarAtributosDelTag(JSONObject fuenteDeDatosJSON, Tag etiqueta) throws JSONException{
        if (fuenteDeDatosJSON.has("id")) {
            etiqueta.setId(fuenteDeDatosJSON.getLong("id"));
        }

        if (fuenteDeDatosJSON.has("tipoDescripcion")) {
            etiqueta.setTipoDescripcion(fuenteDeDatosJSON.getString("tipoDescripcion"));
        }

        //El acumulado de Club La Nacion viene con 'tipoId' en vez de 'tipo_id'
        if (fuenteDeDatosJSON.has("tipoId")) {
            etiqueta.setTipo_id(fuenteDeDatosJSON.getLong("tipoId"));
        }

        // Unlike DeserializadorAcumulado, the value is stored unchanged whatever the tipo.
        if (fuenteDeDatosJSON.has("valor")) {
            String valor = fuenteDeDatosJSON.getString("valor");
            etiqueta.setValor(valor);
        }

        if (fuenteDeDatosJSON.has("prioridad")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("prioridad"));
        }

        // If both keys exist, categoriaPeso overwrites the priority taken from prioridad.
        if (fuenteDeDatosJSON.has("categoriaPeso")) {
            etiqueta.setPrioridad(fuenteDeDatosJSON.getInt("categoriaPeso"));
        }
    }


}
