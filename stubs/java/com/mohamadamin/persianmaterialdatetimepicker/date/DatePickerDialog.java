// Stand-in for DatePickerDialog of the persian-material-datetime-picker library
// (com.mohamadamin.persianmaterialdatetimepicker), which cannot be obtained here. A small
// stand-in: a dialog with year, month and day pickers for a Jalali date; OK reports the date.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    /** {@code monthOfYear} is 0-based; all values are Jalali. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String YEAR = "year", MONTH = "month", DAY = "day";

    private OnDateSetListener listener;

    /** Opens on the given Jalali date ({@code month} 0-based). */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putInt(YEAR, year);
        args.putInt(MONTH, month);
        args.putInt(DAY, day);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final NumberPicker year = picker(args.getInt(YEAR) - 100, args.getInt(YEAR) + 100, args.getInt(YEAR));
        final NumberPicker month = picker(1, 12, args.getInt(MONTH) + 1);
        final NumberPicker day = picker(1, 31, args.getInt(DAY));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day.setMaxValue(PersianCalendar.getPersianMonthLength(year.getValue(), month.getValue() - 1));
            }
        };
        fitDays.onValueChange(null, 0, 0);
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);

        // This stub picks the date with three number wheels (year, month, day) in a plain
        // AlertDialog, unlike the library, which shows a month calendar grid and a scrolling year
        // list.
        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        pickers.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        pickers.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return new AlertDialog.Builder(getActivity())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, year.getValue(), month.getValue() - 1, day.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
