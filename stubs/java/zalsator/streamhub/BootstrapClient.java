// Stand-in for the missing part of the vendored comments SDK: BootstrapClient, which fetches a collection's first snapshot.
package zalsator.streamhub;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

public class BootstrapClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * GETs {scheme}://bootstrap.{environment}/bs3/v3.1/{networkId}/{siteId}/{base64(articleId)}/init,
     * which answers the collection (collectionSettings.collectionId) and its comments so far.
     */
    public static void getInit(String siteId, String articleId, AsyncHttpResponseHandler handler)
            throws UnsupportedEncodingException {
        String url = Config.scheme + "://" + Config.bootstrapDomain + "." + Config.getHostname("zalsator.com")
                + "/bs3/v3.1/" + Config.networkId + "/" + siteId + "/"
                + Helpers.generateBase64String(articleId) + "/init";
        client.get(url, handler);
    }
}
