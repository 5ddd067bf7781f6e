/*
 * Turns dates into display strings. Feed timestamps are reparsed into a shorter US-English form.
 * Today's date or a given Date has its weekday, month and day filled into the date_template
 * resource from string arrays. Both label methods remap the weekday to a Monday-first index in the
 * same way.
 */
package com.norvovex.nwsty.feed

import android.content.Context
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {

    private val inputFormat = SimpleDateFormat("E, dd MMM yyyy hh:mm:ss ZZZZ", Locale.US)
    private val outputFormat = SimpleDateFormat("E, dd MMM hh:mm", Locale.US)

    /**
     * Returns dateStr unchanged when parsing fails, so the caller still gets text and only an
     * error is logged.
     */
    fun toShortDate(dateStr: String): String {
        var result = dateStr
        try {
            val date = inputFormat.parse(dateStr)
            result = outputFormat.format(date)
        } catch (e: ParseException) {
            timber.log.Timber.e("Failed to parse date")
        }
        return result
    }

    fun todayLabel(context: Context): String {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January reads index 0 of the months array.
        val month = context.resources.getStringArray(R.array.months)[cal.get(Calendar.MONTH)]
        var dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        // Calendar's Sunday-first day to a Monday-first index
        when (dayOfWeek) {
            1 -> dayOfWeek = 6
            2 -> dayOfWeek = 0
            3 -> dayOfWeek = 1
            4 -> dayOfWeek = 2
            5 -> dayOfWeek = 3
            6 -> dayOfWeek = 4
            7 -> dayOfWeek = 5
        }
        // Example: Sunday gives DAY_OF_WEEK 1, remapped to 6, the seventh day_of_week entry.
        val day = context.resources.getStringArray(R.array.day_of_week)[dayOfWeek]
        return context.resources.getString(R.string.date_template, day,
                month, cal.get(Calendar.DAY_OF_MONTH))
    }

    fun formatDate(context: Context, date: Date): String {
        val cal = Calendar.getInstance()
        // date.month is one-based: month 3 becomes Calendar value 2 (March), which drives both the
        // month name and the weekday.
        cal.set(date.year, date.month - 1, date.day)
        val month = context.resources.getStringArray(R.array.months)[cal.get(Calendar.MONTH)]
        var dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        // Calendar's Sunday-first day to a Monday-first index
        when (dayOfWeek) {
            1 -> dayOfWeek = 6
            2 -> dayOfWeek = 0
            3 -> dayOfWeek = 1
            4 -> dayOfWeek = 2
            5 -> dayOfWeek = 3
            6 -> dayOfWeek = 4
            7 -> dayOfWeek = 5
        }
        val day = context.resources.getStringArray(R.array.day_of_week)[dayOfWeek]
        return context.resources.getString(R.string.date_template, day,
                month, date.day)
    }
}
