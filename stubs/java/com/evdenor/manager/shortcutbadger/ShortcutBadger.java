// Stand-in for the missing part of the vendored push-notification SDK: ShortcutBadger, which shows a count on the app's launcher icon.
package com.evdenor.manager.shortcutbadger;

import android.content.Context;
import android.content.Intent;

public class ShortcutBadger {

    /**
     * Broadcasts the count to the launcher for this package and its launcher activity.
     */
    public static void applyCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
