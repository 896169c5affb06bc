/*
 * Callback interface that receives which of four DrawablePosition values was clicked.
 */
package com.ixterio.amlaak.view.custom;

public interface DrawableClickListener {

    public enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
