package eu.caltetor.xtag.app.ftag.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

    private static void touch(View pager, int action, float x) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    /** The page's own views at the moment, by their ids. */
    private static View onPage(View pager, int id) {
        return pager.findViewById(id);
    }

    private static void assertOnPage(WelcomeActivity welcome, int page) {
        for (int i = 0; i < INDICATORS.length; i++) {
            ImageView indicator = welcome.findViewById(INDICATORS[i]);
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
        assertTrue(width > 0);
        assertOnPage(welcome, 0);

        // a short drag moves the page's views and falls back
        touch(pager, MotionEvent.ACTION_DOWN, width * 0.9f);
        touch(pager, MotionEvent.ACTION_MOVE, width * 0.7f);
        assertTrue(onPage(pager, R.id.imvTitleLogo).getAlpha() < 1f);
        assertTrue(onPage(pager, R.id.txvWelcomeTitle).getTranslationX() < 0);
        touch(pager, MotionEvent.ACTION_UP, width * 0.7f);
        assertOnPage(welcome, 0);
        assertEquals(0f, onPage(pager, R.id.txvWelcomeTitle).getTranslationX(), 0f);

        for (int page = 1; page <= 3; page++) {
            touch(pager, MotionEvent.ACTION_DOWN, width * 0.9f);
            touch(pager, MotionEvent.ACTION_MOVE, width * 0.1f);
            touch(pager, MotionEvent.ACTION_UP, width * 0.1f);
            assertOnPage(welcome, page);
        }
        // back to the third page, and forward again
        touch(pager, MotionEvent.ACTION_DOWN, width * 0.1f);
        touch(pager, MotionEvent.ACTION_UP, width * 0.9f);
        assertOnPage(welcome, 2);
        touch(pager, MotionEvent.ACTION_DOWN, width * 0.9f);
        touch(pager, MotionEvent.ACTION_UP, width * 0.1f);
        assertOnPage(welcome, 3);

        welcome.findViewById(R.id.btnQuit).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
