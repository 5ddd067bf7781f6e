// The Kotlin Android Extensions plugin that generated these view properties no longer exists:
// each property looks its view up by id in the navigation_activity layout.

package kotlinx.android.synthetic.main.navigation_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.norvovex.nwsty.view.widget.CustomTab
import com.norvovex.nwsty.view.widget.LockViewPager
import com.norvovex.nwsty.view.widget.ProgressPlayBtn
import com.norvovex.nwsty.view.widget.TabIndicator
import com.norvovex.nwsty.R

/**
 * Each property below calls findViewById again on every read, so keep the result in a local when a
 * view is used several times. Before navigation_activity is set as the content, or when the id is
 * absent, a read yields null.
 */
val Activity.parentCoodinator get() = findViewById<CoordinatorLayout>(R.id.parentCoodinator)
/**
 * The declared type is cast at lookup, so if the view at this id is of another class, reading the
 * property fails with a ClassCastException.
 */
val Activity.texture get() = findViewById<VideoView>(R.id.texture)
val Activity.loading get() = findViewById<ProgressBar>(R.id.loading)
val Activity.logo get() = findViewById<ImageView>(R.id.logo)
val Activity.date_navigation_fragment get() = findViewById<TextView>(R.id.date_navigation_fragment)
val Activity.weatcher_navigation_fragment get() = findViewById<TextView>(R.id.weatcher_navigation_fragment)
/**
 * headViewPager and the tab views are custom widgets from view.widget, so changing their classes
 * in the layout means changing the types here as well.
 */
val Activity.headViewPager get() = findViewById<LockViewPager>(R.id.headViewPager)
val Activity.tab get() = findViewById<CustomTab>(R.id.tab)
val Activity.tabIndicato get() = findViewById<TabIndicator>(R.id.tabIndicato)
val Activity.iv_progress_play get() = findViewById<ProgressPlayBtn>(R.id.iv_progress_play)
val Activity.bottom_sheet get() = findViewById<ConstraintLayout>(R.id.bottom_sheet)
val Activity.newsViewPager get() = findViewById<ViewPager>(R.id.newsViewPager)
