/*
 * Shows a pager of months built from the dates passed in the launching intent, lets the user tap
 * one of those dates, and returns it as the activity result. Callers launch with createIntent and
 * read the choice from the result intent with getDate. MonthPagerAdapter builds the month pages
 * and calls finishWithDate when a marked day is tapped, and the header text follows the selected
 * page.
 */
package com.norvovex.nwsty.view.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import kotlinx.android.synthetic.main.activity_calendar.*

class CalendarActivity : AppCompatActivity() {

    companion object IntentFactory {
        private const val DATES_EX = "dates"
        private const val DATE_EX = "date"

        fun createIntent(context: Context, dates: ArrayList<Date>) =
            Intent(context, CalendarActivity::class.java).putParcelableArrayListExtra(DATES_EX, dates)

        /**
         * Asserts the list is present, so the activity must be started with an intent built by
         * createIntent.
         */
        private fun Intent.getDates() = getParcelableArrayListExtra<Date>(DATES_EX)!!

        fun createResult(date: Date) = Intent().putExtra(DATE_EX, date)

        fun Intent.getDate() = getParcelableExtra<Date>(DATE_EX)!!
    }

    // Read on first use in onCreate, when the launching intent is available.
    private val dates: ArrayList<Date> by lazy { intent.getDates() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        cancel.setOnClickAction {
            finish()
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }
        date.typeface = getTextFont()
        view_pager.adapter = MonthPagerAdapter(this, dates) { finishWithDate(it) }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                date.text = view_pager.adapter!!.getPageTitle(position)
            }
        })
        try {
            // Opens on the last page, whose month is the last distinct month in the order the
            // dates were given.
            view_pager.setCurrentItem(view_pager.adapter!!.count - 1, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sets the header directly instead of relying on onPageSelected firing for this initial
        // jump.
        date.text = view_pager.adapter!!.getPageTitle(view_pager.currentItem)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
    }

    private fun finishWithDate(date: Date) {
        setResult(RESULT_OK, createResult(date))
        finish()
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
    }

}
