/*
 * Sends a GET request for a web URL, with JSON accept and content-type headers and the device user
 * agent, through the inherited send, then passes the result to every registered completion
 * listener. getInstance lazily creates one shared instance. A listener must be registered before
 * the response arrives, or it is not notified. Codes 200 and 202 go to onSuccess and any other
 * code to onFailure, each with the raw response body.
 */
package com.evdenor.manager;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PIORsysLinkRequestManager extends PIORequestManager
{
    public static PIORsysLinkRequestManager INSTANCE;
    /**
     * Stays null until the first registration, so onResponse returns early if no listener was ever
     * added. A CopyOnWriteArrayList lets a listener unregister itself inside its callback while
     * onResponse is still looping.
     */
    public List<PIOCompletionListener> mCompletionListeners;
    public PIORsysLinkRequestManager(Context context)
    {
        super.init(context);
    }

    public static PIORsysLinkRequestManager getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new PIORsysLinkRequestManager(context);
        }

        return INSTANCE;
    }

    /**
     * Once mobilelink url is received, appropriate callback will be sent to the listener.
     *
     * @param listener
     */
    public void registerCompletionListener(PIOCompletionListener listener)
    {
        if(mCompletionListeners == null)
        {
            mCompletionListeners = new CopyOnWriteArrayList<>();
        }

        // A listener that is already in the list is not added again, so each listener is called
        // once per response.
        if (!mCompletionListeners.contains(listener))
        {
            mCompletionListeners.add(listener);
        }
    }

    /**
     * Once mobilelink url is received/request fails due to some other reason, remove the listener
     *
     * @param listener
     */
    public void unregisterCompletionListener(PIOCompletionListener listener)
    {
        if(mCompletionListeners != null)
        {
            mCompletionListeners.remove(listener);
        }
    }

    public void fetchMobilelinkForWebUrl(String webUrl)
    {
        String httpUserAgent = "";
        // WebSettings.getDefaultUserAgent exists only from API 17, so older devices fall back to
        // the JVM http.agent property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            httpUserAgent = WebSettings.getDefaultUserAgent(mContext);
        }
        else
        {
            httpUserAgent = System.getProperty("http.agent");
        }

        Map<String,String> requestParams = new HashMap<>();
        requestParams.put("httpUserAgent", httpUserAgent);
        requestParams.put("httpRequestUrl", webUrl);
        requestParams.put("httpRequestHeaderAccept", "application/json");
        requestParams.put("httpRequestContentType", "application/json");
        requestParams.put("httpRequestType", "GET");

        sendRequest(requestParams);
    }

    public void sendRequest(Map<String, String> params)
    {
        if(params == null)
        {
            PIOLogger.w("PIORSYSLinkReqM sR request params unavailable");
            return;
        }

        send(params);
    }

    @Override
    public void onResponse(PIOInternalResponse response)
    {
        if (response == null || (mCompletionListeners == null))
        {
            return;
        }

        for(PIOCompletionListener listener : mCompletionListeners)
        {
            // Checked once for each listener. For example, a 202 calls onSuccess with the body,
            // while a 404 calls onFailure with the body as its reason.
            switch (response.getResponseCode())
            {
                case 202:
                case 200:
                    listener.onSuccess(response.getResponse());
                    break;
                default:
                    listener.onFailure(response.getResponse());
                    break;
            }
        }
    }
    @Override
    public String getRequestUrl()
    {
        // There is no fixed URL here: fetchMobilelinkForWebUrl puts its URL into the params map
        // under httpRequestUrl.
        return null;
    }
    @Override
    public void onConnectivityChanged(boolean isConnected)
    {

    }
}
