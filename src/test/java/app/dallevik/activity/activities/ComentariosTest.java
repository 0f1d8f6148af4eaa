package app.dallevik.activity.activities;

import static app.dallevik.activity.Screens.waitAsTimePasses;
import static app.dallevik.activity.Nota.view.NotaActivityTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dallevik.activity.R;
import app.dallevik.activity.Screens;
import app.dallevik.activity.adapters.recyclers.ComentariosAdapter;
import app.dallevik.loginln.loginUtils.LoginUtils;
import standin.StandInServer;
import standin.State;

/** A note's comments, listed and written through the comments SDK against the stand-in comments server. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {

    private State state;

    @Before
    public void startServer() throws Exception {
        // Each test starts from the reset data: two comments on note 1001 and none on 1002, as the
        // counts below expect.
        state = StandInServer.start().reset();
    }

    /** The intent NotaBaseFragment.openCommentsV2 builds for an open note. */
    private static Intent comentariosDe(String entrada) {
        return new Intent(RuntimeEnvironment.getApplication(), ComentariosV2Activity.class).putExtra("idEntrada", entrada)
                .putExtra("idSitioLF", "YOUR_ZALSATOR_SITE_ID").putExtra("abiertoAComentario", true);
    }

    /**
     * Returns the texts of the rows, after an exact count has arrived.
     */
    private static List<String> listar(ComentariosV2Activity comentarios, int cuantos) {
        RecyclerView lista = comentarios.commentsLV;
        // The adapter is set and filled asynchronously, so this polls. The count must match
        // exactly: with 0 it waits for an adapter holding no items.
        assertTrue("comments listed", waitAsTimePasses(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == cuantos));
        // Without a measure and layout the RecyclerView creates no child rows, and textos, fila
        // and menu would find nothing. The 20000-pixel height lets every row of a short thread be
        // bound at once.
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 20000);
        return textos(lista);
    }

    /** The screen the comments screen opens to write: purpose and, for a reply or an edit, the comment. */
    private static EscribirComentarioActivity escribir(Intent intent, String texto) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the text is set.
        EscribirComentarioActivity escribir = Robolectric.buildActivity(EscribirComentarioActivity.class, intent).setup().get();
        ((EditText) escribir.findViewById(R.id.commentEt)).setText(texto);
        // actionLL is the writer's send control; sending, or its refusal, happens from this click.
        escribir.findViewById(R.id.actionLL).performClick();
        return escribir;
    }

    /** Signs in as Ana (the login's account 1) through the app's login. */
    private static void iniciarSesion() {
        Screens.signIn(RuntimeEnvironment.getApplication(), "anaperez", "Abcdefg12x");
    }

    /** The listed row of the comment with that text. */
    private static ComentariosAdapter.MyViewHolder fila(ComentariosV2Activity comentarios, String texto) {
        RecyclerView lista = comentarios.commentsLV;
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Only rows already laid out are children, so this must run after listar.
            ComentariosAdapter.MyViewHolder fila = (ComentariosAdapter.MyViewHolder) lista.getChildViewHolder(lista.getChildAt(i));
            if (fila.cuerpoDelComentario != null && fila.cuerpoDelComentario.getText().toString().contains(texto)) return fila;
        }
        throw new AssertionError("no row " + texto);
    }

    /** The row's menu, as its "more" button opens it. */
    private static ListView menu(ComentariosV2Activity comentarios, String texto) {
        fila(comentarios, texto).moreMenu.performClick();
        // Whichever popup the app showed last, so it must be read straight after the click that
        // opened it.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The options the menu offers. */
    private static List<String> opciones(ListView menu) {
        List<String> opciones = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) opciones.add(menu.getAdapter().getItem(i).toString());
        return opciones;
    }

    /** The note's stored thread is listed, the reply under its comment; signed out, the write button goes to sign in. */
    @Test
    public void listaLosComentariosDeLaNota() {
        ComentariosV2Activity comentarios = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1001")).setup().get();
        List<String> textos = listar(comentarios, 2);
        // The reply comes below the comment it answers.
        assertTrue(textos.toString(), textos.indexOf("Era hora de que lo aprobaran.") < textos.indexOf("Falta que lo trate el Senado."));
        assertTrue(textos.contains("Juan Gómez"));

        // Signed out, the button starts the login screen instead of the writer.
        comentarios.fab.performClick();
        assertEquals("signed out, writing asks to sign in", "app.dallevik.loginln.LoginView.LoginActivities.LoginActivity",
                shadowOf(comentarios).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in, the button opens the writer; an empty comment is not sent; the comment is posted and listed, editable by its author only. */
    @Test
    public void unComentarioEscritoApareceEnLaListaYUnoVacioNoSeEnvia() throws Exception {
        iniciarSesion();
        ComentariosV2Activity comentarios = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1001")).setup().get();
        listar(comentarios, 2);
        comentarios.fab.performClick();
        // getNextStartedActivity consumes the intent; the same intent is reused below for two
        // writers.
        Intent nuevo = shadowOf(comentarios).getNextStartedActivity();
        assertEquals("newComment", nuevo.getStringExtra("purpose"));

        // An empty comment raises a dialog and nothing is posted: the stored thread still holds 2.
        EscribirComentarioActivity vacio = escribir(nuevo, "");
        assertEquals("Ingrese un comentario.", mensaje());
        assertEquals(2, state.comments.threads.get("col-1001").size());

        EscribirComentarioActivity escribir = escribir(nuevo, "Ojalá baje la inflación.");
        assertTrue("posted", waitAsTimePasses(escribir::isFinishing));
        assertEquals("El comentario se publicó correctamente.", ShadowToast.getTextOfLatestToast());
        // A fresh screen reloads the thread from the server, so the new comment proves it was
        // stored.
        ComentariosV2Activity otra = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1001")).setup().get();
        assertTrue(listar(otra, 3).contains("Ojalá baje la inflación."));
        assertTrue("Editar on the reader's comment", opciones(menu(otra, "Ojalá baje la inflación.")).contains("Editar"));
        assertFalse("no Editar on another's", opciones(menu(otra, "Era hora de que lo aprobaran.")).contains("Editar"));
    }

    /** Signed in, the reader replies to another reader's comment and edits the reply from its menu; logged out, writing is refused. */
    @Test
    public void respuestaEdicionYSinSesion() throws Exception {
        iniciarSesion();
        ComentariosV2Activity comentarios = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1001")).setup().get();
        listar(comentarios, 2);
        fila(comentarios, "Era hora de que lo aprobaran.").responder.performClick();
        Intent responder = shadowOf(comentarios).getNextStartedActivity();
        assertTrue(waitAsTimePasses(escribir(responder, "Coincido.")::isFinishing));
        // The reply is appended as the third entry (index 2) with the replied comment's id as
        // parentId. The same JSONObject is read again after the edit, which is checked on this
        // stored object.
        JSONObject respuesta = state.comments.threads.get("col-1001").get(2);
        assertEquals("c1", respuesta.getString("parentId"));

        ComentariosV2Activity otra = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1001")).setup().get();
        listar(otra, 3);
        ListView menu = menu(otra, "Coincido.");
        // Picks the menu entry by the index of its "Editar" label rather than by a fixed position.
        menu.performItemClick(null, opciones(menu).indexOf("Editar"), 0);
        escribir(shadowOf(otra).getNextStartedActivity(), "Coincido del todo.");
        // The edit completes asynchronously; the toast marks its end.
        assertTrue(waitAsTimePasses(() -> "Respuesta editada satisfactoriamente.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(respuesta.getString("bodyHtml").contains("Coincido del todo."));

        // Clearing the stored user signs out locally; the reply intent from before is then reused.
        LoginUtils.borrarDatosDeUsuario(RuntimeEnvironment.getApplication());
        escribir(responder, "Sin sesión");
        assertTrue(waitAsTimePasses(() -> "Iniciá sesión para comentar.".equals(mensaje())));
        // The refused write added nothing: the thread still has the comment, the reply and the
        // first post.
        assertEquals(3, state.comments.threads.get("col-1001").size());
    }

    /** On a note with no comments yet, the first comment shows in the open list when the stream brings it. */
    @Test
    public void elPrimerComentarioDeUnaNotaAparece() throws Exception {
        iniciarSesion();
        ComentariosV2Activity comentarios = Robolectric.buildActivity(ComentariosV2Activity.class, comentariosDe("1002")).setup().get();
        // Waits for an empty list, so that the screen is open before the first post.
        listar(comentarios, 0);
        comentarios.fab.performClick();
        assertTrue("posted", waitAsTimePasses(escribir(shadowOf(comentarios).getNextStartedActivity(), "Primer comentario.")::isFinishing));
        // The same open screen, not a rebuilt one, must show the new comment.
        assertTrue(listar(comentarios, 1).contains("Primer comentario."));
    }

    /**
     * The latest dialog's message text, or null when no dialog was shown or it has no message
     * view.
     */
    private static String mensaje() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView texto = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return texto == null ? null : texto.getText().toString();
    }
}
