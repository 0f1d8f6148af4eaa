package app.dallevik.compraln.vinculacionDeTarjeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

/** J28: the signed-in reader links a club card with the long form; a document number that is too short is refused first. */
@RunWith(RobolectricTestRunner.class)
public class VincularTarjetaClubTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksTheCardOfAValidDocumentAfterRefusingAShortOne() throws Exception {
        Purchases purchases = StandInServer.start().reset().purchases;
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit()
                .putBoolean("ESTA_LOGUEADO", true).putString("TOKEN_USUARIO", "token-lector").commit();

        Activity activity = Robolectric.buildActivity(VincularTarjetaClubActivity.class,
                new Intent(context, VincularTarjetaClubActivity.class).putExtra("notaId", "1002")).setup().get();
        until(() -> activity.findViewById(R.id.numerosSecundarios) != null && activity.findViewById(R.id.numeroDeDocumento) != null);

        ((EditText) activity.findViewById(R.id.numerosSecundarios)).setText("1234567890");
        activity.findViewById(R.id.vincular_btn_siguiete).performClick();
        ((EditText) activity.findViewById(R.id.tipoDeDocumento)).setText("D.N.I");
        ((EditText) activity.findViewById(R.id.numeroDeDocumento)).setText("12345");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Número de documento incompleto", ((TextInputLayout) activity.findViewById(R.id.contenedorNumeroDocumento)).getError().toString());
        assertTrue(purchases.links.isEmpty());

        ((EditText) activity.findViewById(R.id.numeroDeDocumento)).setText("12345678");
        activity.findViewById(R.id.vincular_btn_vincular).performClick();
        until(() -> !Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context).isEmpty());

        assertEquals("CRM-100", purchases.links.get("token-lector").getString("crmId"));
        assertEquals("C", Preferencias.PreferenciasCompanion.obtenerUsuarioDetalleClubLN(context));
        assertNull(((TextInputLayout) activity.findViewById(R.id.contenedorNumeroDocumento)).getError());
        assertFalse(purchases.links.containsKey("otro"));
    }
}
