package com.norvovex.nwsty.view.ui.nwsty.podcast

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.feed.DateFormatter

/**
 * One podcast page a date, titled like the days pager. The dates are taken in the order given:
 * the days pager has already put the shared list oldest first.
 */
class DatePagerAdapter(private val context: Context,
                       fm: FragmentManager,
                       private val dates: List<Date>) : FragmentStatePagerAdapter(fm) {

    /**
     * A page gets only its title. FragmentStatePagerAdapter saves and restores the fragment's
     * state.
     */
    override fun getItem(position: Int): Fragment = PodcastFragment.newInstance(formatTitle(position))

    /**
     * An empty list gives a pager with no pages.
     */
    override fun getCount(): Int = dates.size

    /**
     * position must lie within dates. The same index gives the same date as in the days pager.
     */
    fun formatTitle(position: Int): String = DateFormatter.formatDate(context, dates[position])
}

/**
 * The main screen's name for the same pager.
 */
typealias PodcastAdapter = DatePagerAdapter
