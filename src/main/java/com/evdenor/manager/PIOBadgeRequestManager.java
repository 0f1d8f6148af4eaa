/*
 * Sends the badge count to the server as a POST built on PIORequestManager and reports the outcome
 * to one registered PIOCompletionListener. sendRequest appends the count to the message-center
 * badging URL and hands the parameter map to the base class send; onResponse later maps the
 * response code to onSuccess or onFailure.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PIOBadgeRequestManager extends PIORequestManager {
    public PIOCompletionListener mCompletionListener;

    public void registerCompletionListener(PIOCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void sendRequest(int badgeCount) {
        String requestUrl = getRequestUrl();
        PIOLogger.d("PIORRM sR url ::" + requestUrl);
        // An empty or null URL sends nothing, so no listener callback follows.
        if (!TextUtils.isEmpty(requestUrl)) {
            // Joined with "&", so the composed URL is expected to carry a query string already;
            // e.g. count 5 adds "&badgeCount=5".
            requestUrl += "&badgeCount=" + badgeCount;
            PIOLogger.i("PIOBRM requestUrl ::" + requestUrl);
            Map<String, String> params = new HashMap<>();
            params.put("httpRequestUrl", requestUrl);
            params.put("httpRequestHeaderAccept", "application/json");
            params.put("httpRequestType", "POST");
            super.send(params);
        }
    }

    @Override
    public String getRequestUrl() {
        return PIOConfigurationManager.INSTANCE.composeMsgCenterBadgingUrl(mContext, EvdeNorHttpRequestType.TYPE_MSG_CENTER_BADGE);
    }

    @Override
    public void onConnectivityChanged(boolean isAvailable) {
    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        // Only exactly 200 counts as success; e.g. 202 goes to onFailure.
        if (response.getResponseCode() == 200) {
            notifyCompletionListener(true, response.getResponse(), null);
        } else {
            notifyCompletionListener(false, null, response.getResponse());
        }
    }

    private void notifyCompletionListener(boolean isSuccess, String successResponse, String failureResponse) {
        if (mCompletionListener != null)
            if (isSuccess) {
                mCompletionListener.onSuccess(successResponse);
            } else {
                mCompletionListener.onFailure(failureResponse);
            }
    }
}
