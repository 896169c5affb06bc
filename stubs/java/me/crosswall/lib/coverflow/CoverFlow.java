// Stand-in for CoverFlow of the CoverFlow library (me.crosswall.lib.coverflow), which cannot be
// obtained here. A small stand-in: build() gives the ViewPager a page margin and a page
// transformer that shrinks, pulls in and turns the pages beside the current one.
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {

    private final float scale, spaceSize, rotationY;

    private CoverFlow(Builder builder) {
        scale = builder.scale;
        spaceSize = builder.spaceSize;
        rotationY = builder.rotationY;
        builder.pager.setPageMargin(Math.round(builder.pagerMargin));
        builder.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    /** {@code position} is 0 for the current page, -1 / 1 for its neighbours. */
    private void transform(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        float pageScale = 1f - scale * Math.abs(offset);
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        // The shrunk page leaves a gap of width * (1 - pageScale) / 2 beside it; close that share of it.
        page.setTranslationX(-position * spaceSize * page.getWidth() * (1f - pageScale) / 2f);
        page.setRotationY(-rotationY * offset);
    }

    public static class Builder {
        private ViewPager pager;
        private float pagerMargin, scale, spaceSize, rotationY;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        /** Gap between pages, in pixels. */
        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** How much a neighbouring page shrinks: 0 keeps full size, 0.6 draws it at 40%. */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /** Share (0 to 1) of the gap left by shrinking that the neighbours move in by. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /** Degrees a neighbouring page is turned about its vertical axis. */
        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
