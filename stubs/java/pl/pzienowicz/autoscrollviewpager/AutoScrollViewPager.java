// Stand-in for the AutoScrollViewPager library (not served by any registry): a ViewPager that
// moves to the next page by itself every interval, posted on a Handler.
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Once startAutoScroll is called, each tick moves one page in the set direction. With cycle on,
 * it wraps from the last page to the first (or the first to the last); with it off, it stops at
 * the end.
 */
public class AutoScrollViewPager extends ViewPager {

    public enum Direction {
        LEFT, RIGHT
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private Direction direction = Direction.RIGHT;
    private boolean cycle = true;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollOnce()) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(long delayTimeInMills) {
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, delayTimeInMills);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    /** Moves one page; returns false when there is nowhere to go and scrolling stops. */
    private boolean scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return false;
        }
        int next = getCurrentItem() + (direction == Direction.RIGHT ? 1 : -1);
        if (next >= count || next < 0) {
            if (!cycle) {
                return false;
            }
            next = next < 0 ? count - 1 : 0;
        }
        setCurrentItem(next, true);
        return true;
    }
}
