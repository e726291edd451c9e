/*
 * Stand-in for the support library's pager adapter (shortened name aa): a() is the page count,
 * a(ViewGroup, int) makes a page, a(ViewGroup, int, Object) removes it and a(View, Object) matches a
 * view to its page.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa {

    public abstract int a();

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean a(View view, Object object);
}
