// Stand-in for the servers of the configuration bucket, the contents API, the contents CDN, the paywall API, the subscriptions, the account API, the club API (see Club), the notifications API, the comments (see Comments), the scoreboards, the media CDN and, through Login, the login and its subscriber type: one server on ports 80 and 443 of this machine, answering from State.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class StandInServer {

    private static final Set<String> MEDIA_HOSTS = Set.of("bucket.cdn-diario.example", "images.diario.example",
            "media-prod.cdn.example", "cdntx.diario.example", "bucket.example", "images.example", "bucket1.glanacion.com");
    /** The comments server: bootstrap, stream and quill of the comments SDK, and the count's bootstrap. */
    private static final Set<String> COMMENT_HOSTS = Set.of("bootstrap.zalsator.com", "stream1.zalsator.com", "quill.zalsator.com",
            "network.bootstrap.example", "comments-bootstrap.example");
    /** The club API (BuildConfig.URLAPICLUB, URLAPIGEO). */
    private static final Set<String> CLUB_HOSTS = Set.of("club.example");
    /** The club's WebSocket port (Constans.URL_WEBSOCKET_CV). */
    static final int CLUB_SOCKET_PORT = 8443;
    private static final Pattern PAGE = Pattern.compile("params=size:(\\d+);page:(\\d+)/?");
    private static StandInServer running;

    private final Path data;
    private State state;
    private byte[] placeholder;

    /**
     * Starts the server once per JVM and returns it. Data come from the directory named by standin.data
     * (default stubs/server/data); the TLS key is the keystore that the JVM trusts (javax.net.ssl.trustStore).
     * The listening sockets are kept in the system properties: the copy of this class that called start() last,
     * in whichever class loader (a Robolectric sandbox has its own), answers from its state.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StandInServer start() throws Exception {
        if (running == null) running = new StandInServer(Path.of(System.getProperty("standin.data", "stubs/server/data")));
        List<HttpServer> sockets = (List<HttpServer>) System.getProperties().get(StandInServer.class.getName());
        if (sockets == null) {
            SSLContext tls = tls(Path.of(System.getProperty("javax.net.ssl.trustStore", "target/stubs/tls.p12")),
                    System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray());
            sockets = listen(tls);
            System.getProperties().put(StandInServer.class.getName(), sockets);
            bracketsFront(tls);
            ClubSocket.listen(tls, CLUB_SOCKET_PORT);
        }
        System.getProperties().put(ClubSocket.HANDLER, (java.util.function.Consumer<java.net.Socket>) socket -> ClubSocket.serve(socket, running.state().club));
        for (HttpServer socket : sockets) {
            socket.removeContext("/");
            socket.createContext("/", running::handle);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private StandInServer(Path data) throws Exception {
        this.data = data;
        this.state = new State(data);
    }

    public synchronized State state() {
        return state;
    }

    /** Reloads the state from the data files, dropping what the requests and tests changed. */
    public synchronized State reset() throws Exception {
        state = new State(data);
        return state;
    }

    private static List<HttpServer> listen(SSLContext tls) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", exchange -> exchange.close());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return List.of(http, https);
    }

    /**
     * My notes' CDN (api-prod.cdn.example, which stubs/hosts maps to 127.0.0.2) is asked for paths with raw "[" and "]", which
     * web servers take and the JDK's HttpServer refuses: this front takes its TLS connections on 127.0.0.2:443 and hands their
     * requests (GETs, with no body) to port 80 with those two characters percent-encoded.
     */
    private static void bracketsFront(SSLContext tls) throws IOException {
        ServerSocket front = tls.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.2"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = front.accept(), server = new Socket(InetAddress.getLoopbackAddress(), 80);
                    pipe(client.getInputStream(), server.getOutputStream(), true);
                    pipe(server.getInputStream(), client.getOutputStream(), false);
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void pipe(InputStream in, OutputStream out, boolean encodeBrackets) {
        Thread copy = new Thread(() -> {
            try (in; out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    String chunk = new String(buffer, 0, n, StandardCharsets.ISO_8859_1);
                    if (encodeBrackets) chunk = chunk.replace("[", "%5B").replace("]", "%5D");
                    out.write(chunk.getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            } catch (IOException ignored) {
                // either side closed the connection
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    private static SSLContext tls(Path keystore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Object answer;
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                byte[] raw = exchange.getRequestBody().readAllBytes(); // Facebook's SDK marks a GET's empty body gzip too
                String body = new String(raw.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                        ? new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes() : raw, StandardCharsets.UTF_8);
                URI uri = exchange.getRequestURI();
                State s = state();
                synchronized (s) {
                    if (COMMENT_HOSTS.contains(host)) {
                        answer = s.comments.answer(exchange.getRequestMethod(), uri.getPath(),
                                query(exchange.getRequestMethod().equals("POST") ? body : uri.getRawQuery()));
                    } else if (CLUB_HOSTS.contains(host) && uri.getPath().startsWith("/api/")) {
                        answer = s.club.answer(exchange.getRequestMethod(), uri.getPath().substring(5), query(uri.getRawQuery()),
                                exchange.getRequestHeaders().getFirst("x-token"), body);
                    } else {
                        answer = !exchange.getRequestMethod().equals("POST") ? get(s, host, uri.getPath(), query(uri.getRawQuery()))
                                : s.login.post(uri.getPath(), body, exchange.getRequestHeaders(), exchange.getResponseHeaders());
                        if (answer == null && exchange.getRequestMethod().equals("POST")) answer = post(s, uri.getPath(), body, exchange.getRequestHeaders().getFirst("x-token"));
                        Matcher note = match("/json/v3/nota/([^/]+)/?", uri.getPath());
                        if (answer != null && note != null) s.access(exchange.getRequestHeaders().getFirst("Cookie"), s.note(note.group(1)), exchange.getResponseHeaders());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = e;
            }
            int status = answer == null ? 404 : answer instanceof Exception ? 500 : answer instanceof Comments.Failure ? ((Comments.Failure) answer).status : 200;
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                    : (answer == null ? "{\"error\":\"not found\"}" : String.valueOf(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                    : String.valueOf(answer).startsWith("<html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    /** The notifications API records devices and subscriptions; the paywall and account APIs link and unlink club cards. */
    private Object post(State s, String path, String body, String xToken) throws Exception {
        JSONObject json = body.isBlank() ? new JSONObject() : new JSONObject(body);
        JSONObject account = s.login.account(xToken);
        if (path.equals("/paywall/getflow/")) return s.purchases.printEdition(s.login.premiumProduct(account), json);
        String id = account == null ? null : account.getString("id");
        if (path.endsWith("/GetFlow")) return s.purchases.flow(id);
        if (path.endsWith("/ObtenerDatosClub")) return account == null
                ? new Comments.Failure(401, new JSONObject().put("message", "Sesión vencida")) : s.purchases.clubData(account);
        if (path.endsWith("/AsociarCredencial")) return s.purchases.link(id, json);
        if (path.endsWith("/ObtenerRelacionClub")) return s.purchases.relation(id);
        if (path.endsWith("/DesasociarCredencial")) return s.purchases.unlink(id);
        // Firebase Remote Config's fetch answers the stored values; Firebase Installations hands it an installation first.
        if (path.matches("/v1/projects/[^/]+/namespaces/firebase:fetch")) {
            return new JSONObject().put("state", "UPDATE").put("templateVersion", "1").put("entries", s.config.getJSONObject("remoteconfig"));
        }
        if (path.matches("/v1/projects/[^/]+/installations/?")) {
            String fid = json.optString("fid", "standin");
            return new JSONObject().put("name", "installations/" + fid).put("fid", fid).put("refreshToken", "refresh-" + fid)
                    .put("authToken", new JSONObject().put("token", "auth-" + fid).put("expiresIn", "604800s"));
        }
        if (path.endsWith("/notification/register/")) return s.register(json);
        if (path.endsWith("/notification/updateToken")) return s.updateToken(json);
        boolean subscribe = path.endsWith("/notification/subscriptions/");
        if (subscribe || path.endsWith("/notification/unsubscribe/")) {
            String token = json.optString("token", null), topic = json.optString(subscribe ? "topicName" : "topic", null);
            return token == null || topic == null ? null : s.subscribe(token, topic, subscribe);
        }
        return null;
    }

    private Object get(State s, String host, String path, Map<String, String> q) throws Exception {
        Matcher m;
        // The configuration bucket and the contents API's configuration copies
        if ((m = match("/v0/b/[^/]+/o/(.+)", path)) != null) return s.configObject(m.group(1));
        if ((m = match("/(apps/.+)", path)) != null) return s.configObject(m.group(1));
        if ((m = match("/app-ln-android/json/(.+)", path)) != null) return s.configObject(m.group(1));
        // Contents API: home pages and lists
        if ((m = match("/json/v4/homeMobile/([^/]+)/Bloque(\\d+)/?", path)) != null) return s.blocks(m.group(1), Integer.parseInt(m.group(2)));
        if ((m = match("/json/v4/homeMobile/([^/]+)/UltimaFechaActualizacion/?", path)) != null) return s.lastUpdate(m.group(1));
        if ((m = match("/LN/json/temasdelDia(Deportes)?\\.json", path)) != null) return s.topicsOfTheDay(m.group(1) == null ? "LN" : "Deportes");
        if ((m = match("/LN/json/notasHome(Deportes)?LnMobile/?", path)) != null) return s.homeIds(m.group(1) == null ? "LN" : "Deportes");
        if ((m = match("/json/v2/mobile/([^/]+)/+([^/]+)/?", path)) != null) {
            return list(s, m.group(1), m.group(2), Integer.parseInt(q.getOrDefault("p", "1")), Integer.parseInt(q.getOrDefault("c", "10")));
        }
        if (path.equals("/firmas/json/todos-los-autores")) return s.authors();
        if ((m = match("/LN/json/ObtenerPreferenciasUsuario/(.*)", path)) != null) return s.preferences(m.group(1));
        if (path.startsWith("/json/acumulado-ultimas")) return s.list("Últimas noticias", s.notes(), 1, 30);
        // Contents API: suggestions for a reader who is not signed in (the referer names home or outside), and a tag type's notes (content lab)
        if (match("/json/v2/acumulado/referer\\w+/?", path) != null) return s.suggestions(s.mayInterest("", 10), 10);
        if ((m = match("/json/v2/tipotag/(\\d+)/?", path)) != null) return s.suggestions(s.byTagType(Integer.parseInt(m.group(1))), Integer.parseInt(q.getOrDefault("c", "10")));
        // Contents API and CDN: notes by id, galleries, exchange rates
        if ((m = match("/json/v3/nota/([^/]+)/?", path)) != null) {
            JSONObject note = s.note(m.group(1));
            return note == null ? null : s.noteV3(note);
        }
        // Contents CDN: notes by id or url, "may interest" and ranking lists
        if ((m = match("/api/v1/notas/by(Id|Url)/(.+?)/?", path)) != null) {
            JSONObject note = m.group(1).equals("Id") ? s.note(m.group(2)) : s.noteByUrl(m.group(2));
            return note == null ? null : s.noteArc(note);
        }
        if ((m = match("/api/v1/notas/mayInterest/model/[^/]*/[^/]*/(\\d+)/([^/]+)/?", path)) != null) {
            return s.listArc("", s.mayInterest(m.group(2), Integer.parseInt(m.group(1))), "https://www.diario.example");
        }
        if ((m = match("/api/v2/notas/mayInterest/model/[^/]*/[^/]*/(\\d+)/(?:\\[([^/]*)\\]/)?", path)) != null) {
            return s.mayInterestBlocks(m.group(2), Integer.parseInt(m.group(1)));
        }
        if ((m = match("/api/v1/notas/ranking/bySection/([^/]+)/?", path)) != null) return s.ranking(m.group(1));
        if ((m = match("/json/galeria/(\\d+)/?", path)) != null) return s.gallery(Long.parseLong(m.group(1)));
        if ((m = match("/json/v3/economia/cotizacion(?:blue)?/([A-Z]+)/?", path)) != null) return s.rate(m.group(1));
        if (match("/api/v1/servicios/economia/cotizacion/?", path) != null) return s.dollars();
        // Contents CDN lists: bySection (v2 in the home's block form), byAuthor, byTag
        if ((m = match("/api/v([12])/notas/(bySection|byAuthor|byTag)/([^/]+)/(.*)", path)) != null) {
            Matcher page = PAGE.matcher(m.group(4));
            int size = page.matches() ? Integer.parseInt(page.group(1)) : 10, number = page.matches() ? Integer.parseInt(page.group(2)) : 1;
            if (m.group(1).equals("2")) return s.first("secciones", "slug", m.group(3)) == null ? null : s.sectionBlocks(m.group(3), number, size);
            String key = m.group(2).equals("bySection") ? "secciones" : m.group(2).equals("byAuthor") ? "autores" : "tags";
            JSONObject found = s.first(key, "slug", m.group(3));
            return found == null ? null : list(s, key, found.getString("id"), number, size);
        }
        // Facebook's Graph API, a sign-in service (Login.facebookMe)
        if (host.equals("graph.facebook.com") && match("/v[\\d.]+/me/?", path) != null) return s.login.facebookMe(q.get("access_token"));
        // Subscriptions: walls of offers and checkout pages
        if (path.equals("/wallconfig")) return s.purchases.walls();
        if (path.startsWith("/suscripcion/")) return s.purchases.checkout(q.getOrDefault("productCategory", ""));
        // Scoreboards
        if ((m = match("/service1\\.svc/obtenerTableros/procesarTablero/(\\d+)-\\d*", path)) != null) return s.scoreboard(Integer.parseInt(m.group(1)));
        if (path.startsWith("/service1.svc/obtenerCC/procesarCC")) return s.controlCode();
        // Contents CDN home, then the media CDN's pictures
        if (path.equals("/") && "json".equals(q.get("outputType"))) return s.blocks("LN", 0);
        if (MEDIA_HOSTS.contains(host) || path.matches("(?i).+\\.(jpe?g|png|gif|webp)")) return placeholder();
        return null;
    }

    /** A list of notes by section, tag or author: by id, slug, or slug and id ("ana-perez-7"); or of all notes (sitio). */
    private static Object list(State s, String kind, String key, int page, int size) throws Exception {
        String id = s.idOf(kind, key);
        switch (kind) {
            case "categoria":
            case "secciones":
                JSONObject section = s.first("secciones", "id", id);
                return section == null ? null : s.list(section.getString("nombre"), s.bySection(section.getString("slug")), page, size);
            case "tema":
            case "tags":
                JSONObject tag = s.first("tags", "id", id);
                return tag == null ? null : s.list(tag.getString("valor"), s.byTag(tag.getLong("id")), page, size);
            case "autor":
            case "autores":
                JSONObject author = s.first("autores", "id", id);
                return author == null ? null : s.list(author.getString("nombre"), s.byAuthor(author.getInt("id")), page, size);
            case "sitio":
                return s.list("Últimas noticias", s.notes(), page, size);
            default:
                return null;
        }
    }

    /** The media CDN: one small grey picture for any picture path. */
    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 6; y++) image.setRGB(x, y, Color.GRAY.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            placeholder = png.toByteArray();
        }
        return placeholder;
    }
}
