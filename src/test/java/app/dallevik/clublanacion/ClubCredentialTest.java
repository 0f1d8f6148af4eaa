package app.dallevik.clublanacion;

import static app.dallevik.clublanacion.ClubRulesTest.await;
import static org.junit.Assert.assertEquals;

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenterImpl;
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.CredencialClubView;
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario;
import app.dallevik.clublanacion.credencialClubDalleVik.utils.UtilsCredencialClub;
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        answer = null;
        String other = UUID.randomUUID().toString();
        presenter.abrirConexionWS(other);
        shopReads("{\"benefitId\":\"b-1001-2\",\"expiredIn\":" + (System.currentTimeMillis() + 60000) + ",\"transactionId\":\""
                + other + "\",\"subscriberUserData\":" + new Gson().toJson(member.getVirtualCardQR()) + "}");
        await(() -> answer != null);
        assertEquals("205", UtilsCredencialClub.Companion.parsearRespuestaWS(answer, "transactionStatus"));
        presenter.cerrarConexionWS();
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
