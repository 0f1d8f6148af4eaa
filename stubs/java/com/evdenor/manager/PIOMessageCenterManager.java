// Stand-in for the missing part of the vendored push-notification SDK: PIOMessageCenterManager.
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

public class PIOMessageCenterManager {

    private static PIOMessageCenterManager INSTANCE;

    public static synchronized PIOMessageCenterManager getInstance(Context context) {
        if (INSTANCE == null) {
            PIOConfigurationManager.INSTANCE.init(context);
            INSTANCE = new PIOMessageCenterManager();
        }
        return INSTANCE;
    }

    /** The message center works when the configuration gives its URL. */
    public boolean isMessageCenterEnabled() {
        return !TextUtils.isEmpty(PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER));
    }
}
