// Stand-in for Google Tag Manager v4 (com.google.android.gms:play-services-tagmanager-v4-impl), which no registry serves: a plain stand-in that loads the default container from the app's resources and sends pushed events nowhere.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;

public final class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** With no Tag Manager server, the default container shipped as a raw resource is the one loaded. */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            status = Status.RESULT_SUCCESS;
        } catch (IOException | Resources.NotFoundException e) {
            status = new Status(CommonStatusCodes.ERROR, "container " + containerId + ": " + e);
        }
        final Status result = status;
        return PendingResults.immediatePendingResult((ContainerHolder) () -> result);
    }
}
