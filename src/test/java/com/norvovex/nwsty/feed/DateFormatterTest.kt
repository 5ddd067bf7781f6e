package com.norvovex.nwsty.feed

import com.norvovex.nwsty.data.pojo.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {

    @Test
    fun serverDatesParseAndOrderByDay() {
        assertEquals(Date(0, 2026, 3, 7), Date("2026-03-07"))
        assertTrue(Date("2026-12-1") > Date("2026-11-30"))
        for (bad in listOf("2026-12", "2026-12-1-1")) {
            try {
                Date(bad)
                throw AssertionError("parsed $bad")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun podcastDatesShortenAndUnparseableOnesStay() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("Fri, 11 Dec 11:00", DateFormatter.toShortDate("Fri, 11 Dec 2026 06:00:00 -0500"))
            assertEquals("yesterday", DateFormatter.toShortDate("yesterday"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun daysAreNamedMondayFirst() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Sunday, December 13", DateFormatter.formatDate(context, Date(0, 2026, 12, 13)))
        assertEquals("Monday, November 30", DateFormatter.formatDate(context, Date(0, 2026, 11, 30)))
    }
}
