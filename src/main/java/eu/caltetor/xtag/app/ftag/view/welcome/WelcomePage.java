package eu.caltetor.xtag.app.ftag.view.welcome;

import eu.caltetor.xtag.app.ftag.R;

/**
 * Exactly four constants are assumed by the four indicators and by WelcomeActivity showing the
 * quit button at position 3.
 */
public enum WelcomePage {

    //@formatter:off
    // order of enum constants is important, it drives the order of introduction ViewPager items
    FIRST(R.string.welcome_firstpage_title, R.layout.welcome_page1),
    SECOND(R.string.welcome_secondpage_title, R.layout.welcome_page2),
    THIRD(R.string.welcome_thirdpage_title, R.layout.welcome_page3),
    FOURTH (R.string.welcome_fourthpage_title, R.layout.welcome_page4);
    //@formatter:on

    private int titleRes;
    /**
     * Each layout here must contain frlRoot for PageTransformer to work.
     */
    private int layoutRes;

    WelcomePage(int titleRes, int layoutRes) {
        this.titleRes = titleRes;
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

}
