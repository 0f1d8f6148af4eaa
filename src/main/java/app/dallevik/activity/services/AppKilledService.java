package app.dallevik.activity.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the audio news notification is shown. When the user removes the app from the
 * recent tasks, it takes the notification down and stops the playback service.
 */
public class AppKilledService extends Service {

    public static boolean running = false;

    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(456654);
        stopService(new Intent(this, AudioNewsBackgroundService.class));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
