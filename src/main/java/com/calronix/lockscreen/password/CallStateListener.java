/*
 * Turns telephony call-state changes into PhonecallReceiver callbacks. Ringing starts an incoming
 * call, off-hook right after ringing means it was answered, and off-hook from any other state
 * starts an outgoing call. Idle ends whichever kind the incoming flag records. lastState drops
 * repeated reports and tells an answer apart from a dial.
 */
package com.calronix.lockscreen.password;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

// Turns the phone's call-state changes into the receiver's callbacks.
final class CallStateListener extends PhoneStateListener {
    final PhonecallReceiver receiver;
    /**
     * Starts at IDLE, so an IDLE report before any call is dropped.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean incoming;
    private String phoneNumber;

    CallStateListener(PhonecallReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    final void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        if (state == lastState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                incoming = true;
                receiver.onIncomingCallRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    receiver.onIncomingCallAnswered();
                } else {
                    // Cleared here so that the later IDLE is reported as the end of an outgoing
                    // call.
                    incoming = false;
                    receiver.onOutgoingCallStarted();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // answered or missed, an incoming call has ended
                if (incoming) {
                    receiver.onIncomingCallEnded();
                } else {
                    receiver.onOutgoingCallEnded();
                }
                break;
        }
        // Updated only after the callbacks, which therefore see the transition's previous state.
        lastState = state;
    }
}
