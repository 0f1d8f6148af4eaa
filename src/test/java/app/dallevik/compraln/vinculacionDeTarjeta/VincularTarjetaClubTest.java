package app.dallevik.compraln.vinculacionDeTarjeta;

import static app.dallevik.activity.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.dallevik.compraln.R;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Purchases;
import standin.StandInServer;
import standin.State;

/**
 * The signed-in reader links a club card: with the long form when the club knows no card of the account (a document
 * number that is too short is refused first), with the short form's last digits when it knows one.
 */
@RunWith(RobolectricTestRunner.class)
public class VincularTarjetaClubTest {

    /**
     * Polls every 20 ms for up to 10 000 ms; a timeout does not fail by itself, so the assertions
     * after each call report it.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs callbacks posted after the condition turned true, before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksTheCardOfAValidDocumentAfterRefusingAShortOne() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        signIn(context, "anaperez", "Abcdefg12x");

        Activity activity = open(context);
        // Both long-form fields must exist before typing, since the form is chosen only after the
        // club's data arrives.
        until(() -> activity.findViewById(R.id.numerosSecundarios) != null && activity.findViewById(R.id.numeroDeDocumento) != null);

        ((EditText) activity.findViewById(R.id.numerosSecundarios)).setText("1234567890");
        activity.findViewById(R.id.vincular_btn_siguiete).performClick();
        ((EditText) activity.findViewById(R.id.tipoDeDocumento)).setText("D.N.I");
        ((EditText) activity.findViewById(R.id.numeroDeDocumento)).setText("12345");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Número de documento incompleto", ((TextInputLayout) activity.findViewById(R.id.contenedorNumeroDocumento)).getError().toString());
        // The refused document sent nothing, so the server holds no link yet.
        assertTrue(purchases.links.isEmpty());

        ((EditText) activity.findViewById(R.id.numeroDeDocumento)).setText("12345678");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        // A non-empty stored club detail is the sign that linking finished.
        until(() -> !Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context).isEmpty());

        assertEquals("CRM-100", purchases.links.get("1").getString("crmId"));
        assertEquals("C", Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context));
        assertNull(((TextInputLayout) activity.findViewById(R.id.contenedorNumeroDocumento)).getError());
        // Only the signed-in account got a link; no entry was made under another key.
        assertFalse(purchases.links.containsKey("otro"));
    }

    /** A reader with one card the club holds under the account's e-mail: the short form asks its last two digits, checks them, then links it. */
    @Test
    public void aReaderTheClubKnowsLinksTheCardByItsLastDigits() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        signIn(context, "martins", "Classic2024x");

        Activity activity = open(context);
        // This account has one card under its e-mail, so only the last-digits field appears and
        // the document field is absent.
        until(() -> activity.findViewById(R.id.numerosFinales) != null);
        assertNull(activity.findViewById(R.id.numeroDeDocumento));

        ((EditText) activity.findViewById(R.id.numerosFinales)).setText("99");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextInputLayout) activity.findViewById(R.id.contenedorNumerosFinales)).isErrorEnabled());
        assertTrue(purchases.links.isEmpty());

        ((EditText) activity.findViewById(R.id.numerosFinales)).setText("12");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        until(() -> !Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context).isEmpty());
        assertEquals("CRM-300", purchases.links.get("5").getString("crmId"));
        assertEquals("C", Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context));
    }

    /** A reader with two cards the club holds under the account's e-mail: the intermediate form refuses a number of neither. */
    @Test
    public void theIntermediateFormRefusesANumberOfNoCardHeld() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        // Adding a second card under the same e-mail makes the club hold two cards for the
        // account, which selects the intermediate form.
        purchases.data.getJSONArray("cards").put(new org.json.JSONObject().put("tipo_doc", "DNI").put("nro_doc", "28999000")
                .put("nro_tarjeta", "6391304567890123").put("crmId", "CRM-400").put("categoria", "Black").put("email", "martin@correo.example"));
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        signIn(context, "martins", "Classic2024x");

        Activity activity = open(context);
        until(() -> activity.findViewById(R.id.numerosSecundarios) != null);
        EditText numero = activity.findViewById(R.id.numerosSecundarios);
        numero.setText("123456789");
        // The number is typed as nine digits and then one more, ending as 1234567890, which
        // matches neither held card.
        numero.append("0");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tarjeta incorrecta", ((TextInputLayout) activity.findViewById(R.id.contenedorNumerosSecundarios)).getError().toString());
        assertTrue(purchases.links.isEmpty());
    }

    /** When the session has expired, the club refuses its data: the wheel stops and the error shows. */
    @Test
    public void aRefusedClubDataRequestShowsTheError() throws Exception {
        State state = StandInServer.start().reset();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        signIn(context, "martins", "Classic2024x");
        // Setting every session's expiry to 0 makes the server refuse the club data request that
        // the screen makes as it opens.
        state.login.sessions.values().forEach(session -> session.expires = 0);

        Activity activity = open(context);
        // The error view is looked up once and then polled, and the test also checks that the
        // progress bar was hidden.
        View error = activity.findViewById(R.id.errorMesage);
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    private static Activity open(Context context) {
        // Every test opens the screen with note id "1002" as its notaId extra.
        return Robolectric.buildActivity(VincularTarjetaClubActivity.class,
                new Intent(context, VincularTarjetaClubActivity.class).putExtra("notaId", "1002")).setup().get();
    }
}
