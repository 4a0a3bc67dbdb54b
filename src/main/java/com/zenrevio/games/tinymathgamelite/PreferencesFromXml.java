/*
 * Shows the preference screen built from R.xml.preferences and mirrors choices into Globals.
 * Checkbox clicks read the box's new state directly, while a click on either list only attaches a
 * shared change listener that later receives the chosen value. Sound setup runs once in onCreate
 * and again whenever the sounds box is clicked.
 */
package com.zenrevio.games.tinymathgamelite;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * Copies each setting into Globals when its preference is clicked; a list copies the entry chosen
 * in its dialog, which is still open when the click arrives.
 */
public class PreferencesFromXml extends PreferenceActivity {

    public PreferencesFromXml() {
    }

    /**
     * Routes by key: keyListPrefDiv sets STR_DIV and any other list sets STR_MUL; returning true
     * lets the preference store the new value.
     */
    private final Preference.OnPreferenceChangeListener listChoice = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference.getKey().equals("keyListPrefDiv"))
                Globals.STR_DIV = (String) newValue;
            else
                Globals.STR_MUL = (String) newValue;
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Globals.setStream(PreferencesFromXml.this);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        if (key != null){
            // Keys are compared with string resources, so the resource text decides which branch
            // runs.
            if (key.contentEquals(getText(R.string.checkboxvib))){
                CheckBoxPreference c = (CheckBoxPreference) preference;
                if (c != null){
                    // The checkbox has already toggled when the click arrives, so isChecked gives
                    // the new state.
                    Globals.Vibrate = c.isChecked();
                }
            }
            else if(key.contentEquals(getText(R.string.checkboxsounds))){
                CheckBoxPreference c = (CheckBoxPreference) preference;
                if (c != null){
                    // Sound on means volume 0.5 and off means 0; setStream is then called again
                    // with the new volume in Globals.
                    Globals.Volume = c.isChecked() ? .5f : .0f;
                    Globals.setStream(PreferencesFromXml.this);
                }
            }
            else if (key.equals("keyListPrefDiv")) {
                ListPreference l = (ListPreference) preference;
                // Setting the listener replaces any earlier one, so repeated clicks do not stack
                // listeners.
                l.setOnPreferenceChangeListener(listChoice);
            }
            else if (key.equals("keyListPrefMul")){
                ListPreference l = (ListPreference) preference;
                l.setOnPreferenceChangeListener(listChoice);
            }
        }
        // Reports every click as handled, whatever its key.
        return true;
    }

}
