// Stand-in for the missing part of the vendored push-notification SDK: PIOInteractiveNotificationCategory, a named set of notification buttons.
package com.evdenor.manager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored as {"category": name, "buttons": [{"id": id}, ...]}.
 */
public class PIOInteractiveNotificationCategory {

    private String category;
    private final List<PIOInteractiveNotificationButton> buttons = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public List<PIOInteractiveNotificationButton> getInteractiveNotificationButtons() {
        return buttons;
    }

    public String toJsonString() {
        try {
            JSONArray jButtons = new JSONArray();
            for (PIOInteractiveNotificationButton button : buttons) {
                jButtons.put(new JSONObject().put("id", button.getId()));
            }
            return new JSONObject().put("category", category).put("buttons", jButtons).toString();
        } catch (JSONException e) {
            PIOLogger.e("PIOINC tJS " + e.getMessage());
            return null;
        }
    }

    /** Null when json is not a stored category. */
    public static PIOInteractiveNotificationCategory getObject(String json) {
        try {
            JSONObject root = new JSONObject(json);
            PIOInteractiveNotificationCategory result = new PIOInteractiveNotificationCategory();
            result.category = root.getString("category");
            JSONArray jButtons = root.getJSONArray("buttons");
            for (int i = 0; i < jButtons.length(); i++) {
                result.buttons.add(new PIOInteractiveNotificationButton(jButtons.getJSONObject(i).getString("id")));
            }
            return result;
        } catch (JSONException e) {
            PIOLogger.e("PIOINC gO " + e.getMessage());
            return null;
        }
    }
}
