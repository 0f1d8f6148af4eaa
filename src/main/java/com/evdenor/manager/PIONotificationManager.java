package com.evdenor.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enum singleton, so one instance holds the context, persistence manager and carousel builder for
 * the whole process.
 */
public enum  PIONotificationManager implements PIOContextProviderListener {

    INSTANCE;

    public Context mContext;

    public EvdeNorPersistenceManager mPersistenceManager;

    public NotificationCompat.Builder mNotificationBuilder;

    /**
     * Initialise the Notification Manager.
     * @param context Application context.
     */
    public void init(Context context) {
        // Only the first context is kept. Later init calls are ignored.
        if (mContext == null) {
            mContext = context;
            mPersistenceManager = new EvdeNorPersistenceManager(mContext);
        }
    }

    /**
     * Add an Interactive notification category.
     * @param interactiveNotificationCategory The interactive notification category to be added.
     * @return "true" on successful category addition, "false" otherwise.
     */
    public boolean addInteractiveNotificationCategory(PIOInteractiveNotificationCategory interactiveNotificationCategory) {
        if (null == interactiveNotificationCategory) {
            PIOLogger.e("PIONM aINC Notification category is null");
            return false;
        }
        if (TextUtils.isEmpty(interactiveNotificationCategory.getCategory())) {
            PIOLogger.e("PIONM aINC Notification category cannot be empty");
            return false;
        }
        List<PIOInteractiveNotificationButton> buttons = interactiveNotificationCategory.getInteractiveNotificationButtons();
        if (null == buttons || buttons.isEmpty()) {
            PIOLogger.e("PIONM aINC Atleast one button is required for this notification category");
            return false;
        }
        // Compares every pair of buttons, so ids must be non-null and distinct.
        for (int i = 0; i < buttons.size(); i++) {
            for (int j = i+1; j < buttons.size(); j++) {
                PIOLogger.d("PIONM", buttons.get(i).getId() + buttons.get(j));
                if (buttons.get(i).getId().equals(buttons.get(j).getId())) {
                    PIOLogger.e("PIONM aINC ButtonIds should be unique");
                    return false;
                }
            }
        }
        // Stored under the prefix plus the category name, so adding a category with an existing
        // name replaces it.
        return mPersistenceManager.putString("evdenor_notification_category_" + interactiveNotificationCategory.getCategory(), interactiveNotificationCategory.toJsonString());
    }

    /**
     * Get an Interactive notification category.
     * @param category The name of the category to be fetched.
     * @return The Interactive notification category.
     */
    public PIOInteractiveNotificationCategory getInteractiveNotificationCategory(String category) {
        String json = mPersistenceManager.getString("evdenor_notification_category_" + category);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return PIOInteractiveNotificationCategory.getObject(json);
    }

