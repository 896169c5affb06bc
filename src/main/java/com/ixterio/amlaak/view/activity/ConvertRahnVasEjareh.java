/*
 * Converts a deposit and monthly rent pair into equivalent pairs along a seek bar, at 30 thousand
 * of rent per million of deposit. Calculate reads and checks the two inputs, stores them in the
 * static rahn and ejare, and hands them to ConvertRaVasEj, which sizes the seek bar and shows the
 * result card. From then on onProgressChanged works out a new pair from the stored amounts and
 * writes it as unit words and as grouped digits. ShareThis reads the same static amounts and the
 * converted strings last set by the seek bar.
 */
package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.Classes.NumberTextWatcherForThousand;
import com.ixterio.amlaak.R;

import java.text.DecimalFormat;

public class ConvertRahnVasEjareh extends AppCompatActivity {
    TextView textRahn, textEjare, textRahnLast, textEjareLast;
    EditText etRahn, etEjare;
    CardView card_root;
    SeekBar seekBar;
    /**
     * Static, so the last entered amounts outlive the activity for the life of the process; inits
     * shows them again in textRahn and textEjare when the screen is reopened.
     */
    public static long rahn = 0;
    public static long ejare = 0;
    /**
     * Stay empty until the seek bar reports its first change, so ShareThis sends empty converted
     * parts if it runs before that.
     */
    String convertedRahn = "", convertedEjare = "";
    DecimalFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_rahn_vas_ejareh);
        // onCreate already runs on the main thread, where runOnUiThread executes the Runnable at
        // once, so inits finishes before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inits();
            }
        });
    }

    private void inits() {
        View decorView = findViewById(R.id.main_activity_action_bar_text);
        // The light status bar flag needs API 23; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ActivityTools tools = new ActivityTools(ConvertRahnVasEjareh.this);
        tools.changeFont(3);
        etRahn = (EditText) findViewById(R.id.etRahn);
        etEjare = (EditText) findViewById(R.id.etEjare);
        card_root = (CardView) findViewById(R.id.card_root);
        textEjare = (TextView) findViewById(R.id.textEjare);
        textRahn = (TextView) findViewById(R.id.textRahn);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textRahnLast = (TextView) findViewById(R.id.textRahnLast);
        textEjareLast = (TextView) findViewById(R.id.textEjareLast);
        // Calculate strips commas before parsing, so the inputs may carry thousand separators.
        etRahn.addTextChangedListener(new NumberTextWatcherForThousand(etRahn));
        etEjare.addTextChangedListener(new NumberTextWatcherForThousand(etEjare));
        textRahn.setText(getNumbersUnit(rahn));
        textEjare.setText(getNumbersUnit(ejare));
        formatter = new DecimalFormat("###,###,###,###");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                // every extra million of deposit lowers the monthly rent by 30 thousand
                long r = (long) 1000000 * (i);
                // Example with rahn 50,000,000 and ejare 2,000,000: progress 60 gives r
                // 60,000,000, diff 10,000,000, multi 300,000,000, and e = 2,000,000 − 300,000 =
                // 1,700,000. Progress below 50 makes diff negative and raises the rent.
                final long diff = (r - rahn);
                final long multi = (diff * (long) 30);
                // The rent is clamped at zero so the top of the bar never shows a negative amount.
                final long e = Math.max((ejare - multi / (long) 1000), 0);

                textRahn.setText(getNumbersUnit(r));
                textEjare.setText(getNumbersUnit(e));

                convertedRahn = formatter.format(r);
                textRahnLast.setText(convertedRahn);
                convertedEjare = formatter.format(e);
                textEjareLast.setText(convertedEjare);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Both amounts are already stored by Calculate; storing them here keeps the seek bar math
     * consistent when this is called with other values.
     */
    private void ConvertRaVasEj(Long _rahn, Long _ejare) {
        card_root.setVisibility(View.VISIBLE);
        rahn = _rahn;
        ejare = _ejare;
        // The bar runs from zero deposit up to the deposit at which the whole rent is used up.
        // Example: 50,000,000 and 2,000,000 give 50 + 66 = 116, where 2,000,000 / 30,000 truncates
        // to 66.
        int maxValueForSeekBar = ((int) (rahn / (long) 1000000) + (int) (ejare / (long) 30000));
        seekBar.setMax(maxValueForSeekBar);
        // SeekBar calls its listener only when the progress really changes, so resetting to 0
        // first makes the next call fire onProgressChanged even if the bar already stood at the
        // entered deposit.
        seekBar.setProgress(0);
        // Starting at the entered deposit in millions makes the first shown pair equal the entered
        // pair, since diff is then below one million.
        seekBar.setProgress((int) (rahn / (long) 1000000));
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    public void Finish_convert(View view) {
        finish();
    }

    /**
     * Maps Arabic-Indic digits (U+0660–U+0669) and extended Arabic-Indic digits (U+06F0–U+06F9) to
     * ASCII digits by subtracting each block's offset, e.g. U+06F5 becomes '5'; every other
     * character is copied unchanged, so Long.parseLong sees only ASCII digits.
     */
    private static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    public void Calculate(View view) {

        // Both fields must be filled before anything is parsed.
        if (etEjare.getText().toString().equals("") || etRahn.getText().toString().equals("")) {
            Toast.makeText(this, "مبلغ رهن و اجاره را وارد نمایید", Toast.LENGTH_SHORT).show();
        } else {
            Long calculat_rahn = Long.parseLong(arabicToDecimal(etRahn.getText().toString().replaceAll(",", "")));
            Long calculat_ejare = Long.parseLong(arabicToDecimal(etEjare.getText().toString().replaceAll(",", "")));
            // A deposit below one million or a rent below one thousand is rejected with a toast,
            // and the stored amounts keep their old values.
            if (calculat_rahn < 1000000 || calculat_ejare < 1000) {
                Toast.makeText(this, "مبلغ رهن و اجاره را درست وارد نمایید", Toast.LENGTH_SHORT).show();
            } else {
                rahn = (long) calculat_rahn;
                ejare = (long) calculat_ejare;
                ConvertRaVasEj(calculat_rahn, calculat_ejare);
            }
        }

    }

    /**
     * Shared buffer: each call to getNumbersUnit overwrites it before returning it.
     */
    String convertedNumber = "";

    /**
     * Chooses a unit suffix by magnitude and drops anything under one thousand for larger amounts.
     * Example: 2,500,000 gives mo 2 and a remaining 500 thousands; 1,200,000,000 gives 1 in the
     * billion unit and 200 millions. Values below 1000, negative ones included, are printed as
     * they are.
     */
    public String getNumbersUnit(long number) {

        if (number < 1000) {
            convertedNumber = number + " تومان";
        } else if (number >= 1000 && number < 1000000) {
            number /= 1000;
            convertedNumber = number + " هزار تومان";
        } else if (number >= 1000000 && number < 1000000000) {
            String forMillion = "";
            long mo;
            mo = (number) / 1000000;
            number %= 1000000;
            number /= 1000;
            if (number == 0) {
                forMillion += mo + " میلیون تومان";
            } else {
                forMillion += mo + " میلیون و " + number + " هزار تومان";
            }

            convertedNumber = forMillion;

        } else {
            String million_milliard = "";
            long mil, mo, th;
            mil = (number) / 1000000000;
            number %= 1000000000;
            mo = (number) / 1000000;
            number %= 1000000;
            th = (number) / 1000;

            // After the modulo steps number is below one million, so this branch is taken only
            // when the thousands part is zero, and the millions then appear only if nonzero.
            if (number % 1000000 == 0) {
                if (mo == 0) {
                    million_milliard += mil + " میلیارد تومان";
                } else {
                    million_milliard += mil + " میلیارد و " + mo + " میلیون تومان";
                }

            } else if (mo == 0) {
                if (number % 1000000 == 0) {
                    million_milliard += mil + " میلیارد و " + mo + " میلیون تومان";
                } else {
                    million_milliard += mil + " میلیارد و " + mo + " میلیون و " + th + " هزار تومان";
                }
            } else {
                million_milliard += mil + " میلیارد و " + mo + " میلیون و " + th + " هزار تومان";
            }
            convertedNumber = million_milliard;
        }
        return convertedNumber;
    }

    /**
     * Animates the view's text from its current number to k over 2000 ms, rewriting the text with
     * thousand separators on each frame. The current text must hold only digits, commas or
     * Arabic-Indic digits for the starting value to parse.
     */
    public static void Animate_Text_Number(final TextView number_text, long k) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Long.parseLong(arabicToDecimal(number_text.getText().toString().replaceAll(",", ""))), k);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                number_text.setText(formatter.format(animation.getAnimatedValue()));
            }
        });
        valueAnimator.start();
    }

    public void ShareThis(View view) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        // Puts the entered amounts, formatted with separators, next to the converted pair last
        // chosen on the seek bar.
        String sharing_text = "مورد رهن و اجاره با مبلغ رهن" + formatter.format(rahn) + " تومان و مبلغ اجاره " + formatter.format(ejare) + " تومان معادل " + convertedRahn + " رهن و " + convertedEjare + " اجاره در سیستم تبدیل رهن و اجاره املاک می باشد." + "\n\nارسال شده از یک دو سه\napp.example/download";

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "تبدیل رهن و اجاره");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharing_text);

        startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری با استفاده از"));
    }

    public void Clear_cache(View view) {
    }
}
