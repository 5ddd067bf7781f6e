// The Kotlin Android Extensions plugin that generated these view properties no longer exists:
// each property looks its view up by id in the fragment_day layout.

package kotlinx.android.synthetic.main.fragment_day

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.norvovex.nwsty.R

/**
 * view!! throws if read before onCreateView or after onDestroyView. Each read looks the view up
 * again.
 */
val Fragment.app_bar get() = view!!.findViewById<AppBarLayout>(R.id.app_bar)
val Fragment.header get() = view!!.findViewById<ImageView>(R.id.header)
val Fragment.header_img get() = view!!.findViewById<ImageView>(R.id.header_img)
val Fragment.date_news get() = view!!.findViewById<TextView>(R.id.date_news)
val Fragment.iv_podcast get() = view!!.findViewById<TextView>(R.id.iv_podcast)
val Fragment.stories get() = view!!.findViewById<RecyclerView>(R.id.stories)
val Fragment.policy get() = view!!.findViewById<TextView>(R.id.policy)
val Fragment.flPreloader get() = view!!.findViewById<FrameLayout>(R.id.flPreloader)
