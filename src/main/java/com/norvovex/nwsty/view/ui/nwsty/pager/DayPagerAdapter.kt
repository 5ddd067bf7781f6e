/*
 * Supplies one DayFragment per date to a view pager. Each fragment gets a formatted label, its
 * date and the screen width in pixels. The constructor reads the width from the context, which
 * must be an Activity. It also reverses the given date list in place, so the caller's list must be
 * mutable and is reordered.
 */
package com.norvovex.nwsty.view.ui.nwsty.pager

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import java.util.Calendar

/**
 * Adapter for view pager
 */
class DayPagerAdapter(private val context: Context,
                      fm: FragmentManager,
                      dates: List<Date>) : FragmentStatePagerAdapter(fm) {

    private val width : Int

    init {
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        width = dm.widthPixels
    }

    private val dates: List<Date>

    init {
        this.dates = dates
        (this.dates as MutableList<Date>).reverse()
    }

    override fun getItem(position: Int): Fragment {
        return createDayFragment(position)
    }

    fun createDayFragment(position: Int): DayFragment {
        return DayFragment.newInstance(formatDate(position), this.dates[position], width)
    }

    override fun getCount(): Int {
        return dates.size
    }

    private fun formatDate(position: Int): String {
        // Format day and date
        val date = dates[position]
        val cal = Calendar.getInstance()
        // Calendar months start at 0, so month 3 becomes index 2, which is also the index into the
        // months array.
        cal.set(date.year, date.month - 1, date.day)

        val months = context.resources.getStringArray(R.array.months)
        val month = months[cal.get(Calendar.MONTH)]

        var dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

        // Calendar numbers SUNDAY as 1 and SATURDAY as 7. This maps them so Monday is 0 and Sunday
        // is 6. For example, Wednesday (4) becomes 2, which is the index read from day_of_week.
        when(dayOfWeek) {
            1 -> dayOfWeek = 6
            2 -> dayOfWeek = 0
            3 -> dayOfWeek = 1
            4 -> dayOfWeek = 2
            5 -> dayOfWeek = 3
            6 -> dayOfWeek = 4
            7 -> dayOfWeek = 5
        }

        val stringDays = context.resources.getStringArray(R.array.day_of_week)
        val day = stringDays[dayOfWeek]

        // The template receives the weekday name, the month name and the numeric day of the month.
        return context.resources.getString(R.string.date_template, day, month, date.day)
    }
}
