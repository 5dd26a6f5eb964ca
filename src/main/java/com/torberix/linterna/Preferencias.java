package com.torberix.linterna;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. It stores into the package's default preferences file,
 * com.torberix.linterna_preferences, which MainActivity and PantallaLinterna read on start.
 */
public class Preferencias extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferencias);
    }
}
