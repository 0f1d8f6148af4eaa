/*
 * Carries the account configuration as eight string fields and moves it between three forms: a
 * JSON string, an Android Parcel and plain setters. The JSON constructor reads an object with an
 * "evdenor" section and a "google" section, and asJsonStr writes the same shape back, so its
 * output parses again as long as apiKey and projectId were set. The Parcel constructor and
 * writeToParcel must keep one field order, and CREATOR lets Android rebuild the object from a
 * Parcel.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * This class provides the model for keeping the EvdeNor configuration details.
 * This class also provides serialization of the model
 */
public final class PIOConfiguration implements Parcelable {
    // Local Fields
    public String apiKey;

    public String apiHost;

    public String accountToken;

    public String accountName;

    public String conversionUrl;

    public String riAppId;

    public String googleProjectId;

    public String globalRoutingUrl;

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * shifts every later value into the wrong field.
     */
    private PIOConfiguration(Parcel in) {
        // This order should exactly match the write and read order of
        // Parcelable
        // in and out respectively
        apiKey = in.readString();
        apiHost = in.readString();
        accountToken = in.readString();
        accountName = in.readString();
        conversionUrl = in.readString();
        riAppId = in.readString();
        googleProjectId = in.readString();
        globalRoutingUrl = in.readString();
    }

    /**
     * Leaves every field null for callers to fill through setters.
     */
    public PIOConfiguration() {

    }

    /**
     * "evdenor", "google", apiKey and projectId are required: getJSONObject and getString throw
     * when they are missing. The other keys are read as optional.
     */
    public PIOConfiguration(@NonNull String jsonString) throws Exception {
        JSONObject rootObj = new JSONObject(jsonString);
        JSONObject appCfg = rootObj.getJSONObject("evdenor");
        JSONObject gcmCfg = rootObj.getJSONObject("google");
        setApiKey(appCfg.getString("apiKey"));
        setAccountToken(PIOCommonUtils.optString(appCfg, "accountToken"));
        setGoogleProjectId(gcmCfg.getString("projectId"));
        setConversionUrl(PIOCommonUtils.optString(appCfg, "conversionUrl"));
        setRIAppId(PIOCommonUtils.optString(appCfg, "riAppId"));
        // The JSON key is "account", not "accountName"; asJsonStr writes the same key, so the
        // round trip keeps the value.
        setAccountName(PIOCommonUtils.optString(appCfg, "account"));
        setApiHost(PIOCommonUtils.optString(appCfg, "apiHost"));
        setGlobalRoutingUrl(PIOCommonUtils.optString(appCfg, "globalRoutingUrl"));
    }

    // Getters and Setters for attributes
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getConversionUrl() {
        return conversionUrl;
    }

    public void setConversionUrl(String conversionUrl) {
        this.conversionUrl = conversionUrl;
    }

    public String getRIAppId() {
        return riAppId;
    }

    public void setRIAppId(String riAppId) {
        this.riAppId = riAppId;
    }

    public String getGoogleProjectId() {
        return googleProjectId;
    }

    public void setGoogleProjectId(String googleProjectId) {
        this.googleProjectId = googleProjectId;
    }

    public String getGlobalRoutingUrl() {
        return globalRoutingUrl;
    }

    public void setGlobalRoutingUrl(String globalRoutingUrl) {
        this.globalRoutingUrl = globalRoutingUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // This order should exactly match the write and read order of
        // Parcelable
        // in and out respectively
        out.writeString(apiKey);
        out.writeString(apiHost);
        out.writeString(accountToken);
        out.writeString(accountName);
        out.writeString(conversionUrl);
        out.writeString(riAppId);
        out.writeString(googleProjectId);
        out.writeString(globalRoutingUrl);
    }

    /**
     * Android looks up this public static field by the name CREATOR; createFromParcel goes through
     * the private Parcel constructor, so it shares that constructor's field order.
     */
    public static final Parcelable.Creator<PIOConfiguration> CREATOR = new Parcelable.Creator<PIOConfiguration>() {
        @Override
        @PIOGenerated
        public PIOConfiguration createFromParcel(Parcel in) {
            return new PIOConfiguration(in);
        }

        @Override
        @PIOGenerated
        public PIOConfiguration[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new PIOConfiguration[size];
        }
    };

    /**
     * putOpt skips null values, so an unset field is left out of the output instead of written as
     * null; null is returned only when building the JSON throws.
     */
    public String asJsonStr() {
        try {
            JSONObject rootObj = new JSONObject();
            JSONObject appCfg = new JSONObject();
            JSONObject gcmCfg = new JSONObject();
            appCfg.putOpt("apiKey", getApiKey());
            appCfg.putOpt("accountToken", getAccountToken());
            appCfg.putOpt("conversionUrl", getConversionUrl());
            appCfg.putOpt("riAppId", getRIAppId());
            appCfg.putOpt("account", getAccountName());
            appCfg.putOpt("apiHost", getApiHost());
            appCfg.putOpt("globalRoutingUrl", getGlobalRoutingUrl());
            gcmCfg.putOpt("projectId", getGoogleProjectId());
            // Both sections are always written, even when empty; e.g. a fresh object gives
            // {"evdenor":{},"google":{}}.
            rootObj.put("evdenor", appCfg);
            rootObj.put("google", gcmCfg);
            return rootObj.toString();
        } catch (Exception ex) {
            PIOLogger.v("PIOConf aJS " + ex.getMessage());
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the account token and API key, e.g. "tok | key"; an unset one prints as
        // "null".
        return getAccountToken() + " | " + getApiKey();
    }
}
