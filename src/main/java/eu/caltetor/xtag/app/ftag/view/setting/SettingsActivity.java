/*
 * Settings screen: sets the settings layout and the toolbar subtitle, then places a
 * SettingFragment into settings_container on a fresh start.
 */
package eu.caltetor.xtag.app.ftag.view.setting;

import android.os.Bundle;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class SettingsActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(getString(R.string.subtitle_settings));

        // The fragment manager keeps the fragment across recreation, so it is added only once.
        if (savedInstanceState == null) {
            // Using replace leaves at most one fragment in the container, and ScreensTest finds it
            // there by id.
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingFragment()).commit();
        }
    }
}
