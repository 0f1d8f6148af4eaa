// Stand-in for the missing part of the vendored comments SDK: StreamClient, which polls a collection for new events.
package zalsator.streamhub;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamClient {

    /**
     * While true, every answer is followed, POLL_INTERVAL_MS later, by a poll from the
     * "maxEventId" that the answer reports; setting it to false ends the chain.
     */
    public static boolean debePedirNovedades;

    public static final long POLL_INTERVAL_MS = 5000;

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** Counts the calls of pollStreamEndpoint; each starts a chain that ends the earlier ones. */
    private static int chain;

    /**
     * GETs {scheme}://stream1.{environment}/v3.1/collection/{collectionId}/{eventId}/, which
     * answers the events after eventId; each answer goes to handler.
     */
    public static void pollStreamEndpoint(String collectionId, String eventId, AsyncHttpResponseHandler handler)
            throws IOException, JSONException {
        poll(collectionId, eventId, handler, ++chain);
    }

    private static void poll(final String collectionId, final String eventId, final AsyncHttpResponseHandler handler,
                             final int cadena) {
        String url = Config.scheme + "://" + Config.streamDomain + "." + Config.getHostname("zalsator.com")
                + "/v3.1/collection/" + collectionId + "/" + eventId + "/";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
                if (!debePedirNovedades) {
                    return;
                }
                String nextEvent = eventId;
                try {
                    if (responseBody != null) {
                        nextEvent = new JSONObject(new String(responseBody, StandardCharsets.UTF_8))
                                .optString("maxEventId", eventId);
                    }
                } catch (JSONException e) {
                    // An answer that is not JSON resumes from the same event.
                }
                final String desde = nextEvent;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (debePedirNovedades && cadena == chain) {
                        poll(collectionId, desde, handler, cadena);
                    }
                }, POLL_INTERVAL_MS);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }
}
