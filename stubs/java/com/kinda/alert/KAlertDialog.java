// Stand-in for KAlertDialog of the KAlertDialog library (com.kinda.alert), which cannot be
// obtained here. A small stand-in: a Dialog built in code with a title, a message, a confirm
// button and a cancel button that shows only once setCancelText is given a text.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    /** Called with the dialog when its confirm or cancel button is clicked. */
    public interface OnSweetClickListener {
        void onClick(KAlertDialog dialog);
    }

    private static final int WARNING_TYPE = 3;

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    /** {@code type} 3 is a warning: the title is drawn in the warning colour. */
    public KAlertDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        title = new TextView(context);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        // Type 3 only colours the title here, and other types change nothing; the library's
        // KAlertDialog shows an icon for each type, such as a warning sign for type 3.
        if (type == WARNING_TYPE) title.setTextColor(Color.rgb(0xF8, 0xBB, 0x86));
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad, 0, pad);

        confirm = new Button(context);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(KAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        cancel = new Button(context);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(KAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        confirm.setText(android.R.string.ok);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(cancel);
        buttons.addView(confirm);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    public KAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    /** A non-null text shows the cancel button with that label; null hides it. */
    public KAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Without a listener the confirm button just closes the dialog. */
    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /** Without a listener the cancel button just closes the dialog. */
    public KAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Closes the dialog with the platform's dialog exit animation. */
    public void dismissWithAnimation() {
        Window window = getWindow();
        if (window != null) window.setWindowAnimations(android.R.style.Animation_Dialog);
        dismiss();
    }
}
