// Stand-in for the missing part of the vendored push-notification SDK: PIOFCMAsyncTask, which shows a received push.
package com.evdenor.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Shows the push that the intent carries: its "title" and "alert". A tap opens its "p_dl" link,
 * or the app when it has none; an "rsys_acar" adds the image carousel.
 */
public class PIOFCMAsyncTask extends AsyncTask<Intent, Void, Void> {

    public static final String CHANNEL_ID = "evdenor";

    private final Context mContext;

    public PIOFCMAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Intent... intents) {
        Intent push = intents[0];
        int notificationId = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 26) {
            mContext.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notificaciones", NotificationManager.IMPORTANCE_DEFAULT));
        }

        String deeplink = push.getStringExtra("p_dl");
        Intent open;
        if (!TextUtils.isEmpty(deeplink)) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        } else {
            open = new Intent(mContext, EvdeNorActivityLauncher.class);
            open.putExtras(push);
        }
        open.putExtra("evdeNorLaunchSource", "pushNotification");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(push.getStringExtra("title"))
                .setContentText(push.getStringExtra("alert"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, notificationId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (push.hasExtra("rsys_acar")) {
            RemoteViews carousel = PIONotificationManager.INSTANCE.buildCarousel(push, notificationId, builder);
            if (carousel != null) {
                builder.setCustomBigContentView(carousel);
            }
        }
        NotificationManagerCompat.from(mContext).notify(notificationId, builder.build());
        return null;
    }
}
