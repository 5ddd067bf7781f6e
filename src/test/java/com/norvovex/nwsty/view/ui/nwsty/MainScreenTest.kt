/*
 * Drives the main news screen under Robolectric. Each test builds a fresh StandIn, closes it in
 * @After, and opens MainScreen anew. The two extension helpers wait and then look things up: day()
 * finds the DayFragment for one date once its view exists, and stories() returns that fragment's
 * list once its first row is bound. Tests then click views and read back the intents the shadow
 * activity recorded, the pager positions or the adapter's rows.
 */
package com.norvovex.nwsty.view.ui.nwsty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.TestAd
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.news.model.response.HeaderImages
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.view.ui.calendar.CalendarActivity
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val standIn = StandIn()

    @After
    fun stop() {
        standIn.close()
    }

    /**
     * Waits for a match before the second lookup, because first() throws NoSuchElementException
     * when no fragment holds the date. Requiring a non-null view keeps later findViewById calls
     * from meeting null.
     */
    private fun NwstyActivity.day(date: Date): DayFragment {
        StandIn.idleUntil { supportFragmentManager.fragments.any { it is DayFragment && it.getDate() == date && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<DayFragment>().first { it.getDate() == date }
    }

    /**
     * Needs the fragment's view, since the !! throws without it. Waits for at least one item and a
     * bound holder at position 0, because findViewHolderForAdapterPosition returns null for rows
     * that are not yet laid out.
     */
    private fun DayFragment.stories(): RecyclerView {
        val list = view!!.findViewById<RecyclerView>(R.id.stories)
        StandIn.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    @Test
    fun theDaysPagerShowsTheServedDaysOldestFirstOnTheNewest() {
        val main = MainScreen.open()
        val days = main.findViewById<ViewPager>(R.id.newsViewPager)
        // Four served days with the oldest at index 0, so the newest, December 11, sits at index 3
        // and is the page shown first.
        assertEquals(4, days.adapter!!.count)
        assertEquals(3, days.currentItem)
        val newest = main.day(Date(0, 2026, 12, 11))
        assertEquals("Friday, December 11", newest.view!!.findViewById<TextView>(R.id.date_news).text.toString())
        val stories = newest.stories()
        assertEquals(3, stories.adapter!!.itemCount)
        assertEquals("New park opens by the river",
            stories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
        // The screen's top title mirrors the first story of the shown day.
        assertEquals("New park opens by the river", main.findViewById<TextView>(R.id.title_fragment_content).text.toString())
    }

    @Test
    fun tabsFollowTheHeaderAndTheCurrentTabOpensTheSheetThatBackCloses() {
        val main = MainScreen.open()
        val header = main.findViewById<ViewPager>(R.id.headViewPager)
        // There are two header pages. The move to page 1 is judged by the second tab's text
        // growing larger than the first's.
        assertEquals(2, header.adapter!!.count)
        header.currentItem = 1
        StandIn.idleUntil { main.findViewById<TextView>(R.id.title_tab_2).textSize > main.findViewById<TextView>(R.id.title_tab_1).textSize }

        // ll2 is the tab that is now current, so clicking it expands the bottom sheet. Back then
        // collapses the sheet and must leave the activity running.
        main.findViewById<View>(R.id.ll2).performClick()
        val sheet = BottomSheetBehavior.from(main.findViewById<View>(R.id.bottom_sheet))
        StandIn.idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        main.onBackPressed()
        StandIn.idleUntil { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertTrue(!main.isFinishing)
    }

    @Test
    fun aDayPickedInTheCalendarMovesTheDaysPager() {
        val main = MainScreen.open()
        main.day(Date(0, 2026, 12, 11)).view!!.findViewById<View>(R.id.date_news).performClick()
        // nextStartedActivity returns and removes the next recorded intent. That same intent then
        // builds the calendar, so it carries the extras the main screen sent.
        val request = shadowOf(main).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, request.component!!.className)

        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, request).setup().get()
        val months = calendar.findViewById<ViewPager>(R.id.view_pager)
        // The calendar offers November and December 2026 and opens on December, the month of the
        // clicked day.
        assertEquals(listOf("November 2026", "December 2026"), (0 until months.adapter!!.count).map { months.adapter!!.getPageTitle(it) })
        assertEquals(1, months.currentItem)
        assertEquals("December 2026", calendar.findViewById<TextView>(R.id.date).text.toString())
        // weeks start on Monday: November 2026 starts on a Sunday, after six blank days, and
        // December on a Tuesday, after one
        val pages = (0 until months.childCount).map { months.getChildAt(it) as RecyclerView }
        // Worked counts: 6 + 30 = 36 cells for November and 1 + 31 = 32 for December. Comparing
        // sets passes whatever order the pager lays its child pages in.
        assertEquals(setOf(36, 32), pages.map { it.adapter!!.itemCount }.toSet())
        val december = pages.first { it.adapter!!.itemCount == 32 }
        // Position 0 is December's single blank cell, so position 9 is December 9.
        StandIn.idleUntil { december.findViewHolderForAdapterPosition(9) != null }
        assertEquals(" ", december.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.day).text.toString())
        december.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<View>(R.id.day).performClick()

        val result = shadowOf(calendar).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).resultCode)
        // The result is handed back by hand. December 9 is index 1 in the oldest-first list Nov
        // 30, Dec 9, Dec 10, Dec 11, hence currentItem 1.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result)
        assertEquals(1, main.findViewById<ViewPager>(R.id.newsViewPager).currentItem)
    }

    @Test
    fun aStorySourceOpensItsPageAndShareSendsItsText() {
        val main = MainScreen.open()
        val story = main.day(Date(0, 2026, 12, 11)).stories().findViewHolderForAdapterPosition(0)!!.itemView
        // Each click starts one intent, read off in order: first the source's view intent with the
        // story URL, then the share's ACTION_SEND.
        story.findViewById<View>(R.id.to_source).performClick()
        assertEquals("https://stories.example/park", shadowOf(main).nextStartedActivity.dataString)

        story.findViewById<View>(R.id.share).performClick()
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("New park opens by the river"))

        // The policy link sits on the day's view, not on a story row, and it starts an ACTION_VIEW
        // intent.
        main.day(Date(0, 2026, 12, 11)).view!!.findViewById<View>(R.id.policy).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun afterTheFreePeriodCachedAdsFollowEachStory() {
        // Stamps the no-ads time six days back (6 × 24 × 3600 × 1000 = 518,400,000 ms). This test
        // expects that moment to lie past the free period.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("finance-private-storage", Context.MODE_PRIVATE).edit()
            .putLong("key-no-ads-timestamp", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit()
        val main = MainScreen.open()
        val day = main.day(Date(0, 2026, 12, 11))
        val stories = day.stories()
        // Ads are added to DayFragment's cache by hand, then refreshAds rebuilds the list from
        // that cache.
        DayFragment.getCachedAds().addAll(listOf(TestAd("first ad"), TestAd("second ad")))
        day.refreshAds()
        StandIn.idleUntil { stories.adapter!!.itemCount == 5 }
        // View type 1 marks an ad row. Three stories and two ads give story, ad, story, ad, story,
        // so each ad follows a story and the last story has none.
        assertEquals(listOf(false, true, false, true, false), (0 until 5).map { stories.adapter!!.getItemViewType(it) == 1 })

        // no interstitial has loaded here, so the source opens at once
        stories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.to_source).performClick()
        assertEquals("https://stories.example/park", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aBase64HeaderIsDecodedAndAUrlHeaderIsLeftToGlide() {
        val main = MainScreen.open()
        val day = main.day(Date(0, 2026, 12, 11))
        val header = day.view!!.findViewById<ImageView>(R.id.header)
        // The path is relative to the working directory the tests run in. The image there is 96
        // pixels wide, which is how the test recognises the decoded bitmap.
        val png = File("stubs/server/data/images/2026-12-10.png").readBytes()
        val story = NewsDatum(1, "t", "c", "g", "s", "https://stories.example/t")
        // The Base64 text goes in as HeaderImages' first image string. NO_WRAP keeps line breaks
        // out of it.
        day.showDay(Day(HeaderImages(1, Base64.encodeToString(png, Base64.NO_WRAP), "", ""), listOf(story)))
        assertTrue(header.drawable is BitmapDrawable)
        assertEquals(96, (header.drawable as BitmapDrawable).bitmap.width)

        // A URL in the same field must not be decoded as Base64, so the 96-wide bitmap must be
        // gone. The check accepts any other drawable because the URL load may not have finished.
        day.showDay(Day(HeaderImages(1, standIn.url + "/wp-json/api/v1/images/2026-12-11.png", "", "thumb"), listOf(story)))
        assertTrue(header.drawable !is BitmapDrawable || (header.drawable as BitmapDrawable).bitmap.width != 96)
    }
}
