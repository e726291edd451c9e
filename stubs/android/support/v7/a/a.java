/*
 * Stand-in for the support library's action bar (shortened name a), handing on to
 * android.app.ActionBar: a(CharSequence) sets the title.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
