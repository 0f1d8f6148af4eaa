// Stand-in for the missing part of the vendored push-notification SDK: EvdeNorPersistenceManager, the SDK's store on the device.
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's values in the app's SharedPreferences file "evdenor". Each write is committed
 * at once and tells whether it was stored.
 */
public class EvdeNorPersistenceManager {

    public static final String PREFERENCES_NAME = "evdenor";

    private final SharedPreferences mPreferences;

    public EvdeNorPersistenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /** Null when nothing is stored under key. */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public boolean putBoolean(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean remove(String key) {
        return mPreferences.edit().remove(key).commit();
    }

    public void removeAllWithPrefix(String prefix) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : mPreferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
