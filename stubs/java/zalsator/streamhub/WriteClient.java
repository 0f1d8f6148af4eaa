// Stand-in for the missing part of the vendored comments SDK: WriteClient, which posts comments, actions and flags.
package zalsator.streamhub;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.MalformedURLException;
import java.util.Map;

/**
 * Every request is a form POST to {scheme}://quill.{environment}/api/v3.0/..., carrying the
 * user token as "lftoken" and the collection as "collection_id".
 */
public class WriteClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static String quill() {
        return Config.scheme + "://" + Config.quillDomain + "." + Config.getHostname("zalsator.com") + "/api/v3.0";
    }

    /**
     * Posts content (body, type, ...) to .../collection/{collectionId}/post/, as a reply to
     * parentId when it is not null.
     */
    public static void postContent(String collectionId, String parentId, String userToken,
                                   Map<String, Object> content, AsyncHttpResponseHandler handler)
            throws MalformedURLException {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : content.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (parentId != null) {
            params.put("parent_id", parentId);
        }
        send(quill() + "/collection/" + collectionId + "/post/", collectionId, userToken, params, handler);
    }

    /**
     * Posts the action to .../message/{contentId}/{action}/, e.g. ".../message/42/delete/".
     */
    public static void postAction(String collectionId, String contentId, String userToken,
                                  LFSActions action, RequestParams params, AsyncHttpResponseHandler handler) {
        send(quill() + "/message/" + contentId + "/" + action.path() + "/", collectionId, userToken, params, handler);
    }

    /**
     * A vote: the action with the voted message and its value ("1" likes, "0" takes the like back).
     */
    public static void postAction(String collectionId, String contentId, String messageId, String value,
                                  String userToken, LFSActions action, RequestParams params,
                                  AsyncHttpResponseHandler handler) {
        params.put("message_id", messageId);
        params.put("value", value);
        postAction(collectionId, contentId, userToken, action, params, handler);
    }

    /**
     * Reports the message to .../message/{contentId}/flag/{flag}/.
     */
    public static void flagContent(String collectionId, String contentId, String userToken, LFSFlag flag,
                                   RequestParams params, AsyncHttpResponseHandler handler) {
        send(quill() + "/message/" + contentId + "/flag/" + flag.path() + "/", collectionId, userToken, params, handler);
    }

    private static void send(String url, String collectionId, String userToken, RequestParams params,
                             AsyncHttpResponseHandler handler) {
        params.put("lftoken", userToken);
        params.put("collection_id", collectionId);
        client.post(url, params, handler);
    }
}
