/*
 * Whatever broadcast arrives is answered by sending a new broadcast with the STOP_BUTTON_RECEIVER
 * action and no extras; the incoming intent's contents are ignored.
 */
package app.dallevik.activity.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioNewsBackgroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent ttsIntent = new Intent();
        ttsIntent.setAction("app.dallevik.activity.services.STOP_BUTTON_RECEIVER");
        context.sendBroadcast(ttsIntent);
    }
}
