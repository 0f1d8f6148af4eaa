// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2), which no registry serves in a version that still has ExoPlayerFactory, ExtractorMediaSource and Player.DefaultEventListener: a plain player stand-in that keeps its state and decodes nothing.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /** "name/version (Linux;Android release)", the form a player sends to the media server. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
