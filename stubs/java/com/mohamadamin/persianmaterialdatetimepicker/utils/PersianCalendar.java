// Stand-in for PersianCalendar of the persian-material-datetime-picker library
// (com.mohamadamin.persianmaterialdatetimepicker), which cannot be obtained here. A small stand-in:
// a GregorianCalendar that also reads and sets its date in the Jalali (Persian) calendar. It holds
// the app's only Jalali <-> Gregorian arithmetic (DateConvert uses it).
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PersianCalendar extends GregorianCalendar {

    /** Year mod 33 of the leap years in the arithmetic 33-year cycle (which makes 1399 and 1403 leap, as officially). */
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    private static final long DAY_MS = 86400000L;
    /** Gregorian epoch day minus Jalali day number, anchored at 1402-01-01 = 2023-03-21. */
    private static final long OFFSET = gregorianEpochDay(2023, 2, 21) - jalaliDays(1402, 0, 1);

    /** Now, in the default time zone. */
    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return jalali()[0];
    }

    /** Month of the Jalali year, 0-based (0 = Farvardin). */
    public int getPersianMonth() {
        return jalali()[1];
    }

    public int getPersianDay() {
        return jalali()[2];
    }

    /** Moves this calendar to the given Jalali date (month 0-based); the time of day is kept. */
    public void setPersianDate(int year, int month, int day) {
        GregorianCalendar utc = utc();
        utc.setTimeInMillis((jalaliDays(year, month, day) + OFFSET) * DAY_MS);
        set(utc.get(YEAR), utc.get(MONTH), utc.get(DAY_OF_MONTH));
    }

    public static boolean isPersianLeapYear(int year) {
        int rest = Math.floorMod(year, 33);
        for (int r : LEAP_REMAINDERS) {
            if (r == rest) return true;
        }
        return false;
    }

    /** Days in a Jalali month (month 0-based): six of 31, five of 30, then Esfand with 29 or 30. */
    public static int getPersianMonthLength(int year, int month) {
        return month < 6 ? 31 : month < 11 ? 30 : isPersianLeapYear(year) ? 30 : 29;
    }

    private int[] jalali() {
        long days = gregorianEpochDay(get(YEAR), get(MONTH), get(DAY_OF_MONTH)) - OFFSET;
        int year = (int) Math.floorDiv(days * 33, 12053) + 1; // 12053 days per 33 years
        while (jalaliDays(year + 1, 0, 1) <= days) year++;
        while (jalaliDays(year, 0, 1) > days) year--;
        int dayOfYear = (int) (days - jalaliDays(year, 0, 1));
        int month = dayOfYear < 186 ? dayOfYear / 31 : 6 + (dayOfYear - 186) / 30;
        return new int[]{year, month, dayOfYear - daysBeforeMonth(month) + 1};
    }

    /** Days from 1 Farvardin of year 1 to the given Jalali date (month 0-based). */
    private static long jalaliDays(int year, int month, int day) {
        long before = year - 1;
        long cycles = Math.floorDiv(before, 33);
        long leaps = 8 * cycles;
        for (int r : LEAP_REMAINDERS) {
            if (r <= before - cycles * 33) leaps++;
        }
        return 365 * before + leaps + daysBeforeMonth(month) + day - 1;
    }

    private static int daysBeforeMonth(int month) {
        return month < 6 ? month * 31 : 186 + (month - 6) * 30;
    }

    private static long gregorianEpochDay(int year, int month, int day) {
        GregorianCalendar utc = utc();
        utc.set(year, month, day);
        return Math.floorDiv(utc.getTimeInMillis(), DAY_MS);
    }

    private static GregorianCalendar utc() {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
