/*
 * Stand-in for the support library's preference manager (shortened name j), handing on to
 * android.preference.PreferenceManager: a(String) sets the shared-preferences name.
 */
package android.support.v7.preference;

import android.preference.PreferenceManager;

public class j {
    private final PreferenceManager preferenceManager;

    j(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public void a(String sharedPreferencesName) {
        preferenceManager.setSharedPreferencesName(sharedPreferencesName);
    }
}
