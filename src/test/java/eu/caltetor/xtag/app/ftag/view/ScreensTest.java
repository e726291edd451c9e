/*
 * Starts About, Terms and Settings on their own and checks each screen's subtitle, its content and
 * its options menu. It then shows that a settings change reaches the preference file that
 * ProfileStore reads.
 */
package eu.caltetor.xtag.app.ftag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.nfc.ProfileStore;
import eu.caltetor.xtag.app.ftag.view.about.AboutActivity;
import eu.caltetor.xtag.app.ftag.view.setting.SettingsActivity;
import eu.caltetor.xtag.app.ftag.view.terms.TermsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** About, Terms and Settings. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs both menu callbacks, as the framework does before it shows a menu, so any item a screen
     * drops in either callback is absent.
     */
    private static Menu menuOf(Activity screen) {
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void aboutShowsTheVersionAndHidesItsOwnEntry() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.subtitle_about), about.getSupportActionBar().getTitle());
        assertEquals(about.getString(R.string.about_activity_app_version, 1, "Almond"),
                ((TextView) about.findViewById(R.id.txvVersionInformation)).getText().toString());
        // A null item means About removed its own entry rather than merely hiding it, while the
        // Terms entry stays.
        assertNull(menuOf(about).findItem(R.id.action_about));
        assertNotNull(menuOf(about).findItem(R.id.action_terms));
    }

    @Test
    public void termsShowsTheTermsAndHidesItsOwnEntry() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals(terms.getString(R.string.subtitle_terms), terms.getSupportActionBar().getTitle());
        ArrayList<View> shown = new ArrayList<>();
        // Searches every view in the window for the terms text; exactly one match means the text
        // is shown once.
        terms.getWindow().getDecorView().findViewsWithText(shown, terms.getString(R.string.terms_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertNull(menuOf(terms).findItem(R.id.action_terms));
        assertNotNull(menuOf(terms).findItem(R.id.action_about));
    }

    @Test
    public void settingsShowTheFourPreferencesStoredWhereProfileStoreReadsThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.subtitle_settings), settings.getSupportActionBar().getTitle());
        // The fragment that SettingsActivity put into settings_container when it was first
        // created.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        for (String key : new String[]{"pref_passthrough", "pref_img", "pref_langue", "pref_time"}) {
            assertNotNull(key, fragment.findPreference(key));
        }

        ProfileStore store = new ProfileStore();
        store.saveProfile("ABC");
        ((EditTextPreference) fragment.findPreference("pref_time")).setText("0");
        // The value must land in settingSPName, the file ProfileStore reads.
        assertEquals("0", settings.getSharedPreferences("settingSPName", Context.MODE_PRIVATE).getString("pref_time", null));
        // With a timeout of 0, the profile saved just before has already expired, so the check
        // clears it to an empty string.
        store.checkDeletionProfile();
        assertEquals("", store.getProfile());
    }
}
