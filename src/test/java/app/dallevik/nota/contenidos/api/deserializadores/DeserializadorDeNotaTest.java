/*
 * Checks that DeserializadorDeNota.parseNota turns each entry of a note's contenidos array into
 * the matching Contenido, read back by position. It also checks that an answer without an id gives
 * null instead of a note.
 */
package app.dallevik.nota.contenidos.api.deserializadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.dallevik.nota.contenidos.model.Contenido;
import app.dallevik.nota.contenidos.model.ContenidoParrafo;
import app.dallevik.nota.contenidos.model.ContenidoParrafo.TipoParrafo;
import app.dallevik.nota.contenidos.model.ContenidoSubtitulo;
import app.dallevik.nota.contenidos.model.ContenidoUnsuported;
import app.dallevik.nota.contenidos.model.TipoContenido;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paragraph types of the newer note format. */
@RunWith(RobolectricTestRunner.class)
public class DeserializadorDeNotaTest {

    @Test
    public void eachTypeBecomesItsContent() throws Exception {
        // One entry per kind, in order: a paragraph with a link, a level-2 subtitle, a list, an
        // image, an ingredients block and the unknown kind obj. The assertions read results by
        // index, so this order must be kept.
        JSONArray contenidos = new JSONArray()
                .put(contenido("p").put("valor", "Ver <b>el informe</b>").put("links", new JSONArray()
                        .put(new JSONObject().put("valor", "el informe").put("href", "inflacion").put("tipo", 2))))
                .put(contenido("sub2").put("valor", "Los datos"))
                .put(contenido("ul").put("valor", new JSONArray().put("uno").put("dos")))
                .put(contenido("img").put("imagen", new JSONObject().put("baseUrl", "/fotos/{{param}}.jpg")))
                .put(contenido("ingredientes").put("title", "Masa").put("valor", new JSONArray().put("harina")))
                .put(contenido("obj"));
        // The id field is set because an answer without one yields null, as the second test shows.
        List<Contenido> c = new DeserializadorDeNota()
                .parseNota(new JSONObject().put("id", "1").put("contenidos", contenidos).toString(), "").getContenidos();

        ContenidoParrafo parrafo = (ContenidoParrafo) c.get(0);
        assertEquals(TipoParrafo.SIMPLE, parrafo.getTipoParrafo());
        assertEquals(2, parrafo.getLinks().get(0).getTipoLink());
        assertEquals("inflacion", parrafo.getLinks().get(0).getHref());
        assertEquals(TipoContenido.SUBTITULO2, ((ContenidoSubtitulo) c.get(1)).getTipo());
        // A ul entry becomes a paragraph of type LI whose elements keep the array's order.
        ContenidoParrafo lista = (ContenidoParrafo) c.get(2);
        assertEquals(TipoParrafo.LI, lista.getTipoParrafo());
        assertEquals(Arrays.asList("uno", "dos"), lista.getElementos());
        // An img entry is typed IMAGEN yet is read back as a ContenidoParrafo, with its baseUrl
        // kept as given, {{param}} placeholder included.
        assertEquals(TipoContenido.IMAGEN, c.get(3).getTipo());
        assertEquals("/fotos/{{param}}.jpg", ((ContenidoParrafo) c.get(3)).getImagen().getBaseUrl());
        ContenidoParrafo ingredientes = (ContenidoParrafo) c.get(4);
        assertEquals(TipoParrafo.INGREDIENTES, ingredientes.getTipoParrafo());
        assertEquals(Arrays.asList("harina"), ingredientes.getIngredientes().getListaIngredientes());
        // An unknown kind becomes ContenidoUnsuported, which keeps the received code.
        assertEquals("obj", ((ContenidoUnsuported) c.get(5)).getCodigoTipo());
    }

    @Test
    public void anAnswerWithoutIdIsNoNote() {
        assertNull(new DeserializadorDeNota().parseNota("{\"error\":\"not found\"}", ""));
    }

    /**
     * Every entry starts as an object holding only its tipo key.
     */
    private static JSONObject contenido(String tipo) throws Exception {
        return new JSONObject().put("tipo", tipo);
    }
}
