/*
 * Parses the X-Apw-Access-Object response header as JSON and answers paywall questions from it.
 * The two constructors take either Volley's header map or OkHttp's Headers. If the header is
 * missing or is not valid JSON, accessObject stays null and each getter returns its fallback:
 * false, 0 or "".
 */
package app.dallevik.activity.api;

import android.util.Log;

import java.util.Map;

import okhttp3.Headers;

import org.json.JSONObject;

public class SignInHeaders {
    public final static String ACCESS_OBJECT = "X-Apw-Access-Object";
    public static final String TAG = SignInHeaders.class.getSimpleName();

    public JSONObject accessObject;

    public SignInHeaders(Map<String, String> headers) {

        try {
            // A missing header makes the JSONObject constructor throw, so it ends in the catch
            // with accessObject null.
            accessObject = new JSONObject(headers.get(ACCESS_OBJECT));
        } catch (Exception e) {
            Log.e(TAG, "No se puede parsear el Access Object: " + e);
            e.printStackTrace();
        }

    }

    public SignInHeaders(Headers headers) {
        try {
            // OkHttp's Headers.get matches the header name case-insensitively.
            accessObject = new JSONObject(headers.get(ACCESS_OBJECT));
        } catch (Exception e) {
            Log.e(TAG, "No se puede parsear el Access Object: " + e);
            e.printStackTrace();
        }

    }

    public JSONObject getAccessObject() {
        return accessObject;
    }

    public boolean isAuthorized() {
        // optBoolean gives false when "authorized" is absent or not a boolean.
        return accessObject != null && accessObject.optBoolean("authorized");
    }

    /**
     * For {"authorized":true,"quota":{"total":10,"used":3,"remaining":7}}, the result is false
     * because "consumed" is absent; getQuotaTotal gives 10, getQuotaConsumida gives 3 and
     * getQuotaRestante gives 7.
     */
    public boolean isQuotaConsumed() {
        return accessObject != null && accessObject.optJSONObject("quota") != null
                && accessObject.optJSONObject("quota").optBoolean("consumed");
    }

    public int getQuotaTotal() {
        return accessObject != null && accessObject.optJSONObject("quota") != null
                ? accessObject.optJSONObject("quota").optInt("total") : 0;
    }

    public int getQuotaConsumida() {
        return accessObject != null && accessObject.optJSONObject("quota") != null
                ? accessObject.optJSONObject("quota").optInt("used") : 0;
    }

    public int getQuotaRestante() {
        return accessObject != null && accessObject.optJSONObject("quota") != null
                ? accessObject.optJSONObject("quota").optInt("remaining") : 0;
    }

    public String getAccess() {
        // optString returns "" for a missing key, so both paths can yield "".
        return accessObject != null && accessObject.optString("access") != null
                ? accessObject.optString("access") : "";
    }
}
