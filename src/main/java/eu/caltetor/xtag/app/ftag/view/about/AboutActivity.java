/*
 * Shows the about screen. onCreate inflates the layout, sets the toolbar subtitle and keeps the
 * version TextView. onStart fills that view each time the activity starts, so versionText must be
 * found before onStart runs.
 */
package eu.caltetor.xtag.app.ftag.view.about;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class AboutActivity extends BaseActivity
{
    TextView versionText;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        setupToolbar(getString(R.string.subtitle_about));

        versionText = findViewById(R.id.txvVersionInformation);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Drops the menu entry that would reopen this same screen.
        menu.removeItem(R.id.action_about);
        return (super.onPrepareOptionsMenu(menu));
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        versionText.setText(getString(R.string.about_activity_app_version, 1, "Almond"));
    }
}
