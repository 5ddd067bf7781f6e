/*
 * Robolectric tests for date handling. Date parses server strings and orders them by calendar day,
 * and malformed strings throw IllegalArgumentException. DateFormatter.toShortDate shortens podcast
 * dates that carry a zone offset and gives back unparseable text unchanged. formatDate names the
 * weekday and month of a Date.
 */
package com.norvovex.nwsty.feed

import com.norvovex.nwsty.data.pojo.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {

    @Test
    fun serverDatesParseAndOrderByDay() {
        assertEquals(Date(0, 2026, 3, 7), Date("2026-03-07"))
        // Months and days may have one digit, and the ordering carries across the end of a month
        // and of a year.
        assertTrue(Date("2026-12-1") > Date("2026-11-30"))
        assertTrue(Date("2027-1-1") > Date("2026-12-31"))
        // Both two parts and four parts are refused.
        for (bad in listOf("2026-12", "2026-12-1-1")) {
            try {
                Date(bad)
                // Reached only if Date accepted the string; AssertionError is not an
                // IllegalArgumentException, so it escapes the catch and fails the test.
                throw AssertionError("parsed $bad")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun podcastDatesShortenAndUnparseableOnesStay() {
        // 06:00 at UTC-5 is 11:00 UTC, shown in the device's zone
        val shown = SimpleDateFormat("E, dd MMM hh:mm", Locale.US).format(java.util.Date(Instant.parse("2026-12-11T11:00:00Z").toEpochMilli()))
        assertEquals(shown, DateFormatter.toShortDate("Fri, 11 Dec 2026 06:00:00 -0500"))
        assertEquals("yesterday", DateFormatter.toShortDate("yesterday"))
    }

    @Test
    fun daysAreNamedMondayFirst() {
        val context = RuntimeEnvironment.getApplication()
        // December 11, 2026 is a Friday, so these two dates are a Sunday and a Monday.
        assertEquals("Sunday, December 13", DateFormatter.formatDate(context, Date(0, 2026, 12, 13)))
        assertEquals("Monday, November 30", DateFormatter.formatDate(context, Date(0, 2026, 11, 30)))
    }
}
