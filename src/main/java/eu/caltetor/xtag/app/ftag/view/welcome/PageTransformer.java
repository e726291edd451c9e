/*
 * Animates welcome pages while the pager scrolls. The constructor reads the display width once.
 * transformPage then finds the page's frlRoot and, for visible offsets, walks every leaf view
 * under it: at offset 0 it restores defaults, otherwise it fades and shrinks the title logo and
 * slides the other views. Each call overwrites root, so every page layout needs an frlRoot view.
 */
package eu.caltetor.xtag.app.ftag.view.welcome;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.logging.Logger;

/**
 * Offsets inside ±0.01 snap to 0 and reset translation, rotation, alpha and scale. Offsets below
 * -1 or at 1 and above leave the page untouched.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PageTransformer implements ViewPager.PageTransformer {

    FrameLayout root;

    /**
     * Width in pixels, read at construction; a later rotation does not update it.
     */
    int screenWidth = -1;

    public PageTransformer(Context context) {
        super();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        screenWidth = size.x;

        Logger.debug("WelcomePageTransformer", "we found that the size is " + screenWidth);
    }

    private void applyScrollOffset(float scrollOffset) {

        // Negative and positive offsets take the same path; only the sign of the offset changes
        // the direction.
        if (scrollOffset == 0) {
            resetGroup(root);
        } else if (scrollOffset < 0) {
            // animations of the IN ViewPager
            transformGroup(root, scrollOffset);
        } else if (scrollOffset > 0) {
            // animations of the OUT ViewPager
            transformGroup(root, scrollOffset);
        }
    }

    private void transformView(View view, float scrollOffset, int index) {
        if (view instanceof ImageView) {
            if (view.getId() == R.id.imvTitleLogo) {
                // apply logo animations here
                view.setAlpha(1f - Math.min(1f, Math.abs(scrollOffset * 1.2f)));
                view.setScaleX(1f - Math.abs(scrollOffset));
                view.setScaleY(1f - Math.abs(scrollOffset));

            }
        } else {
            // other views: translate depending on the index
            view.setTranslationX((screenWidth / 2) * scrollOffset * ((index / 2f) + 1f));
        }
    }

    private void resetGroup(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {

            if (group.getChildAt(i) instanceof ViewGroup) {
                resetGroup((ViewGroup) group.getChildAt(i));
            } else {
                group.getChildAt(i).setTranslationX(0);
                group.getChildAt(i).setRotationY(0);
                group.getChildAt(i).setAlpha(1);
                group.getChildAt(i).setScaleX(1);
                group.getChildAt(i).setScaleY(1);
            }

        }
    }

    private void transformGroup(ViewGroup group, float scrollOffset) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                transformGroup((ViewGroup) group.getChildAt(i), scrollOffset);
            } else {
                transformView(group.getChildAt(i), scrollOffset, i);
            }
        }
    }

    @Override
    public void transformPage(View page, float scrollOffset) {
        root = page.findViewById(R.id.frlRoot);

        // Tiny offsets near rest become exactly 0, so the page is reset rather than left slightly
        // transformed.
        if (scrollOffset < 0.01 && scrollOffset > -0.01) scrollOffset = 0;
        // page stays at left-most position
        if (scrollOffset < -1) {

        }
        // page is visible
        else if (scrollOffset < 1) {
            applyScrollOffset(scrollOffset);
        }
        // page is on the right-most position
        else {

        }
    }
}
