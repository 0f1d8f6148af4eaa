// Stand-in state for the servers of the configuration bucket, the contents API (with its metering), the contents CDN, the notifications API, the comments (in Comments) and the scoreboards, with the paywall, subscriptions and account servers in Purchases: what stubs/server/data holds, in memory, and every answer computed from it.
package standin;

import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class State {

    /** The configuration bucket's objects by name: versionLN9.json, menuLNv4.json, apps/programas.json, … */
    public final JSONObject config;
    /** Sections, authors, tags, notes, home blocks, galleries, exchange rates and scoreboards. */
    public final JSONObject contents;
    /** The club API: the club's accounts, members and what they did. */
    public final Club club;
    /** Registered notification devices: token to endpoint ARN. */
    public final Map<String, String> devices = new LinkedHashMap<>();
    /** Notification topics each device token is subscribed to. */
    public final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** The login server's accounts and sessions. */
    public final Login login;
    /** The comments server: each note's comment thread. */
    public final Comments comments;
    /** The paywall, subscriptions and account servers: offers, club cards and the cards linked to accounts. */
    public final Purchases purchases;

    State(Path dir) throws IOException, JSONException {
        config = new JSONObject(Files.readString(dir.resolve("config.json")));
        contents = new JSONObject(Files.readString(dir.resolve("contents.json")));
        login = new Login(new JSONObject(Files.readString(dir.resolve("login.json"))).getJSONArray("accounts"));
        purchases = new Purchases(new JSONObject(Files.readString(dir.resolve("purchases.json"))));
        club = new Club(dir, login, purchases);
        login.club = club;
        comments = new Comments(new JSONObject(Files.readString(dir.resolve("comments.json"))), login);
    }

    public List<JSONObject> notes() throws JSONException {
        return select("notas", n -> true);
    }

    public JSONObject note(String id) throws JSONException {
        List<JSONObject> found = select("notas", n -> n.optString("id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    List<JSONObject> select(String key, Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = contents.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            if (filter.test(array.getJSONObject(i))) list.add(array.getJSONObject(i));
        }
        return list;
    }

    JSONObject first(String key, String field, Object value) throws JSONException {
        List<JSONObject> found = select(key, o -> String.valueOf(o.opt(field)).equals(String.valueOf(value)));
        return found.isEmpty() ? null : found.get(0);
    }

    static List<Object> values(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.opt(i));
        return list;
    }

    /** The id of the section, tag or author that a list's key names by id, slug, or slug and id; the key itself if none. */
    String idOf(String kind, String key) throws JSONException {
        String list = kind.startsWith("categoria") || kind.startsWith("secc") ? "secciones" : kind.startsWith("tema") || kind.startsWith("tag") ? "tags" : "autores";
        if (!contents.has(list)) return key;
        for (JSONObject o : select(list, o -> true)) {
            String id = o.optString("id"), slug = o.optString("slug");
            if (key.equals(id) || key.equals(slug) || key.equals(slug + "-" + id)) return id;
        }
        return key;
    }

    /** Contents API: every author as the authors' page lists them (AutoresParent: autores[].autor.info). */
    JSONObject authors() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject a : select("autores", a -> true)) {
            list.put(new JSONObject().put("autor", new JSONObject().put("info", new JSONObject().put("id", a.getString("id"))
                    .put("nombre", a.getString("nombre")).put("imagen_id", a.getString("id")).put("hd_imagen_id", ""))));
        }
        return new JSONObject().put("autores", list);
    }

    /** Contents API: the topics (tipoId 7) and authors (6) a user follows, from the stored "id#tipo" preferences, in a one-item array. */
    JSONArray preferences(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object p : values(contents.optJSONObject("preferencias") == null ? null : contents.getJSONObject("preferencias").optJSONArray(userId))) {
            String[] idTipo = String.valueOf(p).split("#");
            JSONObject o = first(idTipo[1].equals("7") ? "tags" : "autores", "id", idTipo[0]);
            if (o != null) list.put(new JSONObject().put("id", idTipo[0]).put("tipoId", idTipo[1]).put("desc", o.optString("valor", o.optString("nombre"))));
        }
        return new JSONArray().put(list);
    }

    // ---- The configuration bucket serves its stored objects

    Object configObject(String name) {
        if (name.equals("configuracionLN9.json")) name = "configuracionLN9v2.json";
        return config.has(name) ? config.opt(name) : config.opt(name.replaceFirst("^apps/", ""));
    }

    // ---- Contents API and CDN: notes in the shapes the app's parsers read

    String url(JSONObject note) throws JSONException {
        String slug = Normalizer.normalize(note.getString("titulo"), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return "/" + note.getString("seccion") + "/" + slug + "-nid" + note.getString("id");
    }

    /** An author; the newer CDN's items name the picture by path, the contents API by id. */
    JSONObject author(int id, boolean byPath) throws JSONException {
        JSONObject a = first("autores", "id", id);
        JSONObject author = new JSONObject().put("id", id).put("nombre", a.getString("nombre")).put("valor", a.getString("nombre"))
                .put("comentable", a.optBoolean("comentable", true));
        return byPath ? author.put("imagen", "/autores/" + id + ".jpg") : author.put("imagen_id", id).put("imagen_extension", "jpg");
    }

    JSONArray tags(JSONObject note) throws JSONException {
        JSONArray tags = new JSONArray();
        for (Object id : values(note.optJSONArray("tags"))) {
            JSONObject t = first("tags", "id", id);
            tags.put(new JSONObject().put("id", t.getLong("id")).put("valor", t.getString("valor"))
                    .put("tipoId", 1).put("formatoId", 1).put("tipoDescripcion", "Tema"));
        }
        return tags;
    }

    /** A note as a home or list item (NotaItem, read by Gson and by DeserializadorPortadaYAcumuladoBase). */
    JSONObject item(JSONObject note) throws JSONException {
        JSONObject autor = author(note.getInt("autor"), true);
        long image = note.getJSONObject("imagen").getLong("id");
        JSONArray widths = new JSONArray();
        for (int w : new int[] {420, 768, 1024}) widths.put(new JSONObject().put("ancho", w).put("firma", "w" + w));
        return new JSONObject().put("id", note.getString("id")).put("titulo", note.getString("titulo"))
                .put("bajada", note.getString("bajada")).put("url", url(note)).put("seccionPadre", note.getString("seccion"))
                .put("sitioId", 1).put("sitio_Id", 1).put("autor", autor).put("autores", new JSONArray().put(autor))
                .put("imagen", new JSONObject().put("id", String.valueOf(image))
                        .put("baseUrl", "/resizer/{{param}}/fotos/" + image + ".jpg").put("parametros", widths))
                .putOpt("encuentro", note.has("partido") ? encuentro(note.getInt("partido")) : null);
    }

    /** A stored match as a home item carries it (Encuentro: its sport and teams, home first); the scoreboards give its score. */
    JSONObject encuentro(int id) throws JSONException {
        for (Object o : values(contents.getJSONObject("tableros").getJSONArray("partidos"))) {
            JSONObject p = (JSONObject) o;
            if (p.getInt("id") != id) continue;
            JSONArray equipos = new JSONArray();
            for (String side : new String[] {"local", "visitante"}) {
                equipos.put(new JSONObject().put("id", p.getJSONObject(side).getInt("id")).put("descripcion", p.getJSONObject(side).getString("nombre"))
                        .put("equipoOrden", equipos.length() + 1));
            }
            return new JSONObject().put("id", id).put("estadoId", p.getInt("estado"))
                    .put("campeonato", new JSONObject().put("deporteId", p.getInt("deporteId")).put("equipos", equipos));
        }
        return null;
    }

    JSONArray items(List<JSONObject> notes) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject n : notes) items.put(item(n));
        return items;
    }

    JSONObject image(long id) throws JSONException {
        for (JSONObject n : notes()) {
            JSONObject i = n.getJSONObject("imagen");
            if (i.getLong("id") == id) {
                return new JSONObject().put("id", id).put("extension", "jpg")
                        .put("src", String.format("/anexos/fotos/%02d/%d.jpg", id % 100, id)).put("alto", i.getInt("alto"))
                        .put("ancho", i.getInt("ancho")).put("epigrafe", i.optString("epigrafe")).put("visibleEnNota", true);
            }
        }
        return null;
    }

    /** A note as the contents API v3 answers it (DeserializadorDeNota). */
    JSONObject noteV3(JSONObject note) throws JSONException {
        JSONObject section = first("secciones", "slug", note.getString("seccion"));
        JSONArray images = new JSONArray().put(image(note.getJSONObject("imagen").getLong("id")));
        JSONArray body = new JSONArray();
        for (Object p : values(note.getJSONArray("parrafos"))) body.put(new JSONObject().put("_t", "p").put("valor", p));
        JSONObject gallery = note.has("galeria") ? gallery(note.getLong("galeria")) : null;
        if (gallery != null) body.put(new JSONObject().put("_t", "gal").put("id", gallery.get("id").toString()).put("titulo", gallery.get("titulo")));
        JSONObject video = note.optJSONObject("video");
        if (video != null) {
            body.put(new JSONObject().put("_t", "vid").put("id", video.getString("id")).put("tipo", "video").put("tituloHome", video.getString("titulo"))
                    .put("multimedioFile", new JSONObject().put("id", video.getString("id")).put("tipo", "video/mp4")
                            .put("url", "http://media-prod.cdn.example" + video.getString("archivo"))));
        }
        return new JSONObject().put("id", note.getString("id")).put("template", 1)
                .put("entradaId", Long.parseLong(note.getString("id"))).put("sitioId", "1").put("externo", false)
                .put("fecha", note.getString("fecha")).put("fechaActualizacion", note.getString("fecha")).put("url", url(note))
                .put("paywallStatus", note.optString("paywallStatus", "abierta")).put("esPremium", note.optBoolean("esPremium"))
                .put("categoria", new JSONObject().put("id", section.getLong("id")).put("valor", section.getString("nombre")))
                .put("apertura", new JSONObject().put("titulo", note.getString("titulo")).put("bajada", note.getString("bajada"))
                        .put("autores", new JSONArray().put(author(note.getInt("autor"), false))).put("imagenes", images))
                .put("contenido", body)
                .put("relacionados", new JSONObject().put("imagenes", images).put("tags", tags(note)))
                .put("comentarios", new JSONObject().put("permitirComentarios", true).put("abiertoComentarios", true));
    }

    // ---- The contents API's metering: the access header of the contents API's notes

    /** The closed notes each reader (the apw_aac_0 cookie the API hands out) has read. */
    public final Map<String, Set<String>> readers = new LinkedHashMap<>();

    /**
     * X-Apw-Access-Object for a reader's note, and the reader's cookie the first time. Open notes are free; a closed
     * note counts once per reader, up to the stored number of free notes.
     */
    void access(String cookies, JSONObject note, Headers out) throws JSONException {
        Matcher m = Pattern.compile("apw_aac_0=([^;\\s]+)").matcher(cookies == null ? "" : cookies);
        boolean known = m.find();
        String reader = known ? m.group(1) : "r" + (readers.size() + 1);
        Set<String> read = readers.computeIfAbsent(reader, r -> new LinkedHashSet<>());
        if (!known) out.add("Set-Cookie", "apw_aac_0=" + reader + "; Path=/");
        int total = contents.getJSONObject("metering").getInt("notasGratis");
        boolean open = note.optString("paywallStatus", "abierta").equals("abierta");
        boolean authorized = open || read.contains(note.getString("id")) || read.size() < total;
        if (authorized && !open) read.add(note.getString("id"));
        out.set("X-Apw-Access-Object", new JSONObject().put("authorized", authorized).put("access", open ? "open" : authorized ? "metered" : "denied")
                .put("quota", new JSONObject().put("total", total).put("used", read.size()).put("remaining", Math.max(0, total - read.size()))
                        .put("consumed", read.size() >= total)).toString());
    }

    /** An image in the newer CDN's form: a base url whose {{param}} takes the signature of a width. */
    JSONObject imageArc(JSONObject note) throws JSONException {
        return item(note).getJSONObject("imagen").put("epigrafe", note.getJSONObject("imagen").optString("epigrafe"));
    }

    JSONObject authorArc(int id) throws JSONException {
        JSONObject a = first("autores", "id", id);
        return new JSONObject().put("id", id).put("slug", a.getString("slug")).put("valor", a.getString("nombre")).put("tipo", 1)
                .put("image", new JSONObject().put("baseUrl", "/resizer/{{param}}/autores/" + id + ".jpg")
                        .put("parametros", new JSONArray().put(new JSONObject().put("ancho", 420).put("firma", "w420"))));
    }

    JSONObject sectionArc(String slug) throws JSONException {
        JSONObject section = first("secciones", "slug", slug);
        return new JSONObject().put("id", section.getLong("id")).put("slug", "/" + slug).put("valor", section.getString("nombre"));
    }

    /** A note as the newer contents CDN answers it (nota.contenidos.model.Nota, read by its DeserializadorDeNota). */
    JSONObject noteArc(JSONObject note) throws JSONException {
        JSONArray body = new JSONArray();
        for (Object p : values(note.getJSONArray("parrafos"))) body.put(new JSONObject().put("tipo", "p").put("valor", p));
        JSONArray tags = new JSONArray();
        for (Object id : values(note.optJSONArray("tags"))) {
            JSONObject t = first("tags", "id", id);
            tags.put(new JSONObject().put("slug", t.getString("slug")).put("valor", t.getString("valor")).put("tipoDescripcion", "Tema"));
        }
        JSONArray related = new JSONArray();
        for (JSONObject n : mayInterest(note.getString("id"), 3)) {
            related.put(new JSONObject().put("id", n.getString("id")).put("titulo", n.getString("titulo")).put("url", url(n)));
        }
        return new JSONObject().put("id", note.getString("id")).put("entradaId", note.getString("id")).put("url", url(note))
                .put("template", 1).put("fechaPublicacion", note.getString("fecha"))
                .put("paywallStatus", note.optString("paywallStatus", "abierta")).put("esPremium", note.optBoolean("esPremium"))
                .put("abiertoComentarios", true).put("permitirComentarios", true)
                .put("categoria", sectionArc(note.getString("seccion")))
                .put("apertura", new JSONObject().put("titulo", note.getString("titulo")).put("bajada", note.getString("bajada"))
                        .put("autores", new JSONArray().put(authorArc(note.getInt("autor"))))
                        .put("destacado", new JSONObject().put("imagenes", new JSONArray().put(imageArc(note)))))
                .put("contenidos", body)
                .put("relacionados", new JSONObject().put("tags", tags).put("categorias", new JSONArray().put(sectionArc(note.getString("seccion"))))
                        .put("notas", related));
    }

    /** The note whose url ends with the given path. */
    JSONObject noteByUrl(String path) throws JSONException {
        for (JSONObject n : notes()) if (url(n).endsWith("/" + path.replaceFirst("^/", ""))) return n;
        return null;
    }

    /** Other notes for a reader of one: those sharing its section or a tag first, then the newest. */
    List<JSONObject> mayInterest(String id, int size) throws JSONException {
        JSONObject note = note(id);
        List<JSONObject> others = select("notas", n -> !n.optString("id").equals(id));
        others.sort((a, b) -> b.optString("fecha").compareTo(a.optString("fecha")));
        if (note != null) {
            Set<Object> tags = new LinkedHashSet<>(values(note.optJSONArray("tags")));
            others.sort((a, b) -> Boolean.compare(!near(note, tags, a), !near(note, tags, b)));
        }
        return others.subList(0, Math.min(size, others.size()));
    }

    /** "May interest" in the home's block form (v2, my notes): notes near the last one read, those read left out. */
    JSONArray mayInterestBlocks(String read, int size) throws JSONException {
        List<String> ids = read == null || read.isEmpty() ? List.of() : List.of(read.split(","));
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject n : mayInterest(ids.isEmpty() ? "" : ids.get(ids.size() - 1), notes().size())) {
            if (!ids.contains(n.getString("id")) && notes.size() < size) notes.add(n);
        }
        return new JSONArray().put(new JSONObject().put("tipoSeccion", "cuerpo").put("idSeccion", 201).put("paginar", false).put("notas", items(notes)));
    }

    private static boolean near(JSONObject note, Set<Object> tags, JSONObject other) {
        return other.optString("seccion").equals(note.optString("seccion")) || values(other.optJSONArray("tags")).stream().anyMatch(tags::contains);
    }

    /** Notes as the newer CDN's "may interest" and ranking lists hold them (NotaInteres, NotaRanking): "may interest" with the site's address. */
    JSONObject listArc(String title, List<JSONObject> notes, String site) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject n : notes) {
            items.put(new JSONObject().put("id", n.getString("id")).put("titulo", n.getString("titulo")).put("url", site + url(n)).put("imagen", imageArc(n)));
        }
        return new JSONObject().put("titulo", title).put("notas", items);
    }

    /** The contents API's suggestions and content-lab lists (DeserializadorDeSugerenciasAcumulado, DeserializadorContentLab): notes with their pictures. */
    JSONObject suggestions(List<JSONObject> notes, int size) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject n : notes.subList(0, Math.min(size, notes.size()))) {
            items.put(new JSONObject().put("id", n.getString("id")).put("titulo", n.getString("titulo")).put("url", url(n))
                    .put("imagenes", new JSONArray().put(image(n.getJSONObject("imagen").getLong("id")))));
        }
        return new JSONObject().put("items", items);
    }

    /** The notes with a tag of the given type (a stored tag's "tipo", 1 when it has none, as tags() reports it). */
    List<JSONObject> byTagType(int type) throws JSONException {
        List<Object> ids = new ArrayList<>();
        for (JSONObject t : select("tags", t -> t.optInt("tipo", 1) == type)) ids.add(t.get("id"));
        return select("notas", n -> values(n.optJSONArray("tags")).stream().anyMatch(ids::contains));
    }

    /** A section's most read notes: with no reading counts stored, the newest of the section. */
    JSONObject ranking(String slug) throws JSONException {
        JSONObject section = first("secciones", "slug", slug);
        if (section == null) return null;
        List<JSONObject> notes = bySection(slug);
        notes.sort((a, b) -> b.optString("fecha").compareTo(a.optString("fecha")));
        return listArc(section.getString("nombre"), notes, "");
    }

    /** A page of notes as a list (acumulado), newest first. */
    JSONObject list(String title, List<JSONObject> notes, int page, int size) throws JSONException {
        notes.sort((a, b) -> b.optString("fecha").compareTo(a.optString("fecha")));
        int from = Math.min(notes.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(notes.size(), from + size);
        return new JSONObject().put("titulo", title).put("paginar", to < notes.size()).put("notas", items(notes.subList(from, to)));
    }

    List<JSONObject> bySection(String slug) throws JSONException {
        return select("notas", n -> n.optString("seccion").equals(slug));
    }

    List<JSONObject> byAuthor(int id) throws JSONException {
        return select("notas", n -> n.optInt("autor") == id);
    }

    List<JSONObject> byTag(long id) throws JSONException {
        return select("notas", n -> values(n.optJSONArray("tags")).stream().anyMatch(t -> ((Number) t).longValue() == id));
    }

    /** The blocks of a home page (portada); bloque 0 is all of them. */
    JSONArray blocks(String portada, int bloque) throws JSONException {
        JSONArray blocks = new JSONArray();
        for (JSONObject b : select("portadas", b -> b.optString("portada").equals(portada) && (bloque == 0 || b.optInt("bloque") == bloque))) {
            List<JSONObject> notes = new ArrayList<>();
            for (Object id : values(b.getJSONArray("notas"))) notes.add(note((String) id));
            blocks.put(new JSONObject().put("tipoSeccion", b.optString("tipoSeccion")).put("idSeccion", b.getInt("idSeccion"))
                    .put("tituloCaja", b.opt("tituloCaja")).put("paginar", true).put("notas", items(notes)));
        }
        return blocks;
    }

    /** A section's page in the home's block form (the newer CDN's bySection v2). */
    JSONArray sectionBlocks(String slug, int page, int size) throws JSONException {
        JSONArray notas = list(slug, bySection(slug), page, size).getJSONArray("notas");
        JSONArray blocks = new JSONArray();
        if (notas.length() > 0) blocks.put(new JSONObject().put("tipoSeccion", slug).put("idSeccion", 201).put("paginar", true).put("notas", notas));
        return blocks;
    }

    List<JSONObject> homeNotes(String portada) throws JSONException {
        Set<JSONObject> notes = new LinkedHashSet<>();
        for (JSONObject b : select("portadas", b -> b.optString("portada").equals(portada))) {
            for (Object id : values(b.getJSONArray("notas"))) notes.add(note((String) id));
        }
        return new ArrayList<>(notes);
    }

    JSONArray lastUpdate(String portada) throws JSONException {
        String newest = "";
        for (JSONObject n : homeNotes(portada)) newest = n.getString("fecha").compareTo(newest) > 0 ? n.getString("fecha") : newest;
        return new JSONArray().put(new JSONObject().put("fechaGeneracion", newest)
                .put("hashNuevoContenido", Integer.toHexString(blocks(portada, 0).toString().hashCode())));
    }

    JSONObject homeIds(String portada) throws JSONException {
        JSONArray ids = new JSONArray();
        for (JSONObject n : homeNotes(portada)) ids.put(new JSONObject().put("id", n.getString("id")));
        return new JSONObject().put("notas", ids);
    }

    /** Topics of the day: the tags of a home page's notes. */
    JSONObject topicsOfTheDay(String portada) throws JSONException {
        Map<Long, JSONObject> tags = new LinkedHashMap<>();
        for (JSONObject n : homeNotes(portada)) {
            JSONArray t = tags(n);
            for (int i = 0; i < t.length(); i++) {
                tags.putIfAbsent(t.getJSONObject(i).getLong("id"), new JSONObject().put("id", t.getJSONObject(i).getLong("id"))
                        .put("valor", t.getJSONObject(i).getString("valor")));
            }
        }
        return new JSONObject().put("tags", new JSONArray(tags.values()));
    }

    JSONObject gallery(long id) throws JSONException {
        JSONObject g = first("galerias", "id", id);
        if (g == null) return null;
        JSONArray images = new JSONArray();
        for (Object i : values(g.getJSONArray("imagenes"))) images.put(image(((Number) i).longValue()));
        return new JSONObject().put("id", id).put("titulo", g.getString("titulo")).put("epigrafe", g.optString("epigrafe")).put("imagenes", images);
    }

    /** An exchange rate (Tablero) by its code, DBNA or DBLUE. */
    JSONObject rate(String code) throws JSONException {
        JSONObject r = first("cotizaciones", "codigo", code);
        if (r == null) return null;
        return new JSONObject().put("compra", r.getString("compra")).put("venta", r.getString("venta")).put("variacion", r.getString("variacion"))
                .put("aumento", r.getBoolean("aumento")).put("fecha", r.getString("fecha")).put("fuente", r.getString("fuente"));
    }

    /** The newer CDN's dollar quotes (Dolar.DollarDTO). */
    JSONObject dollars() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject r : select("cotizaciones", r -> true)) {
            data.put(new JSONObject().put("titleMobile", r.getString("titulo")).put("compra", r.getString("compra")).put("venta", r.getString("venta")));
        }
        return new JSONObject().put("data", data);
    }

    // ---- Scoreboards, wrapped as the JSONP-like bodies the app unwraps

    String scoreboard(int id) throws JSONException {
        JSONObject tableros = contents.getJSONObject("tableros");
        for (Object o : values(tableros.getJSONArray("partidos"))) {
            JSONObject p = (JSONObject) o;
            if (p.getInt("id") != id) continue;
            JSONObject match = new JSONObject(p.toString()).put("estadio", new JSONObject().put("nombre", p.getString("estadio")));
            match.remove("marquesina");
            return "procesarTablero(" + new JSONArray().put(new JSONObject().put("encuentro", match)
                    .put("cc", new JSONObject().put("valor", tableros.getString("codigoDeControl")))
                    .put("extras", new JSONObject().put("mq", new JSONObject().put("texto", p.optString("marquesina"))))) + ")";
        }
        return null;
    }

    String controlCode() throws JSONException {
        return "procesarCC(" + new JSONArray().put(new JSONObject().put("valor", contents.getJSONObject("tableros").getString("codigoDeControl"))) + ")";
    }

    // ---- The notifications API: devices and topic subscriptions

    JSONObject register(JSONObject body) throws JSONException {
        String token = body.getString("token");
        String arn = devices.computeIfAbsent(token, t -> "arn:standin:endpoint/" + (devices.size() + 1));
        subscriptions.putIfAbsent(token, new LinkedHashSet<>());
        return new JSONObject().put("data", new JSONObject().put("endpointArn", arn).put("userToken", body.opt("userToken"))
                .put("platform", body.opt("platform")));
    }

    JSONObject subscribe(String token, String topic, boolean add) throws JSONException {
        Set<String> topics = subscriptions.computeIfAbsent(token, t -> new LinkedHashSet<>());
        if (add) topics.add(topic);
        else topics.remove(topic);
        return new JSONObject().put("data", new JSONObject().put("token", token).put("topics", new JSONArray(topics)));
    }

    JSONObject updateToken(JSONObject body) throws JSONException {
        String arn = body.getString("endpointArn"), token = body.getString("token");
        for (Map.Entry<String, String> d : new ArrayList<>(devices.entrySet())) {
            if (d.getValue().equals(arn)) {
                devices.remove(d.getKey());
                subscriptions.put(token, subscriptions.remove(d.getKey()));
            }
        }
        devices.put(token, arn);
        subscriptions.putIfAbsent(token, new LinkedHashSet<>());
        return new JSONObject().put("data", new JSONObject().put("endpointArn", arn));
    }
}
