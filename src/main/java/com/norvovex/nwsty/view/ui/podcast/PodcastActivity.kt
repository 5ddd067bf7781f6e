package com.norvovex.nwsty.view.ui.podcast

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import com.norvovex.nwsty.view.ui.calendar.CalendarActivity
import com.norvovex.nwsty.view.ui.nwsty.podcast.DatePagerAdapter
import kotlinx.android.synthetic.main.activity_podcast.*

/**
 * Activity that pages through podcasts, one page per date.
 */
class PodcastActivity : AppCompatActivity() {

    // Dates passed in with the launching intent
    private val dates: ArrayList<Date> by lazy {
        // Lazy, so the intent is read on first use; a missing "dates" extra throws at that point.
        readDates(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast)

        // Pager setup with a 16dp margin between pages
        view_pager_podcast.offscreenPageLimit = 0
        // 16dp in pixels, e.g. 16 * 2.0 density = 32px margin.
        val pageMargin = 16 * resources.displayMetrics.density
        view_pager_podcast.pageMargin = pageMargin.toInt()

        // Open the calendar for the available dates
        open_calendar_podcast!!.setOnClickAction {
            // With no dates the calendar is not opened at all.
            if (dates.size > 0) {
                val calendarIntent = CalendarActivity.createIntent(this, dates)
                // Request code 1; no result handling is defined in this class.
                startActivityForResult(calendarIntent, 1)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        date_podcast.typeface = getTextFont()
        // Runs after the title view's font is set so titles from onPageSelected use it.
        setupPager()
    }

    /**
     * Sets up the pager with a [DatePagerAdapter] for [dates].
     */
    private fun setupPager() {
        val pagerAdapter = DatePagerAdapter(this, supportFragmentManager, dates)
        view_pager_podcast.adapter = pagerAdapter
        view_pager_podcast.addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // Format title on selected page
                    override fun onPageSelected(position: Int) {
                        // Only called on page changes; the title for the initial page depends on
                        // setCurrentItem triggering this.
                        date_podcast.text = pagerAdapter.formatTitle(position)
                    }

                    override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                    ) {
                    }
                }
        )

        // Display current podcast, non-smooth scrolling
        val lastPosition = pagerAdapter.count - 1

        // Move to current page
        view_pager_podcast.setCurrentItem(lastPosition, false)
    }

    companion object {
        /**
         * The !! turns a missing extra into a NullPointerException rather than an empty list.
         */
        private fun readDates(intent: Intent): ArrayList<Date> =
                intent.getParcelableArrayListExtra<Date>("dates")!!
    }
}
