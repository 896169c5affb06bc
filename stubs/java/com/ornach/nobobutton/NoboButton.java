// Stand-in for NoboButton of the NoboButton library (com.ornach.nobobutton), which cannot be
// obtained here. A small stand-in: a plain Button whose label comes from the layout's android:text.
package com.ornach.nobobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NoboButton extends Button {

    public NoboButton(Context context) {
        super(context);
    }

    public NoboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
