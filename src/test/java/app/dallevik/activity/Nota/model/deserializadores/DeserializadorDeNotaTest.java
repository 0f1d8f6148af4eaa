/*
 * Parses hand-written note JSON with DeserializadorDeNota and checks two results: the contents
 * built from the contenido array, and the text kept for reading aloud. Each test builds its JSON
 * inline and calls parseNota with it and an api address. The first test also checks the parser's
 * flag for unsupported content.
 */
package app.dallevik.activity.Nota.model.deserializadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.Nota.model.Contenido;
import app.dallevik.activity.Nota.model.ContenidoParrafo;
import app.dallevik.activity.Nota.model.ContenidoUnsuported;
import app.dallevik.activity.Nota.model.Nota;

/** The note parser's rule: each body item becomes the content its "_t" names; unknown kinds stay as placeholders, items without value go. */
@RunWith(RobolectricTestRunner.class)
public class DeserializadorDeNotaTest {

    @Test
    public void cadaTipoDeParrafoDaSuContenido() {
        // Six items go in and five come out. The third item, a p with no valor, is dropped, so the
        // gallery and video end up at indices 2 and 3.
        String json = "{\"id\":\"1\",\"template\":1,\"contenido\":["
                + "{\"_t\":\"p\",\"valor\":\"Texto llano.\"},"
                + "{\"_t\":\"p\",\"valor\":{\"_t\":\"b\",\"valor\":\"Destacado\"}},"
                + "{\"_t\":\"p\"},"
                + "{\"_t\":\"gal\",\"id\":\"7001\",\"titulo\":\"Fotos\"},"
                + "{\"_t\":\"vid\",\"id\":\"9001\",\"multimedioFile\":{\"tipo\":\"video/mp4\",\"url\":\"http://media.example/9001.mp4\"}},"
                + "{\"_t\":\"holograma\"}]}";
        DeserializadorDeNota deserializador = new DeserializadorDeNota();
        Nota nota = deserializador.parseNota(json, "http://api.example/nota/1");

        List<Object> tipos = new ArrayList<>();
        // Paragraphs are reduced to their TipoParrafo and anything else to its class, so one list
        // checks both.
        for (Contenido c : nota.getContenidos()) tipos.add(c instanceof ContenidoParrafo ? ((ContenidoParrafo) c).getTipoParrafo() : c.getClass());
        assertEquals(List.of(ContenidoParrafo.TipoParrafo.SIMPLE, ContenidoParrafo.TipoParrafo.BOLD, ContenidoParrafo.TipoParrafo.GALERIA,
                ContenidoParrafo.TipoParrafo.VIDEO, ContenidoUnsuported.class), tipos);
        assertEquals("Texto llano.", ((ContenidoParrafo) nota.getContenidos().get(0)).getContenidoSimple());
        assertEquals("7001", ((ContenidoParrafo) nota.getContenidos().get(2)).getGaleria().getGaleria().getId());
        assertEquals("http://media.example/9001.mp4",
                ((ContenidoParrafo) nota.getContenidos().get(3)).getVideoImagen().getMultimedio().getMultimedioFile().getUrl());
        // The unknown holograma kind also sets the parser's unsupported-content flag.
        assertTrue(deserializador.isContenidoNoSoportado());
    }

    /** A list written as plain text shows as written, and its reading text holds it once, with its abbreviations spoken. */
    @Test
    public void unaListaDeTextoLlanoSeMuestraYSeLee() {
        String texto = "Subí por la Av. Libertador, llamé al 911 y llegó el Avión.";
        // The ul sits in a p's valor as a plain string, not as a list of items.
        String json = "{\"id\":\"1\",\"template\":1,\"contenido\":[{\"_t\":\"p\",\"valor\":{\"_t\":\"ul\",\"valor\":\"" + texto + "\"}}]}";
        Nota nota = new DeserializadorDeNota().parseNota(json, "http://api.example/nota/1");

        assertEquals(texto, ((ContenidoParrafo) nota.getContenidos().get(0)).getContenidoSimple());
        // Av. becomes avenida and 911 becomes novecientos once, while Avión, with no dot after Av,
        // stays as it is. The map is printed if the check fails.
        assertTrue(nota.getTextosParaLeer().toString(),
                nota.getTextosParaLeer().containsValue("Subí por la avenida Libertador, llamé al novecientos once y llegó el Avión."));
    }
}
