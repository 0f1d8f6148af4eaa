package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This class creates the EvdeNor configuration request and sends it to the
 * server. The response is passed on to the registered completion listener
 */
public final class PIOConfigurationRequestManager extends PIORequestManager {
    // Local Fields
    public PIORequestCompletionListener mListener;

    /**
     * Holds the last unanswered request so a connectivity change can resend it; any non-null
     * response clears it.
     */
    public Map<String, String> mRequestParams = new HashMap<>();

    // Local instance
    public static PIOConfigurationRequestManager INSTANCE;

    // Public method to get the instance
    public static PIOConfigurationRequestManager getInstance() {
        // Created lazily on first use and then reused.
        if (INSTANCE == null) {
            INSTANCE = new PIOConfigurationRequestManager();
        }
        return INSTANCE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evdenor.manager.PIORequestManager#init(android.content.Context)
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * API to get register the completion listener for this manager
     * 
     * @param listener - the completion listener which needs to be notified of
     *        the servers response
     */
    public void registerCompletionListener(PIORequestCompletionListener listener) {
        // Only one listener is kept; registering replaces the previous one.
        mListener = listener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evdenor.manager.PIORequestManager#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        return PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_CONFIG);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Resends on every callback, whatever the value of isConnected.
        if (mRequestParams != null && !mRequestParams.isEmpty()) {
            send(mRequestParams);
        }
    }

    /**
     * API to initiate the server connection and fetch the EvdeNor configuration
     * 
     * @param accountToken - the account token
     * @param appId - the application id
     */
    public void fetchConfig(String accountToken, String appId) {
        String baseUrl = getRequestUrl();
        // Returning here stores no pending request, so nothing is resent and the listener is never
        // called.
        if (TextUtils.isEmpty(baseUrl)) {
            PIOLogger.v("PIOConfReqM sR request url is empty");
            return;
        }

        Map<String, String> mapBaseParams = new HashMap<>();
        mapBaseParams.put("httpRequestUrl", baseUrl);
        mapBaseParams.put("httpRequestHeaderAccept", "application/json");
        mapBaseParams.put("httpRequestType", "GET");
        // Token and app id are joined with no separator, e.g. "abc" and "42" give "abc42".
        mapBaseParams.put("httpRequestExtraData", accountToken + appId);

        if (mRequestParams != null) {
            mRequestParams.clear();
        }

        // A copy is stored, so the pending map and the map handed to send are separate objects.
        mRequestParams = new HashMap<>(mapBaseParams);
        send(mapBaseParams);
    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        // A null response leaves the pending request in place, so the next connectivity change
        // resends it.
        if (response != null) {
            mRequestParams.clear();
            // Both 200 and 202 count as success; every other code is a failure.
            if (response.getResponseCode() == 202 || response.getResponseCode() == 200) {
                PIOLogger.v("PIOConfReqM oS " + response.getResponse());
                notifyCompletionListener(true, response);
            } else {
                PIOLogger.v("PIOConfReqM oF " + response.getResponse());
                notifyCompletionListener(false, response);
            }
        }
    }

    private void notifyCompletionListener(boolean isSuccess, PIOInternalResponse response) {
        if (mListener != null) {
            if (isSuccess) {
                mListener.onSuccess(response);
            } else {
                mListener.onFailure(response);
            }
        }
    }
}
