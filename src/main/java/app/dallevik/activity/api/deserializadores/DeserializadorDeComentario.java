/*
 * Constructing an instance resets the static ContentMap and lastEvent, so a new instance discards
 * whatever an earlier one had read. getContentFromResponse reads the bootstrap answer held in
 * info. setStreamData2 then merges each stream answer into the same map and reports what changed.
 * getDeletedObjects can rebuild the display order from the map at any time. leerItem is where both
 * reading paths turn an item into a Content and store it, replacing any earlier version with the
 * same id.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.listeners.ContentUpdateListener;
import app.dallevik.activity.model.comentarios.Content;
import app.dallevik.nota.comentarios.model.Attachments;
import app.dallevik.nota.comentarios.model.AuthorsBean;
import app.dallevik.nota.comentarios.model.Vote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the comments of a collection. The bootstrap answer holds
 * {"headDocument": {"authors": {id: author}, "content": [item], "event": n}} and each stream
 * answer {"data": {"authors": {...}, "content": [item]}, "maxEventId": n}, where an item is
 * {"vis": 1, "event": n, "content": {"id", "parentId", "authorId", "bodyHtml", "createdAt",
 * "attachments": [...], "annotations": {"vote": [{"author", "value"}], "likedBy": [...]}}}.
 * Every comment read stays in ContentMap by id; lastEvent is the last event seen, where the
 * stream resumes.
 */
public class DeserializadorDeComentario {

    /**
     * Static, so every instance shares it and each constructor clears it.
     */
    public static HashMap<String, Content> ContentMap = new HashMap<>();
    /**
     * Kept as the string optString returns, and "0" until an answer carries an event.
     */
    public static String lastEvent = "0";

    public JSONObject info;
    public ContentUpdateListener listener;

    public DeserializadorDeComentario(JSONObject info, ContentUpdateListener listener) {
        this.info = info;
        this.listener = listener;
        ContentMap = new HashMap<>();
        lastEvent = "0";
    }

    /**
     * The listener given here replaces the constructor's. A missing headDocument throws. Missing
     * authors or content count as empty. Items are stored in array order, so of two with the same
     * id the later wins. With "event": 57, lastEvent becomes "57"; without it, lastEvent stays as
     * it was.
     */
    public void getContentFromResponse(ContentUpdateListener listener) throws JSONException {
        this.listener = listener;
        JSONObject headDocument = info.getJSONObject("headDocument");
        HashMap<String, AuthorsBean> autores = parsearAutores(headDocument.optJSONObject("authors"));
        JSONArray items = headDocument.optJSONArray("content");
        for (int i = 0; items != null && i < items.length(); i++) {
            // An item with no content object or no id throws out of the loop. Earlier items stay
            // stored, and lastEvent does not move.
            leerItem(items.getJSONObject(i), autores);
        }
        lastEvent = headDocument.optString("event", lastEvent);
    }

    /**
     * The comments to show: top-level ones newest first, each followed by its replies, newest
     * first. A deleted comment stays, as a placeholder, only while it has visible replies.
     */
    public ArrayList<Content> getDeletedObjects() {
        ArrayList<Content> lista = new ArrayList<>();
        // "" is the parentId leerItem gives a comment that has none, so this call starts from the
        // top-level comments.
        agregarHilo(lista, "");
        return lista;
    }

    private void agregarHilo(List<Content> lista, String parentId) {
        List<Content> hijos = new ArrayList<>();
        // Each level scans the whole map to find children, so the work grows with map size times
        // the number of comments shown.
        for (Content content : ContentMap.values()) {
            if (parentId.equals(content.getParentId())) {
                hijos.add(content);
            }
        }
        // Ordered newest first by createdAt read as a number, and a createdAt that does not parse
        // counts as 0. For example, 300, 100 and "x" come out as 300, 100, x.
        Collections.sort(hijos, (a, b) -> Long.compare(fecha(b), fecha(a)));
        for (Content hijo : hijos) {
            // A hidden comment is kept only as the parent of a visible descendant. Hidden A with
            // visible reply B yields A then B. If B is hidden too and has no visible replies, both
            // are dropped.
            if (hijo.esVisible() || hasVisibleChildContents(hijo.getId())) {
                lista.add(hijo);
                agregarHilo(lista, hijo.getId());
            }
        }
    }

