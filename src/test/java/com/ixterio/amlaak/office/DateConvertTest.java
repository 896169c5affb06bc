/*
 * Checks DateConvert's Jalali and Gregorian conversions on fixed dates, including a Jalali year
 * boundary and a Gregorian leap day. It also checks that unpadded months and days, and Persian or
 * Arabic-Indic digits, are accepted on input.
 */
package com.ixterio.amlaak.office;

import static org.junit.Assert.assertEquals;

import com.ixterio.amlaak.Classes.DateConvert;

import org.junit.Test;

/** DateConvert, which the office stamps and shows dates with: Jalali ⇄ Gregorian and Persian digits. */
public class DateConvertTest {
    private final DateConvert convert = new DateConvert();

    @Test
    public void convertsKnownDatesBothWays() {
        assertEquals("1402-01-01 12:00:00", convert.gregorianToPersian("2023-03-21 12:00:00"));
        assertEquals("2023-03-21", convert.persianToGregorian("1402-01-01 00:00:00"));
        // Day 30 of month 12 of 1403 exists and maps to 2025-03-20, and 1404-1-1 is the next
        // Gregorian day, so these lines pin a year boundary. The unpadded "1-1" input is accepted.
        assertEquals("1403-12-30 00:00:00", convert.gregorianToPersian("2025-03-20 00:00:00"));
        assertEquals("2025-03-21", convert.persianToGregorian("1404-1-1 00:00:00"));
        // 1402-12-10 lands on 29 February 2024, so a Gregorian leap day is covered.
        assertEquals("2024-02-29", convert.persianToGregorian("1402-12-10 00:00:00"));
    }

    @Test
    public void roundTripsUnpaddedDatesAndPersianDigits() {
        // split keeps only the date part of the converted string, as the expected "1402-06-14"
        // shows, and farsiToEnglish turns its digits to ASCII before the comparison.
        String jalali = DateConvert.farsiToEnglish(convert.split(convert.gregorianToPersian("2023-09-05 12:00:00")).getDateSplit());
        assertEquals("1402-06-14", jalali);
        assertEquals("2023-09-05", convert.persianToGregorian(jalali + " 00:00:00"));
        assertEquals("2023-09-05", convert.persianToGregorian("1402-6-14 00:00:00"));
        assertEquals("2023-09-05", convert.persianToGregorian("۱۴۰۲-۶-۱۴ 00:00:00"));
        assertEquals("1402-06-14 12:00", DateConvert.farsiToEnglish("۱۴۰۲-۰۶-۱۴ ١٢:٠٠"));
    }
}
