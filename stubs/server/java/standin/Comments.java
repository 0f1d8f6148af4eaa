// Stand-in for the comments server that the comments SDK (zalsator.streamhub) talks to: bootstrap (a note's
// collection and its thread so far), stream (the events after one) and quill (post, reply, edit). Each note's thread
// is kept in memory from data/comments.json; every answer is computed from it. Its readers are the login's accounts
// (Login): a comment's author is the account's id, and a write needs the comments token that the login's profile gave.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Comments {

    private static final Pattern INIT = Pattern.compile("/bs3/v3\\.1/[^/]+/[^/]+/([^/]+)/init");
    private static final Pattern STREAM = Pattern.compile("/v3\\.1/collection/([^/]+)/(\\d+)/?");
    private static final Pattern POST = Pattern.compile("/api/v3\\.0/collection/([^/]+)/post/?");
    private static final Pattern EDIT = Pattern.compile("/api/v3\\.0/message/([^/]+)/edit/?");

    /** Each collection's comments, in the order they were written (and edited: an edit is a later event). */
    public final Map<String, List<JSONObject>> threads = new LinkedHashMap<>();
    /** The login server, whose accounts are the readers. */
    private final Login login;
    private long event;

    Comments(JSONObject data, Login login) throws JSONException {
        this.login = login;
        JSONObject stored = data.getJSONObject("hilos");
        for (String note : stored.keySet()) {
            List<JSONObject> thread = new ArrayList<>();
            JSONArray list = stored.getJSONArray(note);
            for (int i = 0; i < list.length(); i++) thread.add(list.getJSONObject(i).put("event", ++event));
            threads.put(collection(note), thread);
        }
    }

    /** A note's collection: one per entradaId. */
    static String collection(String note) {
        return "col-" + note;
    }

    /** The answer to a GET or a form POST, or null when nothing is there. */
    Object answer(String method, String path, Map<String, String> form) throws JSONException {
        Matcher m;
        if (method.equals("GET") && (m = INIT.matcher(path)).matches()) {
            String note = new String(Base64.getDecoder().decode(m.group(1).trim()), StandardCharsets.UTF_8);
            String collection = collection(note);
            List<JSONObject> thread = threads.computeIfAbsent(collection, c -> new ArrayList<>());
            return new JSONObject().put("collectionSettings", new JSONObject().put("collectionId", collection)
                    .put("numVisible", thread.stream().filter(c -> c.optInt("vis", 1) == 1).count()))
                    .put("headDocument", page(thread, 0).put("event", event));
        }
        if (method.equals("GET") && (m = STREAM.matcher(path)).matches()) {
            List<JSONObject> thread = threads.get(m.group(1));
            return thread == null ? null : new JSONObject().put("maxEventId", event).put("data", page(thread, Long.parseLong(m.group(2))));
        }
        if (!method.equals("POST")) return null;
        JSONObject author = login.find("tokenComentarios", form.get("lftoken"));
        if (author == null) return new Failure(401, new JSONObject().put("msg", "Iniciá sesión para comentar."));
        String body = form.getOrDefault("body", "").trim();
        if ((m = POST.matcher(path)).matches()) {
            List<JSONObject> thread = threads.get(m.group(1));
            if (thread == null) return null;
            if (body.isEmpty()) return new Failure(400, new JSONObject().put("msg", "El comentario está vacío."));
            String parent = form.get("parent_id");
            if (parent != null && find(parent) == null) return new Failure(400, new JSONObject().put("msg", "El comentario que respondés no existe."));
            JSONObject comment = new JSONObject().put("id", "c" + (++event)).put("parentId", parent == null ? "" : parent)
                    .put("authorId", author.getString("id")).put("bodyHtml", body)
                    .put("createdAt", String.valueOf(System.currentTimeMillis() / 1000)).put("vis", 1).put("event", event);
            thread.add(comment);
            return written(m.group(1), comment);
        }
        if ((m = EDIT.matcher(path)).matches()) {
            JSONObject comment = find(m.group(1));
            if (comment == null) return null;
            if (!comment.getString("authorId").equals(author.getString("id"))) {
                return new Failure(403, new JSONObject().put("msg", "Solo podés editar tus comentarios."));
            }
            comment.put("bodyHtml", body).put("event", ++event);
            return written(form.get("collection_id"), comment);
        }
        return null;
    }

    private JSONObject find(String id) {
        for (List<JSONObject> thread : threads.values()) for (JSONObject c : thread) if (c.optString("id").equals(id)) return c;
        return null;
    }

    /** The comments changed after an event, with their authors, as the SDK's documents hold them. */
    private JSONObject page(List<JSONObject> thread, long after) throws JSONException {
        JSONArray content = new JSONArray();
        JSONObject authors = new JSONObject();
        for (JSONObject c : thread) {
            if (c.getLong("event") <= after) continue;
            content.put(item(c));
            JSONObject a = login.find("id", c.getString("authorId"));
            if (a != null) authors.put(a.getString("id"), new JSONObject()
                    .put("displayName", (a.optString("nombre") + " " + a.optString("apellido")).trim()).put("avatar", ""));
        }
        return new JSONObject().put("authors", authors).put("content", content);
    }

    private static JSONObject item(JSONObject c) throws JSONException {
        return new JSONObject().put("vis", c.optInt("vis", 1)).put("event", c.getLong("event"))
                .put("content", new JSONObject().put("id", c.getString("id")).put("parentId", c.optString("parentId"))
                        .put("authorId", c.getString("authorId")).put("bodyHtml", c.getString("bodyHtml"))
                        .put("createdAt", c.getString("createdAt")).put("annotations", new JSONObject()));
    }

    private static JSONObject written(String collection, JSONObject c) throws JSONException {
        return new JSONObject().put("status", "ok").put("data", new JSONObject().put("messages",
                new JSONArray().put(new JSONObject().put("collectionId", collection).put("content", item(c).getJSONObject("content")))));
    }

    /** An error answer: its status and body. */
    static final class Failure {
        final int status;
        final JSONObject body;

        Failure(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }

        @Override
        public String toString() {
            return body.toString();
        }
    }
}
