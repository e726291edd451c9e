/*
 * Shows the settings screen from R.xml.preferences, bound to the shared preferences file used
 * elsewhere as "settingSPName".
 */
package eu.caltetor.xtag.app.ftag.view.setting;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import eu.caltetor.xtag.app.ftag.R;

public class SettingFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s)
    {
        // Load the preferences from an XML Setting, stored under "settingSPName"
        getPreferenceManager().setSharedPreferencesName("settingSPName");
        // The file name must be set before the preferences are loaded, or they would bind to the
        // default file.
        setPreferencesFromResource(R.xml.preferences, s);
    }
}
