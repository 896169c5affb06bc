package com.ixterio.amlaak.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports a tap on one of its compound drawables (left, top, right or bottom, by
 * the side it is drawn on) to a DrawableClickListener. Other touches behave as usual.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * While this is null, touches behave exactly as in a plain EditText.
     */
    private DrawableClickListener clickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is checked. Down and move reach the EditText unchanged, and a drag
        // that ends over a drawable also counts as a tap.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition position = touchedDrawable(event.getX(), event.getY());
            if (position != null) {
                clickListener.onClick(position);
                // Cancel instead of up, so the tap neither moves the cursor nor leaves a pending
                // long press.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        // Still handed to super, as a cancel when a drawable was hit.
        return super.onTouchEvent(event);
    }

    /**
     * The side whose drawable lies under (x, y): the strip between the view edge and the text
     * area on that side. Null when no drawable was hit.
     */
    private DrawableClickListener.DrawablePosition touchedDrawable(float x, float y) {
        Drawable[] drawables = getCompoundDrawables();
        // Indices are left, top, right, bottom. Left and right are tested first, so they win where
        // a corner overlaps top or bottom.
        if (drawables[0] != null && x < getCompoundPaddingLeft())
            return DrawableClickListener.DrawablePosition.LEFT;
        // Compound padding includes the drawable's width. With a width of 500 and a right compound
        // padding of 60, taps at x > 440 count.
        if (drawables[2] != null && x > getWidth() - getCompoundPaddingRight())
            return DrawableClickListener.DrawablePosition.RIGHT;
        if (drawables[1] != null && y < getCompoundPaddingTop())
            return DrawableClickListener.DrawablePosition.TOP;
        if (drawables[3] != null && y > getHeight() - getCompoundPaddingBottom())
            return DrawableClickListener.DrawablePosition.BOTTOM;
        return null;
    }
}
