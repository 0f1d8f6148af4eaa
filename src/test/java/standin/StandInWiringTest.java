package standin;

import static org.junit.Assert.assertEquals;

import app.dallevik.nota.contenidos.api.ConstantsAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The app's server names reach the stand-in server through the hosts file, and its https names pass
 * TLS through the trusted keystore, so the jobs' requests get answers from the stored state.
 */
public class StandInWiringTest {

    @Test
    public void httpsAndHttpNotesComeFromTheStoredState() throws Exception {
        JSONObject stored = StandInServer.start().state().notes().get(0);
        String id = stored.getString("id");

        JSONObject overHttps = fetch(ConstantsAPI.BASE_URL_ARC_NOTA + String.format(ConstantsAPI.NOTA_ARC_BY_ID, id));
        JSONObject overHttp = fetch("http://api-contenidos.diario.example/json/v3/nota/" + id);

        assertEquals(stored.getString("titulo"), overHttps.getJSONObject("apertura").getString("titulo"));
        assertEquals(id, overHttp.getString("id"));
        assertEquals(stored.getString("titulo"), overHttp.getJSONObject("apertura").getString("titulo"));
    }

    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
