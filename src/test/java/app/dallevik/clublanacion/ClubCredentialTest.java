package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.waitFor;
import static app.dallevik.clublanacion.ClubRulesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenterImpl;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.CredencialClubView;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.activities.ActivityCredencialVirtual;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogQrCV;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogTrxStatusCV;
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario;
import app.dallevik.clublanacion.credencialClubDalleVik.utils.UtilsCredencialClub;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * J37: the credential shows the linked member's card; once a shop reads its QR code, the answer to that transaction comes
 * back over the credential's WebSocket.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCredentialTest {

    private DatosUsuario member;
    private volatile String answer;

    private final CredencialClubView view = new CredencialClubView() {
        @Override public void informarCodigoRespuesta(String mensaje) { answer = mensaje; }
        @Override public void showCuentasRelacionadas(Data data) { }
        @Override public void showDatosUsuario(DatosUsuario datosUsuario) { member = datosUsuario; }
        @Override public void onError() { throw new AssertionError("the club API failed"); }
    };

    /** A benefit of the member's programme is approved: the answer 300 comes back over the credential's socket. */
    @Test
    public void theMembersCardIsShownAndTheShopsAnswerArrives() throws Exception {
        StandInServer.start().reset();
        CredencialClubPresenterImpl presenter = new CredencialClubPresenterImpl(view);

        presenter.getDatosUsuario("tok-socio-1");
        await(() -> member != null);
        assertEquals("Lucía", member.getFirstName());
        assertEquals("30111222", member.getDni());

        String transaction = UUID.randomUUID().toString();
        presenter.abrirConexionWS(transaction);
        shopReads("{\"benefitId\":\"b-1002-1\",\"expiredIn\":" + (System.currentTimeMillis() + 60000) + ",\"transactionId\":\""
                + transaction + "\",\"subscriberUserData\":" + new Gson().toJson(member.getVirtualCardQR()) + "}");
        await(() -> answer != null);
        assertEquals("300", UtilsCredencialClub.Companion.parsearRespuestaWS(answer, "transactionStatus"));
        presenter.cerrarConexionWS();
    }

    /**
     * J37: the credential that a benefit's page opens shows the member's card; its QR code carries the card and the benefit, and
     * when a shop's terminal sends what it read, the club's answer shows as the transaction's result.
     */
    @Test
    public void theCredentialShowsTheCardItsQrCodeAndTheShopsAnswer() throws Exception {
        StandInServer.start().reset();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit()
                .putBoolean("ESTA_LOGUEADO", true).putString("TOKEN_USUARIO", "tok-socio-1").commit();
        ActivityCredencialVirtual screen = Robolectric.buildActivity(ActivityCredencialVirtual.class,
                new Intent(app, ActivityCredencialVirtual.class).putExtra("vieneDeFicha", true).putExtra("benefitId", "b-1001-2")
                        .putExtra("name", "Pizzería Don Nicola").putExtra("virtualCard", true)).setup().get();
        TextView name = screen.findViewById(R.id.fragmentCredencialVirtual_nombre);
        assertTrue(waitFor(() -> name.length() > 0));
        assertEquals("Lucía Fernández", name.getText().toString());
        assertEquals("DNI: 30111222", ((TextView) screen.findViewById(R.id.fragmentCredencialVirtual_dni)).getText().toString());
        assertEquals("4517 0000 1111 2222", ((TextView) screen.findViewById(R.id.fragmentCredencialVirtual_nroTarjeta)).getText().toString());
        assertEquals(R.drawable.ic_tarjeta_premium,
                shadowOf(((ImageView) screen.findViewById(R.id.imageview_credencialVirtual_imagenTarjeta)).getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.fragmentCredencialVirtual_btnEscanearQr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView qr = ((FragmentDialogQrCV) screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogQr")).getQrImage();
        assertTrue(waitFor(() -> qr.getDrawable() != null));
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(read, read.contains("\"b7c2e94f0d\"") && read.contains("\"benefitId\":\"b-1001-2\""));

        shopReads(read);
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogTrx") != null));
        View result = ((FragmentDialogTrxStatusCV) screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogTrx")).requireView();
        assertEquals(app.getString(R.string.cv_programa_invalido), ((TextView) result.findViewById(R.id.fragmentTrx_title2)).getText().toString());
    }

    /**
     * J37's gates: on a benefit's page a reader who is not signed in is asked to sign in before the credential; a member whose
     * club account has no linked card is asked to link one.
     */
    @Test
    public void theCredentialAsksToSignInOrToLinkACard() throws Exception {
        StandInServer.start().reset();
        Context app = RuntimeEnvironment.getApplication();
        ActivityFichaClub page = Robolectric.buildActivity(ActivityFichaClub.class,
                new Intent(app, ActivityFichaClub.class).putExtra("crmid", "1001")).setup().get();
        ViewGroup cards = page.findViewById(R.id.cardViewContenedor);
        assertTrue(waitFor(() -> cards.getChildCount() > 0));
        cards.getChildAt(0).findViewById(R.id.botonFichaCVPromocode).performClick();
        assertEquals(app.getString(R.string.inicia_sesion_title1), prompt(page));

        app.getSharedPreferences("PREFERENCIAS_LOGIN", Context.MODE_PRIVATE).edit()
                .putBoolean("ESTA_LOGUEADO", true).putString("TOKEN_USUARIO", "tok-socio-2").commit();
        ActivityCredencialVirtual screen = Robolectric.buildActivity(ActivityCredencialVirtual.class,
                new Intent(app, ActivityCredencialVirtual.class).putExtra("vieneDeFicha", true).putExtra("benefitId", "b-1001-1")
                        .putExtra("name", "Pizzería Don Nicola").putExtra("virtualCard", true)).setup().get();
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogVincular") != null));
        assertEquals(app.getString(R.string.vincular_credencial_title1), prompt(screen));
    }

    private static String prompt(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogVincular").requireView();
        return ((TextView) dialog.findViewById(R.id.fragmentVincular_title1)).getText().toString();
    }

    /** The shop's terminal sends the QR code's text to the club. */
    private static void shopReads(String qr) throws Exception {
        HttpURLConnection shop = (HttpURLConnection) new URL("https://club.example/api/transactions").openConnection();
        shop.setRequestMethod("POST");
        shop.setDoOutput(true);
        try (OutputStream out = shop.getOutputStream()) {
            out.write(qr.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, shop.getResponseCode());
    }
}
