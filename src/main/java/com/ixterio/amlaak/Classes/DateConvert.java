package com.ixterio.amlaak.Classes;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Converts dates between the Gregorian and the Jalali (Persian) calendar. Dates are written
 * "y-MM-dd" and date-times "y-MM-dd HH:mm:ss", always with Latin digits. The calendar arithmetic
 * itself is in PersianCalendar.
 */
public class DateConvert {

    /** Date part of the last string given to split(); empty until then. */
    private String dateSplit = "";

    public DateConvert() {
    }

    /**
     * Replaces Persian (U+06F0-U+06F9) and Arabic-Indic (U+0660-U+0669) digits with ASCII ones and
     * leaves every other character as it is.
     */
    public static String farsiToEnglish(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            // Each block is ten consecutive code points, so the offset maps straight onto
            // '0'..'9': U+06F5 becomes '5'.
            if (ch >= '\u06f0' && ch <= '\u06f9') ch = (char) ('0' + ch - '\u06f0');
            else if (ch >= '\u0660' && ch <= '\u0669') ch = (char) ('0' + ch - '\u0660');
            out.append(ch);
        }
        return out.toString();
    }

    /** Now, Gregorian: "yyyy-MM-dd HH:mm:ss". */
    public String GetCurrentDate() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, as date() expects: the third month gives 2 and prints as
        // "03".
        return date(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)) + " " + time(now);
    }

    /** Now, Jalali: "yyyy-MM-dd HH:mm:ss". */
    public String GetCurrentDatePersian() {
        PersianCalendar now = new PersianCalendar();
        // The Persian month goes through date() like Calendar.MONTH, so it is taken as 0-based and
        // gets one added.
        return date(now.getPersianYear(), now.getPersianMonth(), now.getPersianDay()) + " " + time(now);
    }

    /** Token {@code index} of {@code dateTime} split on spaces (0 is the date). */
    public static String CurrentSplit(String dateTime, int index) {
        // Throws ArrayIndexOutOfBoundsException when there are fewer than index+1 tokens, e.g.
        // index 1 on a bare date.
        return dateTime.split(" ")[index];
    }

    /** Keeps the date part of a "date time" string for getDateSplit(). */
    public DateConvert split(String dateTime) {
        dateSplit = CurrentSplit(dateTime, 0);
        // Returned so split(...).getDateSplit() reads in one chain.
        return this;
    }

    public String getDateSplit() {
        return dateSplit;
    }

    /**
     * Gregorian "yyyy-MM-dd HH:mm:ss" (or ISO "yyyy-MM-ddTHH:mm:ss...") to Jalali
     * "yyyy-MM-dd HH:mm:ss"; the time part is copied unchanged.
     */
    public String gregorianToPersian(String dateTime) {
        String[] parts = dateAndTime(dateTime);
        int[] ymd = ymd(parts[0]);
        PersianCalendar calendar = new PersianCalendar();
        // The text month is 1-based and Calendar months 0-based, hence the -1.
        calendar.set(ymd[0], ymd[1] - 1, ymd[2]);
        // parts[1] already carries its leading space or is empty, so a bare date gives back a bare
        // date.
        return date(calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay()) + parts[1];
    }

    /** Jalali "y-M-d HH:mm:ss" (padded or not) to the Gregorian date "yyyy-MM-dd". */
    public String persianToGregorian(String dateTime) {
        int[] ymd = ymd(dateAndTime(dateTime)[0]);
        PersianCalendar calendar = new PersianCalendar();
        // Same 0-based month shift as gregorianToPersian; the time part is dropped.
        calendar.setPersianDate(ymd[0], ymd[1] - 1, ymd[2]);
        return date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** {date, " " + time} or {date, ""}; the date ends at the first space or 'T'. */
    private static String[] dateAndTime(String dateTime) {
        String text = dateTime.trim();
        int cut = 0;
        while (cut < text.length() && text.charAt(cut) != ' ' && text.charAt(cut) != 'T') cut++;
        // Without a separator the time is empty; trim drops extra spaces between date and time.
        String time = cut < text.length() ? text.substring(cut + 1).trim() : "";
        return new String[]{text.substring(0, cut), time.isEmpty() ? "" : " " + time};
    }

    /** "y-M-d" to {y, M, d}; Integer.parseInt also accepts Persian digits. */
    private static int[] ymd(String date) {
        // Fewer than three fields throws ArrayIndexOutOfBoundsException, a non-number
        // NumberFormatException.
        String[] fields = date.split("-");
        return new int[]{Integer.parseInt(fields[0].trim()), Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim())};
    }

    /** Month 0-based in, "yyyy-MM-dd" out. */
    private static String date(int year, int month, int day) {
        // Locale.US keeps the digits Latin on any device locale; (5, 0, 9) gives "0005-01-09".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    private static String time(Calendar calendar) {
        // HOUR_OF_DAY runs 0-23, so the time is always 24-hour.
        return String.format(Locale.US, "%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }
}
