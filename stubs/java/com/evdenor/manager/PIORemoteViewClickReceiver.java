// Stand-in for the missing part of the vendored push-notification SDK: PIORemoteViewClickReceiver, which takes the taps on a push's image carousel.
package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "click_src" "nav" turns the carousel to the side its "nav_id" button names; any other tap
 * opens the tapped image's link.
 */
public class PIORemoteViewClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PIONotificationManager.INSTANCE.init(context.getApplicationContext());
        if ("nav".equals(intent.getStringExtra("click_src"))) {
            int navId = intent.getIntExtra("nav_id", 0);
            PIONotificationManager.INSTANCE.updateCarouselImage(context, intent.getIntExtra("notificationId", -1),
                    navId == R.id.notification_nav_right, navId == R.id.notification_nav_left);
        } else {
            PIONotificationManager.INSTANCE.handleImageClick(context, intent);
        }
    }
}
