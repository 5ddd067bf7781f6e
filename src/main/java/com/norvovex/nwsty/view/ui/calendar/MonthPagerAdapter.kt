/*
 * Turns a list of dates into one pager page per distinct month, in the order each month first
 * appears. Each page inflates a seven-column grid whose DayAdapter gets the full date list plus
 * that page's month and year, and filters the dates itself. Page titles join a month name from
 * resources with the year.
 */
package com.norvovex.nwsty.view.ui.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date

class MonthPagerAdapter(
    private val context: Context,
    private val dates: List<Date>,
    private val onDateSelected: ((Date) -> Unit)?) : PagerAdapter() {
    private val months = ArrayList<MonthKey>()

    private class MonthKey(date: Date) {
        val month: Int = date.month
        val year: Int = date.year

        override fun equals(other: Any?) = when (other) {
            is MonthKey -> month == other.month && year == other.year
            else -> super.equals(other)
        }

        override fun hashCode() = (month * 31) + year
    }

    init {
        dates.forEach {
            val monthKey = MonthKey(it)
            // contains is a linear scan using MonthKey.equals, so many dates in one month still
            // add a single page.
            if (!months.contains(monthKey)) months.add(monthKey)
        }
    }

    override fun getCount() = months.size

    /**
     * instantiateItem returns the page view itself, so an identity check pairs a view with its
     * page key.
     */
    override fun isViewFromObject(view: View, other: Any): Boolean = view === other

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val monthKey = months[position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_month, container, false)
        val recycler = view.findViewById<RecyclerView>(R.id.month)

        recycler.layoutManager = GridLayoutManager(context, 7)
        recycler.adapter = DayAdapter(context, dates, monthKey.month, monthKey.year, onDateSelected)

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    override fun getPageTitle(position: Int): CharSequence {
        val monthKey = months[position]
        // The months array is indexed by month - 1, so month 3 gives the third name, followed by a
        // space and the year.
        return context.resources.getStringArray(R.array.months)[monthKey.month - 1] + " " + monthKey.year
    }

}