    /**
     * Delete an Interactive notification category.
     * @param category The name of the category to be deleted.
     * @return "true" on successful deletion, "false" otherwise.
     */
    public boolean deleteInteractiveNotificationCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            PIOLogger.e("PIONM aINC Notification category cannot be empty");
            return false;
        }
        // Checking first means an unknown category returns false without touching storage.
        if (getInteractiveNotificationCategory(category) != null) {
            return mPersistenceManager.remove("evdenor_notification_category_" + category);
        } else {
            PIOLogger.e("PIONM dINC No such category found");
            return false;
        }
    }

    /**
     * Delete all the Interactive notification categories.
     */
    public void deleteAllInteractiveNotificationCategories() {
        // Removes every category stored under the shared prefix, whatever its name.
        mPersistenceManager.removeAllWithPrefix("evdenor_notification_category_");
    }

    /**
     * Checks whether the {@link RemoteMessage} is from Oracle Responsys Push.
     * @param remoteMessage The {@link RemoteMessage} which is received.
     * @return "true" if the message is from Oracle Responsys Push, false otherwise.
     */
    public boolean isResponsysPush(RemoteMessage remoteMessage) {
        PIOLogger.v("PIONM iRP");
        if (null != remoteMessage) {
            Map<String, String> remoteMsgMap = remoteMessage.getData();
            if (null != remoteMsgMap) {
                // Only an "rsys_src" value of "orcl", in any letter case, marks the message as
                // handled here.
                if (remoteMsgMap.containsKey("rsys_src")) {
                    String source = remoteMsgMap.get("rsys_src");
                    if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("orcl")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Entry point for handling the incoming messages from the FCM.
     * @param remoteMessage Firebase Cloud Messaging message.
     */
    @PIOGenerated
    public void handleMessage(RemoteMessage remoteMessage) {
        PIOLogger.v("PIONM hM");
        if (mContext == null) {
            PIOLogger.v("PIONM hM Context is null... call init() first");
            return;
        }

        if (null == remoteMessage) {
            PIOLogger.v("PIONM hM remoteMessage is null");
            return;
        }

        if (!isResponsysPush(remoteMessage)) {
            PIOLogger.v("PIONM hM Ignoring message");
            return;
        }

        // Copies the FCM payload into a receive intent tagged "fr"="fcmis". The background task
        // gets the application context, not a shorter-lived one.
        Intent intent = new Intent(remoteMessage.toIntent());
        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("fr", "fcmis");

        new PIOFCMAsyncTask(mContext.getApplicationContext()).execute(intent);
    }

    /**
     * Entry point for the image carousel image generator.
     * @param intent Intent from broadcast receiver to extract payloads.
     * @param notificationId  The notification Id as displayed by the OS.
     * @param builder         The notification builder from the broadcast receiver to set further parameters.
     * @return RemoteViews which is the carousel layout with images fetched.
     */
    @PIOGenerated
    @WorkerThread
    public RemoteViews buildCarousel(@NonNull Intent intent, int notificationId, @NonNull NotificationCompat.Builder builder) {
        // Kept so that updateCarouselImage can rebuild the notification below API 23, where active
        // notifications cannot be queried.
        mNotificationBuilder = builder;
        RemoteViews customView = new RemoteViews(mContext.getPackageName(), R.layout.notification_carousel_layout);
        RemoteViews carouselView = parseCarouselJson(intent.getStringExtra("rsys_acar"), customView, intent, notificationId);
        if (carouselView != null) {
            PIOLogger.v("PIONM bC creating notif with id: " + notificationId);
            if (Build.VERSION.SDK_INT >= 26) {
                //Navigation buttons are wired up instead of auto-flip on higher API versions.
                Intent leftNavIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                // Different request-code offsets (+3001, +4002) keep the left and right broadcasts
                // apart. Under FLAG_UPDATE_CURRENT, intents that differ only in extras would
                // otherwise share one PendingIntent.
                leftNavIntent.putExtra("nav_id", R.id.notification_nav_left);
                leftNavIntent.putExtra("click_src", "nav");
                leftNavIntent.putExtra("notificationId", notificationId);
                carouselView.setOnClickPendingIntent(R.id.notification_nav_left,
                        PendingIntent.getBroadcast(mContext, notificationId + 3001, leftNavIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                Intent rightNavIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                rightNavIntent.putExtra("click_src", "nav");
                rightNavIntent.putExtra("nav_id", R.id.notification_nav_right);
                rightNavIntent.putExtra("notificationId", notificationId);
                carouselView.setOnClickPendingIntent(R.id.notification_nav_right,
                        PendingIntent.getBroadcast(mContext, notificationId + 4002, rightNavIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
        }
        return carouselView;
    }

    /**
     * Parses the carousel JSON and generates the image carousel.
     * @param carouselJson  The json specified by Responsys server in the key "rsys_acar".
     * @param carouselLayout The {@link RemoteViews} of the carousel which will be updated.
     * @param intent        Intent from broadcast receiver to extract payloads.
     * @param notificationId    The notification Id as displayed by the OS.
     * @return RemoteViews which is the carousel layout with images fetched.
     */
    @PIOGenerated
    @WorkerThread
    private RemoteViews parseCarouselJson(@NonNull String carouselJson, @NonNull RemoteViews carouselLayout, @NonNull Intent intent, int notificationId) {
        try {
            JSONObject root = new JSONObject(carouselJson);
            JSONArray array = root.optJSONArray("images");
            // "to" is the flip interval in seconds, default 3, giving 3000 ms. It is applied
            // before the image check.
            int flipInterval = root.optInt("to", 3);

            if (Build.VERSION.SDK_INT < 26) {
                //Auto-flip only for lower API versions.
                carouselLayout.setInt(R.id.carousel, "setFlipInterval", flipInterval * 1000);
            }

            if (array == null) {
                PIOLogger.v("PIONM pCJ No images found in JSON");
                return null;
            }
            //At most 5 images are used
            int count = (array.length() > 5) ? 5 : array.length();

            // Insertion order keeps the dots and the navigation positions in JSON order.
            Map<Bitmap, String> carouselImageMap = new LinkedHashMap<>(5);

            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = array.optJSONObject(i);
                if (obj == null) {
                    PIOLogger.v("PIONM pCJ obj at " + i + " is null");
                    continue;
                }

                String url = obj.optString("url");
                String dl = obj.optString("dl");

                PIOLogger.v("PIONM pCJ Getting image.. " + url);
                PIOLogger.v("PIONM pCJ Deeplink: " + dl);

                // Entries missing either url or dl are skipped. Position numbering counts only the
                // images kept.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dl)) {
                    PIOLogger.v("PIONM pCJ url/dl is null");
                    continue;
                }

                try {
                    URL imgUrl = new URL(url);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inMutable = true;
                    // Blocking network fetch on the calling thread. The bitmap is decoded mutable
                    // because addDotsToImage draws on the bitmap it receives.
                    Bitmap bitmap;
                    try (InputStream in = FirebasePerfUrlConnection.openStream(imgUrl)) {
                        bitmap = BitmapFactory.decodeStream(in, null, opts);
                    }
                    if (bitmap == null) {
                        PIOLogger.v("PIONM pCJ Error decoding fetched image");
                        continue;
                    }
                    carouselImageMap.put(bitmap, dl);

                } catch (IOException ioe) {
                    PIOLogger.v("PIONM pCJ Error fetching image: " + ioe.getMessage());
                }
            }

            int carouselSize = carouselImageMap.size();
            int counter = 1;

            for (Map.Entry<Bitmap, String> entry : carouselImageMap.entrySet()) {
                Bitmap bitmap = entry.getKey();
                String deeplink = entry.getValue();

                RemoteViews carouselRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.item_carousel);
                // counter is 1-based and marks which dot is drawn as selected.
                Bitmap dottedBitmap = addDotsToImage(resize(bitmap), counter, carouselSize);
                carouselRemoteView.setImageViewBitmap(R.id.image, dottedBitmap);

                Intent clickIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                // Starts from all the original payload extras, then the click-specific extras
                // overwrite matching keys.
                clickIntent.replaceExtras(intent);
                clickIntent.putExtra("click_src", "image");
                clickIntent.putExtra("notificationId", notificationId);
                clickIntent.putExtra("dl", deeplink);
                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(mContext, (int)System.currentTimeMillis() + counter, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                carouselRemoteView.setOnClickPendingIntent(R.id.image, clickPendingIntent);
                carouselLayout.addView(R.id.carousel, carouselRemoteView);

                counter++;
            }

            // If every image failed to fetch or decode, no carousel is returned.
            if (carouselSize > 0) {
                // Read back by updateCarouselImage to wrap navigation.
                mPersistenceManager.putInt("carousel_image_count", carouselSize);
                mPersistenceManager.putInt("carousel_position", 0);
                return carouselLayout;
            } else {
                return null;
            }
        } catch (JSONException jexp) {
            PIOLogger.v("PIONM pCJ Error building carousel: " + jexp.getMessage());
            return null;
        }
    }

    /**
     * Updates the carousel image when navigation buttons are clicked.
     * @param context   Application context from BroadcastReceiver.
     * @param notificationId Notification Id passed from the click intent.
     * @param isNext    true when Right navigation button is clicked.
     * @param isPrevious true when left navigation button is clicked.
     */
    @PIOGenerated
    public void updateCarouselImage(@NonNull Context context, int notificationId, boolean isNext, boolean isPrevious) {
        PIOLogger.v("PIONM uCI");
        Notification notification;
        // getActiveNotifications needs API 23. Below that, the notification is rebuilt from the
        // builder kept by buildCarousel.
        if (Build.VERSION.SDK_INT >= 23) {
            notification = getActiveNotification(notificationId);
        } else {
            notification = mNotificationBuilder.build();
        }

        if (null != notification) {
            RemoteViews customView = getCurrentRemoteView(context, notification);
            if (null != customView) {
                //Retrieve the number of images and flip accordingly
                int count = mPersistenceManager.getInt("carousel_image_count") - 1;
                int position = mPersistenceManager.getInt("carousel_position");
                if (isNext) {
                    position++;
                    if (position > count) {
                        position = 0;
                    }
                } else if (isPrevious) {
                    position--;
                    if (position < 0) {
                        position = count;
                    }
                }
                // The same notification is reposted under the same id so the shown view changes in
                // place.
                customView.setDisplayedChild(R.id.carousel, position);
                mPersistenceManager.putInt("carousel_position", position);
                NotificationManagerCompat compat = NotificationManagerCompat.from(context);
                compat.notify(notificationId, notification);
            }
        }
    }

    /**
     * Handles the image click event on the carousel
     * @param context The application context from BroadcastReceiver.
     * @param intent The intent from the click receiver.
     */
    @PIOGenerated
    public void handleImageClick(@NonNull Context context, @NonNull Intent intent) {
        if (intent.hasExtra("dl")) {
            // -1 if the extra is missing.
            int id = intent.getIntExtra("notificationId", -1);

            //Cancel the notification and close the notification tray.
            NotificationManagerCompat compat = NotificationManagerCompat.from(mContext);
            compat.cancel(id);
            // Collapses the notification shade so the launched screen is visible.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            //Launch Activity now
            Intent launchIntent;
            String dl = intent.getStringExtra("dl");
            PIOLogger.v("PIONM hIC Launching " + dl);
            // "dl" is present here but may be empty. In that case the launcher activity opens with
            // the original extras.
            if (!TextUtils.isEmpty(dl)) {
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(dl));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                launchIntent = new Intent(mContext, EvdeNorActivityLauncher.class);
                launchIntent.putExtra("evdeNorLaunchSource", "pushNotification");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launchIntent.putExtras(intent);
            }
            try {
                context.startActivity(launchIntent);
            } catch (ActivityNotFoundException exp) {
                PIOLogger.v("PIONM hIC " + exp.getMessage());
            }
        }
    }

    /**
     * Util to get the current remote view of the notification.
     * @param context The application context from BroadcastReceiver.
     * @param notification The Notification which is currently visible to the user.
     * @return Custom RemoteViews which is currently shown to the user.
     */
    @PIOGenerated
    private RemoteViews getCurrentRemoteView(@NonNull Context context, @NonNull Notification notification) {
        RemoteViews remoteViews = notification.bigContentView;

        //Without a bigContentView, rebuild it from the notification where the API allows it.
        if (remoteViews == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Recreates the expanded view from the notification itself when no bigContentView is
            // stored.
            Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
            remoteViews = builder.createBigContentView();
        }
        return remoteViews;
    }

    /**
     * Utility to add the dots to image at the bottom.
     *
     * @param src          The bitmap of the image that were fetched from network.
     * @param counter      Index of the image currently displayed.
     * @param carouselSize Number of images which are part of this notification.
     * @return The bitmap of the image with dots drawn.
     */
    @PIOGenerated
    @NonNull
    private Bitmap addDotsToImage(@NonNull Bitmap src, int counter, int carouselSize) {
        Canvas canvas = new Canvas(src);

        int height = canvas.getHeight();
        int width = canvas.getWidth();

        //Calculate left and bottom margins
        float left = ((float) width / 2 - ((float) (carouselSize * 32) / 2));
        float bottom = height - 19;   //19 is the bottom margin for the dots

        //Draw the dots over the image
        Paint selectedDotPaint = new Paint();
        selectedDotPaint.setColor(Color.argb(255 - 77, 238, 238, 238)); //Light grey #EEEEEE with alpha ~0.7
        selectedDotPaint.setAntiAlias(true);
        Paint unselectedDotPaint = new Paint();
        unselectedDotPaint.setColor(Color.argb(255 - 77, 68, 68, 68));  //Dark grey #444444 with alpha ~0.7
        unselectedDotPaint.setAntiAlias(true);

        // Drawing goes straight into src, so the returned bitmap is the input, now with dots.
        canvas.save();
        int total = 1;

        while (total <= carouselSize) {
            if (total == counter) {
                canvas.drawCircle(left, bottom, 10.0F, selectedDotPaint);
            } else {
                canvas.drawCircle(left, bottom, 10.0F, unselectedDotPaint);
            }
            left = left + 32 + 8; //Distance between the centres of adjacent dots
            total++;
        }
        canvas.restore();
        return src;
    }

    @PIOGenerated
    private Bitmap resize(Bitmap bitmap) {

        final int maxWidth = 384;
        final int minHeight = 192;

        // Converts 192 dp to pixels, multiplying before dividing so integer division does not
        // truncate early. At 480 dpi this gives 480 * 192 / 160 = 576.
        int scaleLogicalHeight = mContext.getResources().getDisplayMetrics().densityDpi;
        scaleLogicalHeight = scaleLogicalHeight * minHeight / 160;

        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        int finalWidth, finalHeight;

        // With a height of 576, a 2:1 image takes the else branch and becomes 384 x 192. A 1:2
        // image becomes 288 x 576.
        if (maxWidth / ((float) scaleLogicalHeight) > aspectRatio) {
            finalWidth = (int) (scaleLogicalHeight * aspectRatio);
            finalHeight = scaleLogicalHeight;
        } else {
            finalWidth = maxWidth;
            finalHeight = (int) (maxWidth / aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
    }

    /**
     * Util to get the active notification
     * @param notificationId The notification Id as created by the OS.
     * @return The {@link Notification} currently visible.
     */
    @PIOGenerated
    @RequiresApi(Build.VERSION_CODES.M)
    public Notification getActiveNotification(int notificationId) {

        // Returns null if the notification is no longer shown.
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();
        for (StatusBarNotification n : notifications) {
            if (n.getId() == notificationId) {
                return n.getNotification();
            }
        }
        return null;
    }

    public void setDelayRichPushDisplay(boolean isEnabled) {
        // Stored persistently, so the setting survives restarts.
        mPersistenceManager.putBoolean("IS_RICHPUSHDELAY", isEnabled);
    }

    public boolean isRichPushDelaySet() {
        return mPersistenceManager.getBoolean("IS_RICHPUSHDELAY");
    }

    public void saveRichPush(String richPushURL, String engagementId) {
        // Only one delayed rich push is kept. A new save overwrites the previous URL and
        // engagement id.
        mPersistenceManager.putString("delayedRichPush" , richPushURL);
        mPersistenceManager.putString("delayedRichPush_ei" , engagementId);
    }

    public void showRichPushMessage() {
        PIOLogger.v("PIONM sRPM");
        String delayedRichPushUrl = mPersistenceManager.getString("delayedRichPush");
        // Both keys are removed before the URL check, so a saved rich push is shown at most once.
        mPersistenceManager.remove("delayedRichPush");
        String engagementId = mPersistenceManager.getString("delayedRichPush_ei");
        mPersistenceManager.remove("delayedRichPush_ei");
        if (TextUtils.isEmpty(delayedRichPushUrl)) {
            PIOLogger.v("PIONM sRPM Rich Push Unavailable");
            return;
        }

        Intent dispatchIntent = new Intent();
        dispatchIntent.setData(Uri.parse(delayedRichPushUrl));
        dispatchIntent.putExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY, engagementId);
        String packageName = mContext.getPackageName();
        dispatchIntent.setPackage(packageName);
        // The ordered broadcast is limited to this package and to receivers holding the package's
        // EVDENOR_MESSAGE permission.
        String messageReceiverPermission = packageName + ".permission.EVDENOR_MESSAGE";
        mContext.sendOrderedBroadcast(dispatchIntent, messageReceiverPermission);
    }

    /**
     * Provide PN specific context to populate in registeration request.
     *
     * @param type The context type defined in PIOContextType.
     * @return A HashMap containing the required key-value pair.
     */
    @Override
    @PIOGenerated
    public Map<String, String> provideContext(PIOContextType type) {

        // Only registration requests get notification context. Other types get null.
        if (type == PIOContextType.REGISTER) {
            return getRegistrationContext();
        }
        return null;
    }

    /**
     * Provides the context for registeration request.
     *
     * @return A HashMap containing the required key-value pair.
     */
    @PIOGenerated
    private Map<String, String> getRegistrationContext() {

        if (mContext == null) {
            PIOLogger.v("PIONM gRC context is null, call init first.");
            return null;
        }

        Map<String, String> data = new HashMap<>();
        String perm = getPermStatus();
        data.put("perm", perm);
        return data;
    }

    /**
     * Gets the permission status of the notifications.
     * Example: ["alerts"]
     *
     * @return A JSON string of user granted permissions.
     */
    @PIOGenerated
    private String getPermStatus() {

        JSONArray permArray = new JSONArray();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);

        boolean isDisplayNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();

        if (isDisplayNotificationEnabled) {
            // Yields "[\"alerts\"]" when notifications are enabled and "[]" otherwise.
            permArray.put("alerts");
        }
        return permArray.toString();
    }
}
