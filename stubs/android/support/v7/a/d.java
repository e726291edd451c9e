/*
 * Stand-in for the support library's activity base (shortened name d), handing on to
 * android.app.Activity: a(Toolbar) sets the action bar, f() gives it, e() the fragment manager.
 */
package android.support.v7.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a f() {
        return new a(getActionBar());
    }

    public FragmentManager e() {
        return getFragmentManager();
    }
}
