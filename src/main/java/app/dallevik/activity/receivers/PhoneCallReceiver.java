package app.dallevik.activity.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns raw phone-state broadcasts into started, ended and missed call events, each fired once per
 * state transition.
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver
{
    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

    public static int lastState = TelephonyManager.CALL_STATE_IDLE;
    public static Date callStartTime;
    public static boolean isIncoming;
    public static String savedNumber;  //because the passed incoming is only valid in ringing


    @Override
    public void onReceive(Context context, Intent intent)
    {

        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            // Only the number is kept here. The outgoing call is reported later, when the OFFHOOK
            // state arrives.
            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        }

        else
        {
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A null or unrecognised state string leaves 0, which is CALL_STATE_IDLE, so unknown
            // states count as idle.
            int state = 0;
            if(stateStr==null)
                state = TelephonyManager.CALL_STATE_IDLE;
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE))
                state = TelephonyManager.CALL_STATE_IDLE;
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING))
                state = TelephonyManager.CALL_STATE_RINGING;
            onCallStateChanged(context, state, number);
        }

    }

    //Derived classes should override these to respond to specific events of interest

    public void onIncomingCallStarted(Context ctx, String number, Date start){}

    public void onOutgoingCallStarted(Context ctx, String number, Date start){}

    public void onIncomingCallEnded(Context ctx, String number, Date start, Date end){}

    public void onOutgoingCallEnded(Context ctx, String number, Date start, Date end){}

    public void onMissedCall(Context ctx, String number, Date start){}

    public void onCallStateChanged(Context context, int state, String number)
    {
        // Repeated broadcasts for the same state are ignored, so each transition fires at most one
        // callback.
        if(lastState == state)
            return;

        switch(state)
        {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if(lastState != TelephonyManager.CALL_STATE_RINGING)
                {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }

                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Going from RINGING straight to IDLE is a missed call. Otherwise isIncoming, set
                // on the earlier transition, picks which ended callback runs.
                if(lastState == TelephonyManager.CALL_STATE_RINGING)
                    onMissedCall(context, savedNumber, callStartTime);
                else if(isIncoming)
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                else
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                break;
        }

        // This is updated after the callbacks, so they still see the previous state.
        lastState = state;
    }

}
