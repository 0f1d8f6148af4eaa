// Stand-in for the missing part of the vendored push-notification SDK: PIOCommonUtils.
package com.evdenor.manager;

import org.json.JSONObject;

public class PIOCommonUtils {

    /**
     * The string under key, or null when the key is missing or null (JSONObject.optString would
     * give "" or "null").
     */
    public static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
