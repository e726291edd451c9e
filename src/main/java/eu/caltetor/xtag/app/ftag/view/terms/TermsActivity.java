/*
 * Shows the terms screen with its toolbar subtitle and removes the terms entry from the options
 * menu, so the menu never offers the screen already open.
 */
package eu.caltetor.xtag.app.ftag.view.terms;

import android.os.Bundle;
import android.view.Menu;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class TermsActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setupToolbar(getString(R.string.subtitle_terms));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menu.removeItem(R.id.action_terms);
        return (super.onPrepareOptionsMenu(menu));
    }
}
