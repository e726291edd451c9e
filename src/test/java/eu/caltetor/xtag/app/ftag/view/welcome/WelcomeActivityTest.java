/*
 * Drives the four welcome pages with hand-made touch events. A short drag changes the first page's
 * views and falls back, and long drags move page by page in both directions. The quit button,
 * shown only on the last page, opens MainActivity and finishes the welcome screen. Drags are given
 * as fractions of the pager's width.
 */
package eu.caltetor.xtag.app.ftag.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static final int[] INDICATORS = {R.id.imvPagerIndicator1, R.id.imvPagerIndicator2,
            R.id.imvPagerIndicator3, R.id.imvPagerIndicator4};

    /** A touch a second after the last one, so that the pager sees no fling. */
    private static void touch(View pager, int action, float x) {
        SystemClock.sleep(1000);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    /** Drags from one x to another, lets go, and lets the pager settle. */
    private static void swipe(View pager, float fromX, float toX) {
        touch(pager, MotionEvent.ACTION_DOWN, fromX);
        touch(pager, MotionEvent.ACTION_MOVE, toX);
        touch(pager, MotionEvent.ACTION_UP, toX);
        settle(pager);
    }

    /**
     * Runs the pager's scroll after a touch to its end: a second passes, then the frames that
     * would draw it, which the test's window doesn't draw.
     */
    private static void settle(View pager) {
        SystemClock.sleep(1000);
        // Two calls: the first moves the pager to where its elapsed scroll ends, and the second
        // finds the scroll finished and lets the pager settle on the page.
        pager.computeScroll();
        pager.computeScroll();
    }

    /** A view of the first page, by its id. */
    private static View onFirstPage(View pager, int id) {
        // Relies on the pager's first child holding the first page.
        return ((ViewGroup) pager).getChildAt(0).findViewById(id);
    }

    private static void assertOnPage(WelcomeActivity welcome, int page) {
        for (int i = 0; i < INDICATORS.length; i++) {
            ImageView indicator = welcome.findViewById(INDICATORS[i]);
            // The dot of the current page uses ic_ball_1 and every other dot ic_ball_0, checked
            // through the drawable's source resource.
            assertEquals(i == page ? R.drawable.ic_ball_1 : R.drawable.ic_ball_0,
                    shadowOf(indicator.getDrawable()).getCreatedFromResId());
        }
        assertEquals(page == 3 ? View.VISIBLE : View.GONE, welcome.findViewById(R.id.btnQuit).getVisibility());
    }

    @Test
    public void swipingMovesThroughTheFourPagesAndQuitOpensTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View pager = welcome.findViewById(R.id.viewpager);
        float width = pager.getWidth();
        // Layout has run during setup; with a zero width, every drag below would go nowhere.
        assertTrue(width > 0);
        assertOnPage(welcome, 0);

        // a short drag moves the page's views and falls back
        touch(pager, MotionEvent.ACTION_DOWN, width * 0.9f);
        // From 0.9 to 0.7 of the width is a 20 percent drag, too short to change the page once
        // released.
        touch(pager, MotionEvent.ACTION_MOVE, width * 0.7f);
        // While the drag is held, the page transform has faded the logo and shifted the title to
        // the left.
        assertTrue(onFirstPage(pager, R.id.imvTitleLogo).getAlpha() < 1f);
        assertTrue(onFirstPage(pager, R.id.txvWelcomeTitle).getTranslationX() < 0);
        touch(pager, MotionEvent.ACTION_UP, width * 0.7f);
        settle(pager);
        assertOnPage(welcome, 0);
        // Once settled, the title's offset and the logo's alpha are back at exactly 0 and 1.
        assertEquals(0f, onFirstPage(pager, R.id.txvWelcomeTitle).getTranslationX(), 0f);
        assertEquals(1f, onFirstPage(pager, R.id.imvTitleLogo).getAlpha(), 0f);

        for (int page = 1; page <= 3; page++) {
            // Each drag from 0.9 to 0.1 covers 80 percent of the width and moves one page forward.
            swipe(pager, width * 0.9f, width * 0.1f);
            assertOnPage(welcome, page);
        }
        // back to the third page, and forward again
        swipe(pager, width * 0.1f, width * 0.9f);
        assertOnPage(welcome, 2);
        swipe(pager, width * 0.9f, width * 0.1f);
        assertOnPage(welcome, 3);

        welcome.findViewById(R.id.btnQuit).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
