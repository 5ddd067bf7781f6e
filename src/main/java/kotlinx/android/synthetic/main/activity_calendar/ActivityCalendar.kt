// The Kotlin Android Extensions plugin that generated these view properties no longer exists:
// each property looks its view up by id in the activity_calendar layout.

package kotlinx.android.synthetic.main.activity_calendar

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.R

/**
 * Each read calls findViewById again and gives null when the current layout has no such id.
 */
val Activity.cancel get() = findViewById<TextView>(R.id.cancel)
val Activity.date get() = findViewById<TextView>(R.id.date)
val Activity.view_pager get() = findViewById<ViewPager>(R.id.view_pager)
