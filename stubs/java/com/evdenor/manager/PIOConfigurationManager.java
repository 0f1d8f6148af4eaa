// Stand-in for the missing part of the vendored push-notification SDK: PIOConfigurationManager, which composes the URLs of the SDK's requests.
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the app's configuration from its asset "evdenor_config.json" (the form that
 * PIOConfiguration parses) and composes each URL as
 * https://{apiHost}/api/v1/{apiKey}/{path of the request type}. Without that asset, or an
 * apiHost in it, no URL is composed and the request managers send nothing.
 */
public enum PIOConfigurationManager {
    INSTANCE;

    public static final String CONFIGURATION_ASSET = "evdenor_config.json";

    public PIOConfiguration mConfiguration;

    /** Reads the configuration once; a missing or unreadable asset is logged. */
    public synchronized void init(Context context) {
        if (mConfiguration != null) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIGURATION_ASSET);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            mConfiguration = new PIOConfiguration(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            PIOLogger.w("PIOCM init no configuration: " + e.getMessage());
        }
    }

    public String getApiKey() {
        return mConfiguration == null ? null : mConfiguration.getApiKey();
    }

    /** Null while there is no configuration with an apiHost. */
    public String getURLForRequestType(EvdeNorHttpRequestType type) {
        if (mConfiguration == null || TextUtils.isEmpty(mConfiguration.getApiHost())) {
            return null;
        }
        return "https://" + mConfiguration.getApiHost() + "/api/v1/" + mConfiguration.getApiKey() + "/" + type.path;
    }

    /** The type's URL for this device, with a query to which more parameters are added with "&". */
    public String composeMsgCenterBadgingUrl(Context context, EvdeNorHttpRequestType type) {
        String url = getURLForRequestType(type);
        return url == null ? null : url + "?di=" + EvdeNorManager.getInstance(context).getDeviceId();
    }

    /** The type's URL for this device, ending in "/" so that a message center's name can follow. */
    public String composeMessageCenterUrl(Context context, EvdeNorHttpRequestType type) {
        String url = getURLForRequestType(type);
        return url == null ? "" : url + "/" + EvdeNorManager.getInstance(context).getDeviceId() + "/";
    }
}
