/*
 * Supplies the welcome pager's pages. Each position maps to the WelcomePage constant at that
 * ordinal, so the enum's order and count set the pages. Each page is inflated from its layout, has
 * empty title, description and ending texts hidden, and is added to the pager's container; the
 * view itself serves as the page key.
 */
package eu.caltetor.xtag.app.ftag.view.welcome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.R;

public class PageAdapter extends PagerAdapter {

    private Context context;

    public PageAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Hides a text view that is empty or holds a single space, so a layout can leave a slot blank.
     * A missing view, where findViewById returns null, is ignored.
     */
    private void hideIfEmpty(TextView textView) {
        if (textView != null) {
            if (TextUtils.isEmpty(textView.getText()))
                textView.setVisibility(View.GONE);
            else if (textView.getText().equals(" "))
                textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return WelcomePage.values().length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        WelcomePage introPage = WelcomePage.values()[position];
        // attachToRoot is false because the page is added to the container explicitly below.
        ViewGroup viewGroupPage = (ViewGroup) LayoutInflater.from(context).inflate(introPage.getLayoutRes(), viewGroup, false);

        hideIfEmpty(viewGroupPage.findViewById(R.id.txvWelcomeTitle));
        hideIfEmpty(viewGroupPage.findViewById(R.id.txvWelcomeDesc));
        hideIfEmpty(viewGroupPage.findViewById(R.id.txvWelcomeEOF));

        // The view added here is also the returned key, which isViewFromObject matches by identity
        // and destroyItem takes out of the container again.
        viewGroup.addView(viewGroupPage);

        return viewGroupPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
