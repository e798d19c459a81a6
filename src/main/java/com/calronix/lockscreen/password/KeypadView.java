/*
 * Collects digits from keypad buttons into a buffer, shows them in a text field and checks them
 * against the stored passcode. Exactly one of LockerService or LockActivity is given through the
 * public constructors, and a match calls unlock on that one. Showing, hiding or refreshing clears
 * the entry and sets the hint by whether a passcode is on.
 */
package com.calronix.lockscreen.password;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// The keypad page: the right passcode unlocks the service's lock window or the lock activity.
public class KeypadView extends LinearLayout implements View.OnClickListener {
    private static final int[] KEYS = { R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.delete };
    private LockerService service;
    private LockActivity activity;
    private AppPreferences settings = AppPreferences.getInstance();
    private TextView passcodeView;
    /**
     * Digits typed so far; cleared on every refresh, match or mismatch.
     */
    private final StringBuilder entry = new StringBuilder();

    public KeypadView(Context context, LockerService service) {
        this(context);
        this.service = service;
    }

    public KeypadView(Context context, LockActivity activity) {
        this(context);
        this.activity = activity;
    }

    /**
     * Sets neither service nor activity, so only the public constructors yield a view that can
     * unlock.
     */
    private KeypadView(Context context) {
        super(context);
        inflate(context, R.layout.keypad, this);
        passcodeView = (TextView) findViewById(R.id.passcode);
        for (int id : KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        refresh();
    }

    public final void refresh() {
        clear(settings.isPasswordEnabled() ? "Enter passcode" : "");
    }

    public final void onShow() {
        refresh();
    }

    public final void onHide() {
        refresh();
    }

    private void clear(String hint) {
        entry.setLength(0);
        passcodeView.setText(entry);
        passcodeView.setHint(hint);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete) {
            if (entry.length() > 0) {
                entry.setLength(entry.length() - 1);
            }
        } else {
            entry.append(((Button) view).getText());
        }
        passcodeView.setText(entry);
        String password = settings.getPassword();
        // Nothing is checked until the entry is as long as the passcode: with 1234, typing 123
        // just waits, 1234 unlocks and 1235 clears with a wrong-passcode hint.
        if (!settings.isPasswordEnabled() || entry.length() < password.length()) {
            return;
        }
        if (entry.toString().equals(password)) {
            clear("");
            if (service != null) {
                service.unlock();
            } else {
                activity.unlock();
            }
        } else {
            clear("Wrong passcode");
        }
    }
}
