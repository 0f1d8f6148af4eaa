// Stand-in for the missing part of the vendored push-notification SDK: EvdeNorManager, the SDK's entry point.
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.util.UUID;

/**
 * Keeps the app's registration, its user id and its declared preferences with their values on
 * the device, through EvdeNorPersistenceManager.
 */
public final class EvdeNorManager {

    public static final String EVDENOR_ENGAGEMENTID_KEY = "ei";

    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USE_LOCATION = "useLocation";
    /** Followed by the preference's key: its declared type, then its value. */
    private static final String PREFIX_PREFERENCE_TYPE = "preferenceType_";
    private static final String PREFIX_PREFERENCE = "preference_";

    private final EvdeNorPersistenceManager mPersistenceManager;

    private EvdeNorManager(Context context) {
        mPersistenceManager = new EvdeNorPersistenceManager(context);
    }

    /** Every state lives in the store, so each call may hand out its own manager over it. */
    public static EvdeNorManager getInstance(Context context) {
        return new EvdeNorManager(context.getApplicationContext());
    }

    /** Registers this device, giving it an id the first time. */
    public void registerApp() {
        getDeviceId();
        mPersistenceManager.putBoolean(KEY_REGISTERED, true);
    }

    public String getDeviceId() {
        String deviceId = mPersistenceManager.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            mPersistenceManager.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /** A null user id removes the stored one. */
    public void registerUserId(String userId) {
        mPersistenceManager.putString(KEY_USER_ID, userId);
    }

    public void setUseLocation(boolean useLocation) {
        mPersistenceManager.putBoolean(KEY_USE_LOCATION, useLocation);
    }

    /** A preference must be declared, with a key, a label and a type, before it is set. */
    public void declarePreference(String key, String label, EvdeNorPreference.Type type) throws ValidationException {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label) || type == null) {
            throw new ValidationException("A preference needs a key, a label and a type");
        }
        mPersistenceManager.putString(PREFIX_PREFERENCE_TYPE + key, type.name());
    }

    public void setPreference(String key, String value) throws ValidationException {
        if (mPersistenceManager.getString(PREFIX_PREFERENCE_TYPE + key) == null) {
            throw new ValidationException("Preference " + key + " is not declared");
        }
        mPersistenceManager.putString(PREFIX_PREFERENCE + key, value);
    }

    public void trackEvent(String event) {
        PIOLogger.v("EvdeNorManager trackEvent " + event);
    }
}
