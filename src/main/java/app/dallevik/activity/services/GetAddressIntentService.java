/*
 * Turns a Location sent in an Intent into a CurrentLocation summary and returns it through a
 * ResultReceiver carried in the same Intent. onStartCommand runs first on the main thread. On API
 * 26 and later it promotes the service to the foreground with a silent notification, then hands
 * the Intent to IntentService, which later calls onHandleIntent on its worker thread.
 * onHandleIntent reads the receiver and location, asks Geocoder for one address, and reports
 * through sendResultsToReceiver. The result code is 0 when there is no location, 1 when no address
 * was found or the lookup failed, and 2 on success with data.
 */
package app.dallevik.activity.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input.CurrentLocation;
import app.dallevik.activity.R;

import java.util.List;
import java.util.Locale;

public class GetAddressIntentService extends IntentService {
    public static final String IDENTIFIER = "GetAddressIntentService";
    /**
     * Set from each incoming Intent and then read by sendResultsToReceiver, so within one
     * onHandleIntent call it must be assigned before any result is sent.
     */
    public ResultReceiver addressResultReceiver;

    public GetAddressIntentService() {
        super(IDENTIFIER);

    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Without a receiver there is nowhere to report, so the request is dropped; every later
        // path relies on this field being non-null.
        addressResultReceiver = intent.getParcelableExtra("add_receiver");

        if (addressResultReceiver == null) {
            Log.e(IDENTIFIER, "No receiver, not processing the request further");
            return;
        }

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                "add_location");

        if (location == null) {
            sendResultsToReceiver(0, null);
            return;
        }

        // Geocoder lookups block, which is acceptable here because onHandleIntent runs on the
        // IntentService worker thread, not the main thread.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = null;

        // Any exception is logged and swallowed, leaving addresses null, so the request falls
        // through to result code 1 instead of ending the worker.
        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
        } catch (Exception ioException) {

            // Catch network or other I/O problems.
            Log.e("", "Error in getting address for the location");
        }

        // At most one result was requested, so only the first address is read; its locality,
        // sub-admin area, admin area, country and postal code go into CurrentLocation along with
        // the original coordinates.
        if (addresses == null || addresses.size() == 0) {
            sendResultsToReceiver(1, null);
        } else {
            Address address = addresses.get(0);

            sendResultsToReceiver(2, new CurrentLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    address.getLocality(),
                    address.getSubAdminArea(),
                    address.getAdminArea(),
                    address.getCountryName(),
                    address.getPostalCode()));
        }
    }

    private void sendResultsToReceiver(int resultCode, CurrentLocation address) {
        Bundle bundle = new Bundle();
        // The receiver must read the key "address_result"; for codes 0 and 1 the parcelable stored
        // under it is null.
        bundle.putParcelable("address_result", address);
        addressResultReceiver.send(resultCode, bundle);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Deletes the channel with id Club-Channel-03 on every start; only Club-Channel-01 is
        // created and used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notiManager =
                    (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notiManager.deleteNotificationChannel("Club-Channel-03");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Club-Channel-01";
            String CHANNEL_ONE_NAME = "Club La Nación";
            // IMPORTANCE_NONE with null sound and vibration keeps the foreground notification
            // quiet and low-visibility.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setSound(null,null);
            notificationChannel.setVibrationPattern(null);
            // Adding the notification channel to the notification manager
            NotificationManager notiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

            notiManager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.icono_ln_fcm_small)
                    .setContentTitle("Buscando beneficios cercanos Club LA NACION")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSound(null,0)
                    .setVibrate(null)
                    .build();
            // On API 26+ a service started with startForegroundService must call startForeground
            // shortly after starting; id 2 identifies this notification.
            startForeground(2, notification);
            // super.onStartCommand is what queues the Intent for onHandleIntent, so both branches
            // must call it or the lookup never runs.
            return super.onStartCommand(intent, flags, startId);
        }else{
            return super.onStartCommand(intent, flags, startId);
        }
    }

}
