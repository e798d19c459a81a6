/*
 * Base receiver for call events. An outgoing-call broadcast passes the dialed number to a shared
 * CallStateListener. Any other broadcast registers that listener with TelephonyManager for
 * call-state changes. Subclasses implement the five callbacks.
 */
package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public abstract class PhonecallReceiver extends BroadcastReceiver {

    protected Context context;

    /**
     * Static so one listener outlives each receiver instance; it is created with the receiver that
     * handles the first broadcast and reused afterwards.
     */
    static CallStateListener listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (listener == null) {
            listener = new CallStateListener(this);
        }

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            listener.setPhoneNumber(intent.getExtras().getString("android.intent.extra.PHONE_NUMBER"));
        } else {
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    protected abstract void onIncomingCallRinging();

    protected abstract void onIncomingCallAnswered();

    protected abstract void onIncomingCallEnded();

    protected abstract void onOutgoingCallStarted();

    protected abstract void onOutgoingCallEnded();
}
