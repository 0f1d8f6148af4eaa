package app.dallevik.clublanacion;

import static app.dallevik.activity.Screens.signIn;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.activities.ActivityCredencialVirtual;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.adapters.BeneficiosOtrosComerciosCVAdapter;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentBeneficiosRelacionadosCV;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogQrCV;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.fragments.FragmentDialogTrxStatusCV;
import app.dallevik.clublanacion.fichaClubDalleVik.fichaClubView.activities.ActivityFichaClub;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The credential shows the linked member's card; once a shop reads its QR code, the answer to that transaction comes
 * back over the credential's WebSocket.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCredentialTest {

    /**
     * The credential that a benefit's page opens shows the member's card; its QR code carries the card and the benefit;
     * once a shop's terminal has read it, the credential waits for the shop, and when the shop confirms, the club's answer shows
     * as the transaction's result.
     */
    @Test
    public void theCredentialShowsTheCardItsQrCodeAndTheShopsAnswer() throws Exception {
        ActivityCredencialVirtual screen = credential("b-1001-2", "Pizzería Don Nicola");
        TextView name = screen.findViewById(R.id.fragmentCredencialVirtual_nombre);
        assertEquals("Lucía Fernández", name.getText().toString());
        assertEquals("DNI: 30111222", ((TextView) screen.findViewById(R.id.fragmentCredencialVirtual_dni)).getText().toString());
        assertEquals("4517 0000 1111 2222", ((TextView) screen.findViewById(R.id.fragmentCredencialVirtual_nroTarjeta)).getText().toString());
        assertEquals(R.drawable.ic_tarjeta_premium,
                shadowOf(((ImageView) screen.findViewById(R.id.imageview_credencialVirtual_imagenTarjeta)).getDrawable()).getCreatedFromResId());

        String read = readQr(screen);
        assertTrue(read, read.contains("\"b7c2e94f0d\"") && read.contains("\"benefitId\":\"b-1001-2\""));

        shopReadsAndConfirms(screen, read);
        String rejected = screen.getString(R.string.cv_programa_invalido);
        assertTrue(waitFor(() -> {
            FragmentDialogTrxStatusCV result = (FragmentDialogTrxStatusCV) screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogTrx");
            return result != null && result.getView() != null && rejected.equals(result.title2.getText().toString());
        }));
    }

    /**
     * A benefit of the member's programme, read by its shop, is approved: the member is taken to the shop's related
     * benefits, here (with location on) the other shops of its city.
     */
    @Test
    public void anApprovedBenefitLeadsToTheShopsRelatedBenefits() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCredencialVirtual screen = credential("b-1002-1", "Cine Lumière");
        shopReadsAndConfirms(screen, readQr(screen));
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.ActivityCredencialVirtual_contenedorFragments)
                instanceof FragmentBeneficiosRelacionadosCV));
        FragmentBeneficiosRelacionadosCV related = (FragmentBeneficiosRelacionadosCV)
                screen.getSupportFragmentManager().findFragmentById(R.id.ActivityCredencialVirtual_contenedorFragments);
        assertEquals("1002", related.getCrmid());
        RecyclerView shops = related.requireView().findViewById(R.id.fragmentBeneficiosRelacionados_recyclerOtrosComercios);
        assertTrue(waitFor(() -> shops.getAdapter() != null && shops.isShown()));
        List<String> names = new ArrayList<>();
        for (Data shop : ((BeneficiosOtrosComerciosCVAdapter) shops.getAdapter()).getListaComercios()) names.add(shop.getName());
        assertEquals(List.of("Pizzería Don Nicola", "Librería del Centro"), names);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogTrx"));
    }

    /** When the credential's WebSocket cannot connect, the member is told the transaction failed and the credential closes. */
    @Test
    public void aRefusedSocketShowsTheTransactionError() throws Exception {
        ActivityCredencialVirtual screen = credential("b-1001-2", "Pizzería Don Nicola");
        // The club's socket drops each connection: the stand-in serves them through the handler this property holds.
        System.getProperties().put("standin.ClubSocket", (Consumer<Socket>) socket -> {
            try { socket.close(); } catch (IOException ignored) { }
        });
        screen.findViewById(R.id.fragmentCredencialVirtual_btnEscanearQr).performClick();
        String error = screen.getString(R.string.cv_transaccion_error);
        assertTrue(waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
    }

    /**
     * The credential's gates: on a benefit's page a reader who is not signed in is asked to sign in before the credential; a member whose
     * club account has no linked card is asked to link one, on the page and on the credential; a member with a card is taken
     * to the credential.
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

        signIn(app, "martins", "Classic2024x");
        page = Robolectric.buildActivity(ActivityFichaClub.class, new Intent(app, ActivityFichaClub.class).putExtra("crmid", "1001")).setup().get();
        ViewGroup linkFirst = page.findViewById(R.id.cardViewContenedor);
        assertTrue(waitFor(() -> linkFirst.getChildCount() > 0));
        linkFirst.getChildAt(0).findViewById(R.id.botonFichaCVPromocode).performClick();
        assertEquals(app.getString(R.string.vincular_credencial_title1), prompt(page));
        ActivityCredencialVirtual screen = Robolectric.buildActivity(ActivityCredencialVirtual.class,
                new Intent(app, ActivityCredencialVirtual.class).putExtra("vieneDeFicha", true).putExtra("benefitId", "b-1001-1")
                        .putExtra("name", "Pizzería Don Nicola").putExtra("virtualCard", true)).setup().get();
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogVincular") != null));
        assertEquals(app.getString(R.string.vincular_credencial_title1), prompt(screen));

        signIn(app, "luciaf", "Premium2024x");
        ActivityFichaClub member = Robolectric.buildActivity(ActivityFichaClub.class,
                new Intent(app, ActivityFichaClub.class).putExtra("crmid", "1001")).setup().get();
        ViewGroup memberCards = member.findViewById(R.id.cardViewContenedor);
        assertTrue(waitFor(() -> memberCards.getChildCount() > 0));
        memberCards.getChildAt(0).findViewById(R.id.botonFichaCVPromocode).performClick();
        assertEquals(ActivityCredencialVirtual.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }

    private static String prompt(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogVincular").requireView();
        return ((TextView) dialog.findViewById(R.id.fragmentVincular_title1)).getText().toString();
    }

    /** The credential a benefit's page opens for the signed-in Premium member, once it shows the card. */
    private static ActivityCredencialVirtual credential(String benefitId, String name) throws Exception {
        StandInServer.start().reset();
        Context app = RuntimeEnvironment.getApplication();
        signIn(app, "luciaf", "Premium2024x");
        ActivityCredencialVirtual screen = Robolectric.buildActivity(ActivityCredencialVirtual.class,
                new Intent(app, ActivityCredencialVirtual.class).putExtra("vieneDeFicha", true).putExtra("benefitId", benefitId)
                        .putExtra("name", name).putExtra("virtualCard", true)).setup().get();
        TextView member = screen.findViewById(R.id.fragmentCredencialVirtual_nombre);
        assertTrue(waitFor(() -> member.length() > 0));
        return screen;
    }

    /** Shows the credential's QR code and reads its text. */
    private static String readQr(ActivityCredencialVirtual screen) throws Exception {
        screen.findViewById(R.id.fragmentCredencialVirtual_btnEscanearQr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView qr = ((FragmentDialogQrCV) screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogQr")).getQrImage();
        assertTrue(waitFor(() -> qr.getDrawable() != null));
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** The shop's terminal sends the QR code's text to the club; the credential shows it waits for the shop, which confirms. */
    private static void shopReadsAndConfirms(ActivityCredencialVirtual screen, String qr) throws Exception {
        shop("transactions", qr);
        String waiting = screen.getString(R.string.confirmacion_comercio);
        assertTrue("waiting for the shop", waitFor(() -> {
            FragmentDialogTrxStatusCV status = (FragmentDialogTrxStatusCV) screen.getSupportFragmentManager().findFragmentByTag("FragmentDialogTrx");
            return status != null && status.getView() != null && waiting.equals(status.title2.getText().toString());
        }));
        shop("transactions/confirm", new JSONObject().put("transactionId", new JSONObject(qr).getString("transactionId")).toString());
    }

    private static void shop(String path, String body) throws Exception {
        HttpURLConnection shop = (HttpURLConnection) new URL("https://club.example/api/" + path).openConnection();
        shop.setRequestMethod("POST");
        shop.setDoOutput(true);
        try (OutputStream out = shop.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, shop.getResponseCode());
    }
}