    /**
     * Recurses to any depth: true as soon as some descendant at any level is visible.
     */
    public boolean hasVisibleChildContents(String commentId) {
        for (Content content : ContentMap.values()) {
            if (commentId.equals(content.getParentId())
                    && (content.esVisible() || hasVisibleChildContents(content.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a stream answer and tells the listener which authors, new or re-shown/hidden
     * comments, voted comments and edited or voted comments it brought.
     */
    public void setStreamData2(byte[] responseBody) {
        // The four sets are filled as follows. Authors hold the ids of every author in this
        // answer. Estados holds new comments or ones whose visibility changed. Anotaciones holds
        // ones whose vote or like count changed. Actualizaciones holds ones whose counts or body
        // changed.
        HashSet<String> autoresActualizados = new HashSet<>();
        HashSet<String> estados = new HashSet<>();
        HashSet<String> anotaciones = new HashSet<>();
        HashSet<String> actualizaciones = new HashSet<>();
        try {
            JSONObject respuesta = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
            JSONObject data = respuesta.optJSONObject("data");
            if (data != null) {
                HashMap<String, AuthorsBean> autores = parsearAutores(data.optJSONObject("authors"));
                autoresActualizados.addAll(autores.keySet());
                JSONArray items = data.optJSONArray("content");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject jContent = item.optJSONObject("content");
                    if (jContent == null) {
                        continue;
                    }
                    // Read before leerItem, because leerItem overwrites this map entry with the
                    // new version.
                    Content anterior = ContentMap.get(jContent.optString("id"));
                    Content nuevo = leerItem(item, autores);
                    // A comment not seen before goes only into estados, never into the other two
                    // sets. A visibility change from "1" to "0" lands there as well.
                    if (anterior == null || !anterior.getVisibility().equals(nuevo.getVisibility())) {
                        estados.add(nuevo.getId());
                    } else {
                        // Only sizes are compared: 2 votes becoming 3 counts as a change, but two
                        // votes replaced by two different votes does not.
                        boolean votosCambiaron = anterior.getVote().size() != nuevo.getVote().size()
                                || anterior.getLikedByCant() != nuevo.getLikedByCant();
                        if (votosCambiaron) {
                            anotaciones.add(nuevo.getId());
                        }
                        // String.valueOf turns a null earlier body into "null" instead of
                        // throwing.
                        if (votosCambiaron || !String.valueOf(anterior.getBodyHtml()).equals(nuevo.getBodyHtml())) {
                            actualizaciones.add(nuevo.getId());
                        }
                    }
                }
            }
            // Reached only when the whole answer parsed. Without maxEventId, lastEvent keeps its
            // value.
            lastEvent = respuesta.optString("maxEventId", lastEvent);
        } catch (JSONException e) {
            // A malformed answer, or an item whose content lacks an id, ends the call without
            // moving lastEvent or notifying the listener. Items read before the error stay in the
            // map.
            return;
        }
        // Without a listener, the changes are stored silently.
        if (listener != null) {
            listener.onDataUpdate(autoresActualizados, estados, anotaciones, actualizaciones);
        }
    }

    /**
     * A fresh Content is built every time, so its attachments and votes hold exactly what this
     * item lists.
     */
    private Content leerItem(JSONObject item, HashMap<String, AuthorsBean> autores) throws JSONException {
        JSONObject jContent = item.getJSONObject("content");
        Content content = new Content();
        content.id = jContent.getString("id");
        // A missing parentId becomes "", the value agregarHilo uses to select top-level comments.
        content.parentId = jContent.optString("parentId", "");
        content.authorId = jContent.optString("authorId");
        content.bodyHtml = jContent.optString("bodyHtml");
        content.createdAt = jContent.optString("createdAt");
        // vis defaults to 1 when absent and is stored as a string, so vis 0 becomes "0".
        content.visibility = String.valueOf(item.optInt("vis", 1));

        Content anterior = ContentMap.get(content.id);
        content.author = autores.get(content.authorId);
        // When this answer's author map lacks the author, the stored version's author is carried
        // over.
        if (content.author == null && anterior != null) {
            content.author = anterior.author;
        }

        JSONArray jAttachments = jContent.optJSONArray("attachments");
        for (int i = 0; jAttachments != null && i < jAttachments.length(); i++) {
            JSONObject jAttachment = jAttachments.getJSONObject(i);
            Attachments attachment = new Attachments();
            attachment.setType(jAttachment.optString("type"));
            attachment.setUrl(jAttachment.optString("url"));
            attachment.setThumbnail_url(jAttachment.optString("thumbnail_url"));
            attachment.setLink(jAttachment.optString("link"));
            attachment.setProvider_name(jAttachment.optString("provider_name"));
            content.attachments.add(attachment);
        }

        JSONObject annotations = jContent.optJSONObject("annotations");
        // Without annotations, the vote list and likedByCant are left as the new Content has them.
        if (annotations != null) {
            JSONArray jVotos = annotations.optJSONArray("vote");
            for (int i = 0; jVotos != null && i < jVotos.length(); i++) {
                JSONObject jVoto = jVotos.getJSONObject(i);
                Vote vote = new Vote();
                vote.setAuthor(jVoto.optString("author"));
                vote.setValue(jVoto.optString("value"));
                content.vote.add(vote);
            }
            JSONArray likedBy = annotations.optJSONArray("likedBy");
            // Only the number of likers is kept: a likedBy of 4 entries gives 4.
            content.likedByCant = likedBy != null ? likedBy.length() : 0;
        }

        // put replaces any earlier version with the same id, which is how updates take effect.
        ContentMap.put(content.id, content);
        return content;
    }

    private static HashMap<String, AuthorsBean> parsearAutores(JSONObject jAutores) {
        HashMap<String, AuthorsBean> autores = new HashMap<>();
        if (jAutores == null) {
            return autores;
        }
        Iterator<String> ids = jAutores.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            JSONObject jAutor = jAutores.optJSONObject(id);
            // A key whose value is not a JSON object is skipped.
            if (jAutor != null) {
                AuthorsBean autor = new AuthorsBean();
                autor.setId(id);
                autor.setDisplayName(jAutor.optString("displayName"));
                autor.setAvatar(jAutor.optString("avatar"));
                autor.setProfileUrl(jAutor.optString("profileUrl"));
                autor.setType(jAutor.optString("type"));
                autores.put(id, autor);
            }
        }
        return autores;
    }

    private static long fecha(Content content) {
        try {
            // createdAt must be a plain integer string: "1234" gives 1234, while an empty or
            // non-numeric value gives 0.
            return Long.parseLong(content.getCreatedAt());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
