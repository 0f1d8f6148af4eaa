/*
 * Stops text-to-speech playback when a phone call starts. PhoneCallReceiver turns telephony
 * broadcasts into call start and end events. Both start events go through cancelarReproducccion,
 * which reaches the speech controller and the bound service through the application object. End
 * events are only logged, so reading never resumes from here.
 */
package app.dallevik.activity.receivers;

import android.content.Context;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.tts.CustomSpeechController;

import java.util.Date;

public class CallReceiver extends PhoneCallReceiver {
    public static final String LOG_TAG = CallReceiver.class.getSimpleName();
    /**
     * Holds what the controller's stop() returned on the last call-triggered stop; it stays false
     * when the controller, service or callback was missing.
     */
    public boolean stoppedByCall = false;

    @Override
    public void onIncomingCallStarted(Context ctx, String number, Date start) {
        CustomLog.i(LOG_TAG, "Comienza una llamada entrante");
        cancelarReproducccion(ctx);
    }

    @Override
    public void onOutgoingCallStarted(Context ctx, String number, Date start) {
        CustomLog.i(LOG_TAG, "Comienza una llamada saliente");
        cancelarReproducccion(ctx);
    }

    @Override
    public void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        CustomLog.i(LOG_TAG, "La llamada entrante finalizó");
    }

    @Override
    public void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        CustomLog.i(LOG_TAG, "La llamada saliente finalizó");
    }

    private void cancelarReproducccion(Context ctx) {
        // Nothing is stopped unless app.customSpeechController, app.mService and that service's
        // callback are all non-null.
        DalleVikApplication app = (DalleVikApplication) ctx.getApplicationContext();
        CustomSpeechController customSpeechController = app.customSpeechController;
        if (customSpeechController != null) {
            AudioNewsBackgroundService mService = app.mService;
            if (mService != null && mService.callback != null) {
                // Setting stopByUser before stop() makes the service's onComplete take its paused
                // branch instead of moving on to the next text.
                mService.stopByUser = true;
                stoppedByCall = customSpeechController.stop();
                // terminoLectura is reached through app.mService again, the same service whose
                // callback was checked above.
                app.mService.callback.terminoLectura();
            }
        }
    }
}
