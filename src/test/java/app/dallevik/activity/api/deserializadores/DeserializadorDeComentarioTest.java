/*
 * Checks how DeserializadorDeComentario builds a comment thread from a head document and then
 * applies a stream update. cargar() loads five comments and runs the first parse; the listener
 * records the sets it receives. The tests read the resulting list, then the listener's sets and
 * the static lastEvent and ContentMap fields. Those fields are static, so each test reloads
 * through cargar() before asserting on them.
 */
package app.dallevik.activity.api.deserializadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dallevik.activity.listeners.ContentUpdateListener;
import app.dallevik.activity.model.comentarios.Content;
import app.dallevik.activity.model.comentarios.ContentTypeEnum;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeserializadorDeComentarioTest {

    /**
     * Builds one content entry: vis is the visibility flag, createdAt is sent as a string, and
     * votos goes inside the vote array. For example, item("a", "", 1, 1, "") yields an entry with
     * "vis":1, id "a", an empty parentId and "vote":[].
     */
    private static String item(String id, String parentId, long createdAt, int vis, String votos) {
        return "{\"vis\":" + vis + ",\"content\":{\"id\":\"" + id + "\",\"parentId\":\"" + parentId
                + "\",\"authorId\":\"a1\",\"bodyHtml\":\"<p>" + id + "</p>\",\"createdAt\":\"" + createdAt
                + "\",\"annotations\":{\"vote\":[" + votos + "]}}}";
    }

    /**
     * Filled in call order: each listener call adds its estados, anotaciones and cambios sets, so
     * the first call fills indexes 0, 1 and 2. Its author set is not kept.
     */
    private final List<HashSet<String>> avisos = new ArrayList<>();
    private final ContentUpdateListener listener = (autores, estados, anotaciones, cambios) -> {
        avisos.add(estados);
        avisos.add(anotaciones);
        avisos.add(cambios);
    };

    private DeserializadorDeComentario cargar() throws Exception {
        // Five comments: viejo at 100, nuevo at 200, borrado hidden with no replies,
        // borradoConRespuesta hidden at 50, and respuesta at 60 as its visible reply. The event is
        // 7.
        JSONObject info = new JSONObject("{\"collectionSettings\":{\"collectionId\":\"c1\"},\"headDocument\":{"
                + "\"authors\":{\"a1\":{\"displayName\":\"Ana\",\"avatar\":\"\"}},\"event\":7,\"content\":["
                + item("viejo", "", 100, 1, "") + "," + item("nuevo", "", 200, 1, "") + ","
                + item("borrado", "", 300, 0, "") + "," + item("borradoConRespuesta", "", 50, 0, "") + ","
                + item("respuesta", "borradoConRespuesta", 60, 1, "") + "]}}");
        DeserializadorDeComentario deserializador = new DeserializadorDeComentario(info, listener);
        // The thread is built by this call, after construction.
        deserializador.getContentFromResponse(listener);
        return deserializador;
    }

    @Test
    public void armaElHiloMasNuevoPrimeroYDejaBorradosSoloConRespuestas() throws Exception {
        DeserializadorDeComentario deserializador = cargar();
        // The test reads this list as the whole ordered thread.
        List<Content> lista = deserializador.getDeletedObjects();

        List<String> ids = new ArrayList<>();
        for (Content content : lista) {
            ids.add(content.getId());
        }
        // Top-level comments come newest first, so nuevo (200) comes before viejo (100). The
        // hidden borradoConRespuesta is kept because it has a visible reply, which follows it.
        // borrado, hidden and without replies, is dropped.
        assertEquals(List.of("nuevo", "viejo", "borradoConRespuesta", "respuesta"), ids);
        // The kept hidden parent is marked DELETED and its reply CHILD.
        assertEquals(ContentTypeEnum.DELETED, lista.get(2).getContentType());
        assertEquals(ContentTypeEnum.CHILD, lista.get(3).getContentType());
        assertEquals("Ana", lista.get(0).getAuthor().getDisplayName());
        // The head document's event is kept as a string.
        assertEquals("7", DeserializadorDeComentario.lastEvent);
    }

    @Test
    public void elStreamAvisaComentariosNuevosOcultosYVotados() throws Exception {
        DeserializadorDeComentario deserializador = cargar();
        // Three changes: otro is a new comment, respuesta becomes hidden (vis 0), and viejo gains
        // a vote by a2.
        String stream = "{\"maxEventId\":9,\"data\":{\"content\":[" + item("otro", "", 400, 1, "") + ","
                + item("respuesta", "borradoConRespuesta", 60, 0, "") + ","
                + item("viejo", "", 100, 1, "{\"author\":\"a2\",\"value\":\"1\"}") + "]}}";

        // The bytes are parsed and the listener is called; the assertions read the sets from its
        // first call.
        deserializador.setStreamData2(stream.getBytes(StandardCharsets.UTF_8));

        // The new comment and the newly hidden one share the estados set.
        assertEquals(new HashSet<>(List.of("otro", "respuesta")), avisos.get(0));
        assertEquals(new HashSet<>(List.of("viejo")), avisos.get(1));
        // viejo's vote shows up in both anotaciones and cambios.
        assertEquals(new HashSet<>(List.of("viejo")), avisos.get(2));
        // With its only reply hidden, the deleted parent no longer has a visible child.
        assertTrue(!deserializador.hasVisibleChildContents("borradoConRespuesta"));
        // The vote is stored on the cached content in the static map.
        assertEquals(1, DeserializadorDeComentario.ContentMap.get("viejo").getVote().size());
        // maxEventId from the stream replaces the head's event 7.
        assertEquals("9", DeserializadorDeComentario.lastEvent);
    }
}
