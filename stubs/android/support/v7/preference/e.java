/*
 * Stand-in for the support library's preference fragment (shortened name e), handing on to
 * android.preference.PreferenceFragment: a(Bundle) is the create step, which leads to
 * a(Bundle, String) where the preferences load; a() gives the preference manager and a(int, String)
 * loads the XML.
 */
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class e extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState, null);
    }

    public abstract void a(Bundle savedInstanceState, String rootKey);

    public j a() {
        return new j(getPreferenceManager());
    }

    public void a(int preferencesResId, String rootKey) {
        addPreferencesFromResource(preferencesResId);
    }
}
