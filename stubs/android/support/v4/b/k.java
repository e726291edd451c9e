/*
 * Stand-in for the support library's dialog fragment (shortened name k), handing on to
 * android.app.DialogFragment: the dialog comes from c(Bundle), i() is the host activity, a(int) a
 * string resource and a(FragmentManager, String) shows it.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class k extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public final Activity i() {
        return getActivity();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
