// Stand-in for PagerContainer of the CoverFlow library (me.crosswall.lib.coverflow.core), which
// cannot be obtained here. A small stand-in: a FrameLayout around a ViewPager child that lets the
// pages beside the current one show, and be dragged, outside the pager's own bounds.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

    private ViewPager pager;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any ViewPager child is taken here; the library's PagerContainer takes only its first
        // child and throws if that is not a ViewPager.
        for (int i = 0; i < getChildCount() && pager == null; i++) {
            if (getChildAt(i) instanceof ViewPager) pager = (ViewPager) getChildAt(i);
        }
        if (pager == null) throw new IllegalStateException("PagerContainer needs a ViewPager child");
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /** When enabled, the neighbouring pages are drawn outside the pager instead of being clipped. */
    public void setOverlapEnabled(boolean enabled) {
        setClipChildren(!enabled);
        pager.setClipChildren(!enabled);
    }

    /** Touches beside the pager (on the neighbouring pages) drag the pager. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(event);
    }
}
