/*
 * Checks ReusableMethods' static helpers against fixed inputs: Base64 credentials round-trip, the
 * message taken from an SAP JSON error body, SAP /Date(ms)/ strings read and formatted in Saudi
 * and UTC time, Hijri and Gregorian conversion, chart labels and week ranges, and the one-time
 * code taken from an SMS. Each test only calls static methods and shares no state, so the tests
 * can run in any order.
 */
package com.sec.alkahraba1.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: credentials, SAP error bodies, SAP dates, the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ReusableMethodsTest {

    @Test
    public void credentialsAreHttpBasicAndReversible() {
        String encoded = ReusableMethods.encodeBase64("1012345678:Pass@123");
        assertEquals("MTAxMjM0NTY3ODpQYXNzQDEyMw==", encoded);
        assertEquals("1012345678:Pass@123", ReusableMethods.decodeBase64(encoded));
    }

    @Test
    public void sapErrorBodyGivesItsMessageAndOtherTextGivesNothing() {
        String body = "{\"error\":{\"code\":\"ZUMC/012\",\"message\":{\"lang\":\"en\",\"value\":\"Account not found\"}}}";
        assertEquals("Account not found", ReusableMethods.getMessage(body));
        // A body that is not the SAP error JSON and a null body both give an empty string rather
        // than an exception.
        assertEquals("", ReusableMethods.getMessage("<html>Service unavailable</html>"));
        assertEquals("", ReusableMethods.getMessage(null));
    }

    @Test
    public void sapDatesAreReadAsMillisecondsAndShownInSaudiTime() {
        // 2023-03-22T21:30:00Z is already 23 March in Riyadh.
        String sap = "/Date(1679520600000)/";
        assertEquals(1679520600000L, ReusableMethods.extractLongFromMsString(sap));
        // This formatter shows the instant in Saudi time, so it reads 23 March, while the UTC one
        // below keeps 22 March 9:30 PM; a swapped time zone would fail one of the two.
        assertEquals("23 Mar, 2023", ReusableMethods.extractDateFromMsStringforDisp(sap, "dd MMM, yyyy"));
        assertEquals("22 Mar, 2023 9:30 PM", ReusableMethods.extractUTCDateFromMsStringforDisp(sap, "dd MMM, yyyy h:mm a"));
        assertEquals("2023-03-22T21:30:00", ReusableMethods.getDateInSAPFormatWithTime(sap));
        // The registration variant passes a null date through as null.
        assertNull(ReusableMethods.getDateInSAPFormatWithTimeForReg(null));
        // An empty date string gives an empty display string.
        assertEquals("", ReusableMethods.extractDateFromMsStringforDisp("", "dd MMM, yyyy"));
    }

    @Test
    public void hijriAndGregorianDaysMatchUmmAlQura() {
        // 1 Ramadan 1444 is 23 March 2023; months are 0-based as the date pickers give them.
        assertEquals("2023-03-23T00:00:00", ReusableMethods.convertHijri2Gregorian(1444, 8, 1));
        assertEquals("Ram. 01, 1444",
                ReusableMethods.extractHijriDateFromMsString("/Date(1679529600000)/", "MMM. dd, yyyy"));
    }

    @Test
    public void periodsAndWeeksForTheCharts() {
        assertEquals("Jan 2023", ReusableMethods.convertDateforBarChart("202301", "MMM y"));
        // Wednesday 22 March 2023 (Riyadh) lies in the week Sunday 19 to Saturday 25 March.
        assertEquals("19 Mar - 25 Mar", ReusableMethods.extractWeekRange("/Date(1679472000000)/"));
        assertEquals("Jan", ReusableMethods.getMonthShortName(1));
    }

    @Test
    public void oneTimeCodeIsTheFirstRunOfDigits() {
        assertEquals("4821", ReusableMethods.parseOneTimeCode("Your verification code is 4821. Do not share it."));
        // The text "12" does not count as a code, so two digits alone are not enough for the
        // parser.
        assertEquals("", ReusableMethods.parseOneTimeCode("No code here 12"));
    }
}
