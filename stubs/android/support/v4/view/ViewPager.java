/*
 * Stand-in for the support library's ViewPager: a view group that shows the adapter's pages one at
 * a time. While a finger drags, the page follows it, the transformer g gets the page's position and
 * the listeners f get the scroll; a swipe past a third of the width moves to the next or previous
 * page, if there is one.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Page change listener: a(int) page selected, a(int, float, int) scrolled, b(int) drag state. */
    public interface f {
        void a(int position);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);
    }

    /** Page transformer: a(View, float) gets the page and its position, 0 at rest. */
    public interface g {
        void a(View page, float position);
    }

    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    private final List<f> listeners = new ArrayList<>();
    private aa adapter;
    private g transformer;
    private int current;
    private Object currentPage;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows page 0, without calling the listeners. */
    public void setAdapter(aa adapter) {
        this.adapter = adapter;
        current = 0;
        currentPage = adapter.a(this, 0);
    }

    public void a(boolean reverseDrawingOrder, g transformer) {
        this.transformer = transformer;
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    private View pageView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.a(getChildAt(i), currentPage)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void drag(float dx) {
        View page = pageView();
        float position = dx / getWidth();
        page.setTranslationX(dx);
        if (transformer != null) {
            transformer.a(page, position);
        }
        float scroll = current - position;
        int first = (int) Math.floor(scroll);
        for (f listener : listeners) {
            listener.a(first, scroll - first, (int) ((scroll - first) * getWidth()));
        }
    }

    private void select(int position) {
        adapter.a(this, current, currentPage);
        current = position;
        currentPage = adapter.a(this, position);
        if (transformer != null) {
            transformer.a(pageView(), 0);
        }
        for (f listener : listeners) {
            listener.a(position);
        }
    }

    private void state(int state) {
        for (f listener : listeners) {
            listener.b(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                state(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = Math.abs(dx) > getWidth() / 3f ? (dx < 0 ? current + 1 : current - 1) : current;
                if (target != current && target >= 0 && target < adapter.a()) {
                    select(target);
                } else {
                    drag(0);
                }
                state(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
