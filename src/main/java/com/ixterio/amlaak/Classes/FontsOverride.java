/*
 * Applies one Typeface to every TextView in a view tree, walking nested ViewGroups. When mOverr is
 * true, other views that have a public setTypeface(Typeface) method are set through reflection.
 */
package com.ixterio.amlaak.Classes;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class FontsOverride {


    /**
     * A null container or font returns at once. Nested groups are always walked with mOverr true,
     * so the flag limits reflection only on the top container's direct children.
     */
    public static final void setAppFont(ViewGroup mContainer, Typeface mFont, boolean mOverr) {
        if (mContainer == null || mFont == null) return;
        final int mCount = mContainer.getChildCount();
        for (int i = 0; i < mCount; i++) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the font if it is a TextView.
                ((TextView) mChild).setTypeface(mFont);

            } else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setAppFont((ViewGroup) mChild, mFont, true);
            } else if (mOverr) {
                // getMethod finds public methods only. Views without one throw
                // NoSuchMethodException, which is ignored, so their font stays unchanged.
                try {
                    Method mSetTypeface = mChild.getClass().getMethod("setTypeface", Typeface.class);
                    mSetTypeface.invoke(mChild, mFont);
                } catch (Exception e) {
                }
            }
        }
    }


}
