package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the Message Center Communication
 */

public final class PIOMessageCenterRequestManager extends PIORequestManager {

    /**
     * Set only when a message-center fetch is actually sent, and cleared by any response,
     * including responses to rich-content or engagement requests.
     */
    public boolean mRequestInProgress;

    public String mMessageCenterName;

    public String mResponseData;

    public PIORequestCompletionListener mCompletionListener;

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
    }

    public void registerCompletionListener(PIORequestCompletionListener listener) {

        this.mCompletionListener = listener;
    }

    /**
     * Fetch the messages for the given Message Center.
     * @param messageCenterName Name of the Message Center to fetch messages for.
     */
    public void fetchMessagesForMessageCenter(String messageCenterName) {

        // A second fetch while one is pending is dropped rather than queued, and the listener gets
        // no callback for it.
        if (mRequestInProgress) {
            PIOLogger.v("PIOMCReqM fMFMC Request already in progress... ignoring the new request");
            return;
        }

        // Must be stored before getRequestUrl(), which reads this field to build the URL.
        mMessageCenterName = messageCenterName;
        String url = getRequestUrl();
        PIOLogger.v("PIOMCRM fMFCM Request Url ::" + url);
        // An empty URL reports failure to the listener and leaves mRequestInProgress false, so a
        // later fetch can still proceed.
        if (!TextUtils.isEmpty(url)) {
            mRequestInProgress = true;
            Map<String, String> requestArguments = new HashMap<>();
            requestArguments.put("httpRequestUrl", url);
            requestArguments.put("httpRequestHeaderAccept", "application/json");
            requestArguments.put("httpRequestType", "GET");
            requestArguments.put("httpRequestExtraData", PIOConfigurationManager.INSTANCE.getApiKey());
            send(requestArguments);
        } else {
            notifyCompletionListener(false, null, "Message Center not supported", null, null);
        }
    }

    /**
     * Fetch the rich content for a given message center message.
     * @param campaignId The campaign Id of the message center message.
     * @param formLink The link to request for the rich content.
     */
    public void fetchRichContentForMessage(String campaignId, String formLink) {
        if (!TextUtils.isEmpty(formLink)) {
            Map<String, String> requestArguments = new HashMap<>();
            requestArguments.put("httpRequestUrl", formLink);
            requestArguments.put("httpRequestType", "GET");
            // The campaign id travels as extra data. This request does not set mRequestInProgress,
            // so it is never blocked by a pending fetch.
            requestArguments.put("httpRequestExtraData", campaignId);
            send(requestArguments);
        } else {
            notifyCompletionListener(false, null, "Form link is invalid", null, null);
        }
    }

    /**
     * Track the engagement events for message center messages.
     * @param eventType The type of engagement event.
     * @param extraData The event data.
     */
    public void trackMCEngagement(PIOMCEngagementType eventType, Map<String, String> extraData) {
        // Event types other than the two cases leave the URL empty, and the request is still sent.
        // The caller's map is modified and sent as the request arguments, so it must not be null.
        String finalUrl = "";
        switch (eventType) {
            case MSG_DISPLAY:
                finalUrl = PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_MC_DISPLAY_EVENT);
                break;
            case MSG_OPEN:
                finalUrl = PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_MC_OPEN_EVENT);
        }

        extraData.put("httpRequestUrl", finalUrl);
        extraData.put("httpRequestType", "POST");
        send(extraData);
    }

    @Override
    public String getRequestUrl() {
        String url = PIOConfigurationManager.INSTANCE.composeMessageCenterUrl(mContext, EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER);
        try {
            // The name is URL-encoded and appended directly, e.g. "My Inbox" becomes "My+Inbox". A
            // null or empty name appends nothing.
            url = url + (TextUtils.isEmpty(url) || TextUtils.isEmpty(mMessageCenterName) ? "" : URLEncoder.encode(mMessageCenterName, "UTF-8"));
        } catch (UnsupportedEncodingException uee) {
            PIOLogger.d("PIOMCReqM gRU error: " + uee.getMessage());
        }
        return url;
    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        // mRequestInProgress is cleared before the null check, so a null response does not block later fetches.
        mRequestInProgress = false;
        if (response == null) {
            return;
        }

        // Only 200 and 202 count as success. Any other code, including other 2xx codes, is a
        // failure, and the body is passed on as the error message.
        if (response.getResponseCode() == 200 ||
                response.getResponseCode() == 202) {
            PIOLogger.d("PIOMCReqM oS MC Received Successfully");
            mResponseData = response.getResponse();
            notifyCompletionListener(true, response.getResponse(), null, response.getContentType(), response.getExtra());
        } else {
            PIOLogger.v("PIOMCReqM oF " + response.getResponse());
            notifyCompletionListener(false, null, response.getResponse(), response.getContentType(), response.getExtra());
        }
    }

    /**
     * Without a listener the outcome is dropped. A new response object is built, so the listener
     * sees the body, content type and extra, but not the response code.
     */
    private void notifyCompletionListener(boolean isSuccess, String successResponse, String errorMessage, String contentType, String extraData) {
        if (mCompletionListener != null) {
            PIOInternalResponse response = new PIOInternalResponse();
            response.setResponse(isSuccess ? successResponse : errorMessage);
            response.setContentType(contentType);
            response.setExtra(extraData);
            if (isSuccess) {
                mCompletionListener.onSuccess(response);
            } else {
                mCompletionListener.onFailure(response);
            }
        }
    }
}
