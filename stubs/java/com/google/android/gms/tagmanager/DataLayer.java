// Stand-in for Google Tag Manager v4 (com.google.android.gms:play-services-tagmanager-v4-impl), which no registry serves: a plain stand-in that loads the default container from the app's resources and sends pushed events nowhere.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

    DataLayer() {
    }

    /** Pairs of key and value, as in mapOf("screenName", name). */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public void pushEvent(String eventName, Map<String, ?> update) {
    }
}
