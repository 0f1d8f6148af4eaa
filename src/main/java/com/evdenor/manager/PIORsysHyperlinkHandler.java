package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles IAM hyperlinks related to Responsys.
 * - Support Custom URLs -> direct link
 * - Responsys Pub URLs -> MobileLink request called through LinkRequestManager
 *
 */
public class PIORsysHyperlinkHandler
        implements PIOCompletionListener
{
    /**
     * Shared handler created by getInstance; the Context passed on the first call is kept for
     * every later call.
     */
    public static PIORsysHyperlinkHandler INSTANCE;

    public Context mContext;

    public EvdeNorPersistenceManager mPersistenceManager;
    public List<PIORsysIAMHyperlinkListener> mHyperlinkListeners;

    public String mRequestUrl;
    public String mDeeplinkUrl;
    public String mWeblinkUrl;
    public String mErrorReason;

    public PIORsysHyperlinkHandler(Context context)
    {
        mContext = context;
        mPersistenceManager = new EvdeNorPersistenceManager(mContext);

        // The constructor always creates the list. Copy-on-write means notifyListeners iterates a
        // snapshot, so registering a listener during a callback does not throw.
        if(mHyperlinkListeners == null)
        {
            mHyperlinkListeners = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * The context argument is used only when the instance is first created.
     */
    public static PIORsysHyperlinkHandler getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new PIORsysHyperlinkHandler(context);
        }

        return INSTANCE;
    }

    /**
     * To resolve deeplink for Responsys Pub Url, MobileLink Request will be placed
     * @param requestUrl
     */
    public void fetchDeeplinkUrlForWebUrl(String requestUrl)
    {
        if(TextUtils.isEmpty(requestUrl))
        {
            PIOLogger.e("PIORHH fDFWU Url is empty");
            return;
        }

        // Stored before branching because notifyListeners reports mRequestUrl, both for custom
        // URIs and later when the asynchronous MobileLink response arrives.
        mRequestUrl = requestUrl;
        if(isCustomUri(requestUrl))
        {
            PIOLogger.d("PIORHH fDUFW custom uri: " + mRequestUrl);

            // With the flag set, listeners are told and nothing is opened. A custom URI counts as
            // success, and onSuccess receives whatever mDeeplinkUrl and mWeblinkUrl currently
            // hold.
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(true);
            }
            else
            {
                openUrl(mRequestUrl); //open custom uri directly
            }
        }
        else
        {
            PIOLogger.d("PIORHH fDUFW non-custom uri: " + mRequestUrl);

            fetchDeeplinkForUrl(mRequestUrl);
        }
    }

    private void fetchDeeplinkForUrl(String requestUrl)
    {
        if(isPubWebUrl(requestUrl))
        {
            PIOLogger.d("PIORHH fDFWU Resolving pub-web url: " + requestUrl);

            // Registered before the request is sent so the response reaches this handler;
            // onSuccess and onFailure unregister it again.
            PIORsysLinkRequestManager.getInstance(mContext).registerCompletionListener(this);

            PIORsysLinkRequestManager.getInstance(mContext).fetchMobilelinkForWebUrl(requestUrl);
        }
        else
        {
            PIOLogger.d("PIORHH fDFWU " + requestUrl + " is not a Responsys pub-web Url");

            if(getExecuteRsysWebUrl())
            {
                mErrorReason = "Not a Responsys pub-web Url";
                notifyListeners(false);
            }
            else
            {
                //open url directly
                openUrl(requestUrl);
            }
        }
    }

    @PIOGenerated
    public void openUrl(String uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ACTIVITY_RETAIN_IN_RECENTS exists only from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        }

        // When no app handles the URI, the error is only logged; listeners are not told.
        try
        {
            mContext.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // Activity is not found in the system
            PIOLogger.e("Incorrect Custom URI link: " + uri);
            PIOLogger.d("PIORHH oU No application found to handle " + uri);
            PIOLogger.d("PIORHH oU " + e.getMessage());
        }
    }

    private boolean isPubWebUrl(String url)
    {
        Uri uri = Uri.parse(url);

        PIOLogger.d("PIORHH iPWU url: "+url);
        if(uri == null)
        {
            return false;
        }

        String path = uri.getPath();
        PIOLogger.d("PIORHH iPWU url path: "+path);

        if(TextUtils.isEmpty(path))
        {
            return false;
        }

        return ("/pub/pacc".equalsIgnoreCase(path) || "/pub/pcc".equalsIgnoreCase(path));
    }

    private boolean isCustomUri(String url)
    {
        Uri uri = Uri.parse(url);

        if(uri == null)
        {
            return false;
        }

        String scheme = uri.getScheme();
        PIOLogger.d("PIORHH iCU uri: "+uri+", scheme: "+scheme);

        return (!TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme));
    }

    /**
     * TRUE if we will handle Responsys Pub Webs URL opening, else it will be done by IAM SDK
     * @return
     */
    public boolean getExecuteRsysWebUrl()
    {
        // Read from persistent storage on every call, so the setting survives restarts.
        return mPersistenceManager.getBoolean("executeRsysWebUrl");
    }

    /**
     * TRUE if we will handle Responsys Pub Webs URL opening, else it will be done by IAM SDK
     * @param isEnabled
     */
    public void setExecuteRsysWebUrl(boolean isEnabled)
    {
        mPersistenceManager.putBoolean("executeRsysWebUrl", isEnabled);
    }

    /**
     * Notify the client app/IAM SDK about the result of Responsys Pub Url -> Deeplink resolve.
     * IAM SDK handles opening the resolved url/Responsys Pub Url
     * @param success  TRUE means responsys pub url is resolved successfully, FALSE otherwise
     */
    private void notifyListeners(boolean success)
    {
        PIOLogger.v("PIORHH nL success: "+success);
        // The constructor always creates the list, so this applies only if the public field is
        // later set to null.
        if (mHyperlinkListeners == null)
        {
            PIOLogger.e("PIORHH nL call init first");
            return;
        }

        PIOLogger.v("PIORHH nL listener count: " + mHyperlinkListeners.size() );
        for(PIORsysIAMHyperlinkListener listener : mHyperlinkListeners)
        {
            PIOLogger.v("PIORHH nL listener: "+listener);
            if (success)
            {
                listener.onSuccess(mRequestUrl, mDeeplinkUrl, mWeblinkUrl);
            }
            else
            {
                listener.onFailure(mRequestUrl, mErrorReason);
            }
        }
    }

    @PIOGenerated
    @Override
    public void onSuccess(String response)
    {
        //unregister myself as a listener for mobilelink response
        PIORsysLinkRequestManager.getInstance(mContext).unregisterCompletionListener(this);

        // An empty body is a failure. When the flag is off, nothing is opened and no one is told.
        if(TextUtils.isEmpty(response))
        {
            PIOLogger.d("PIORHH oS empty response received");

            mErrorReason = "Empty Response Payload";

            //notify error to client app
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(false);
            }
            return;
        }

        try
        {
            JSONObject jsonResponse = new JSONObject(response);
            // Both fields are overwritten on every parsed response, so listeners see only the
            // latest resolution.
            mDeeplinkUrl = PIOCommonUtils.optString(jsonResponse, "mobileDeepLinkUrl");
            mWeblinkUrl = PIOCommonUtils.optString(jsonResponse, "webLinkUrl");

            PIOLogger.v("PIORHH oS Deeplink: " + mDeeplinkUrl + ", Weblink: " + mWeblinkUrl);

            //notify to client
            if(getExecuteRsysWebUrl())
            {
                notifyListeners(true);
            }

            //no client wants to handle web url, so open it directly
            else
            {
                //deeplink
                if(!TextUtils.isEmpty(mDeeplinkUrl))
                {
                    // The deeplink takes precedence. The weblink opens only when the deeplink is
                    // empty, and nothing opens if both are empty.
                    openUrl(mDeeplinkUrl);
                }

                //weblink
                else if(!TextUtils.isEmpty(mWeblinkUrl))
                {
                    openUrl(mWeblinkUrl);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            // The parser message becomes the failure reason passed to listeners.
            mErrorReason = e.getMessage();

            if(getExecuteRsysWebUrl())
            {
                notifyListeners(false);
            }
        }
    }

    @PIOGenerated
    @Override
    public void onFailure(String reason)
    {
        PIOLogger.d("PIORHH oF reason: "+reason);
        //unregister myself as a listener for mobilelink response
        PIORsysLinkRequestManager.getInstance(mContext).unregisterCompletionListener(this);

        // The reason is the response body the request manager received with a code other than 200
        // or 202.
        mErrorReason = reason;
        if(getExecuteRsysWebUrl())
        {
            notifyListeners(false);
        }
    }

    /**
     * register IAMHyperlinkListener to notify about the loading url request for both success and failure
     * @param listener
     */
    public void registerIAMHyperlinkListener(PIORsysIAMHyperlinkListener listener)
    {
        if(listener == null || mHyperlinkListeners == null)
        {
            PIOLogger.v("PIORHH rIAMHL listener not added");
            return;
        }

        // Duplicates are ignored so each listener is called once per result.
        if(!mHyperlinkListeners.contains(listener))
        {
            mHyperlinkListeners.add(listener);
        }
        else
        {
            PIOLogger.v("PIORHH rIAMHL "+listener+" is already registered");
        }
    }

    /**
     * unregister IAMHyperlinkListener so it is no longer notified
     * @param listener
     */
    public void unregisterIAMHyperlinkListener(PIORsysIAMHyperlinkListener listener)
    {
        if(listener != null && mHyperlinkListeners != null)
        {
            mHyperlinkListeners.remove(listener);
        }
    }
}
