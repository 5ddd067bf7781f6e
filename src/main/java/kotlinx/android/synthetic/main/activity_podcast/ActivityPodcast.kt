// The Kotlin Android Extensions plugin that generated these view properties no longer exists:
// each property looks its view up by id in the activity_podcast layout.

package kotlinx.android.synthetic.main.activity_podcast

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.R

/**
 * Looked up again on every read. Read these only after setContentView with activity_podcast.
 */
val Activity.date_podcast get() = findViewById<TextView>(R.id.date_podcast)
val Activity.open_calendar_podcast get() = findViewById<TextView>(R.id.open_calendar_podcast)
val Activity.view_pager_podcast get() = findViewById<ViewPager>(R.id.view_pager_podcast)
