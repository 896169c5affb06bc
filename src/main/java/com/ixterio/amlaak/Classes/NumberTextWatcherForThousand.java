/*
 * After each edit, strips the field's commas, regroups the integer digits in threes and moves the
 * cursor to the end; the static helpers do the grouping and undo it for parsing.
 */
package com.ixterio.amlaak.Classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

/**
 * Inserts thousands separators into the number typed in an <code>EditText</code>.
 */

public class NumberTextWatcherForThousand implements TextWatcher {
    /**
     * The watched field, which is also the one rewritten.
     */
    EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // Detached while rewriting, because setText would otherwise call afterTextChanged
            // again and recurse without end.
            editText.removeTextChangedListener(this);
            String value = editText.getText().toString();
            if (value != null && !value.equals("")) {
                // A value starting with a point is replaced by "0." and formatting continues from
                // that text.
                if (value.startsWith(".")) {
                    editText.setText("0.");
                }
                // Commas are removed first so grouped text is regrouped from scratch: "12,3456"
                // becomes "123456" and then "123,456".
                String str = editText.getText().toString().replaceAll(",", "");
                if (!value.equals(""))
                    editText.setText(getDecimalFormat(str));
                // setText resets the cursor, so it is moved to the end; an edit in the middle
                // therefore jumps the cursor there.
                editText.setSelection(editText.getText().toString().length());
            }
            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Reattached on failure so the field keeps being formatted after an exception.
            editText.addTextChangedListener(this);
        }

    }

    /**
     * Splits at the point, walks the integer part right to left inserting a comma after every
     * third digit, then appends the fraction: "1234567.89" gives "1,234,567.89". The value must be
     * non-empty, since its last character is read.
     */
    public static String getDecimalFormat(String value) {
        String intPart = value;
        String fractionPart = "";
        int counter = 0;
        String result = "";
        StringTokenizer tokenizer = new StringTokenizer(value, ".");
        if (tokenizer.countTokens() > 1) {
            intPart = tokenizer.nextToken();
            fractionPart = tokenizer.nextToken();
        }
        // For "1234." the tokenizer yields one token, so intPart keeps the point; result starts as
        // "." and the loop gives "1,234.".
        int index = intPart.length() - 1;
        // keep a trailing decimal point while the user is still typing
        if (intPart.charAt(intPart.length() - 1) == '.') {
            result = ".";
            --index;
        }
        for (; index >= 0; index--) {
            if (counter == 3) {
                result = "," + result;
                counter = 0;
            }
            result = intPart.charAt(index) + result;
            counter++;
        }
        if (fractionPart.length() > 0) {
            result = result + "." + fractionPart;
        }
        return result;
    }

    /**
     * Undoes the grouping before parsing: "1,234,567" becomes "1234567"; text without commas comes
     * back unchanged.
     */
    public static String trimCommaOfString(String string) {
        if (string.contains(",")) {
            return string.replace(",", "");
        }
        return string;
    }
}
