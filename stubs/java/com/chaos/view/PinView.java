// Stand-in for PinView of the PinView library (com.chaos.view), which cannot be obtained here.
// A small stand-in: an EditText; the layout sets its digit count and input type.
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A plain EditText: no digit boxes are drawn, unlike the library's PinView.
 */
public class PinView extends EditText {

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
