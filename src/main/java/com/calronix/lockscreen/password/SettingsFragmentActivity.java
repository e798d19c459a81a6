package com.calronix.lockscreen.password;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

// The settings screen (res/xml/settings.xml); its colours entry opens it again on ColorSettingsFragment.
public class SettingsFragmentActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(EXTRA_SHOW_FRAGMENT) == null) {
            addPreferencesFromResource(R.xml.settings);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return ColorSettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hands the lock on/off setting on: a disabled service stops itself on start
        startService(new Intent(this, LockerService.class));
    }
}
