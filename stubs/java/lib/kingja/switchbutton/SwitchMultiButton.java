// Stand-in for SwitchMultiButton of the SwitchButton library (lib.kingja.switchbutton), which
// cannot be obtained here. A small stand-in: a row of tabs whose texts come from the layout's
// android:entries string array; at most one tab is selected, and selecting one reports it.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private static final int SELECTED_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Tab texts come from android:entries here; the library's SwitchMultiButton reads them
        // from its own switchTabs attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] texts = a.getTextArray(0);
        a.recycle();
        if (texts == null) return;
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // No tab starts selected here; the library starts on tab 0 unless its selectedTab
        // attribute says otherwise.
        showSelection(-1);
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
        return this;
    }

    /** Selects tab {@code position} and reports it to the listener, as a click on it does. */
    public SwitchMultiButton setSelectedTab(int position) {
        showSelection(position);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(position, ((TextView) getChildAt(position)).getText().toString());
        }
        return this;
    }

    /** Leaves no tab selected, without telling the listener. */
    public SwitchMultiButton clearSelection() {
        showSelection(-1);
        return this;
    }

    private void showSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? SELECTED_COLOR : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : SELECTED_COLOR);
        }
    }
}
