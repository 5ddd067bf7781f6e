package com.norvovex.nwsty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (README): Robolectric hosts the app the way Android would, against the
 * stand-in server that the nwsty.server setting names, with the host's part of MainScreen. It
 * prints what the main screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val main = MainScreen.open()
        StandIn.idleUntil { main.text(R.id.weatcher_navigation_fragment).isNotEmpty() }
        StandIn.idleUntil { main.dayLabels().isNotEmpty() }

        println("header:   " + main.text(R.id.title_fragment_content))
        println("date:     " + main.text(R.id.date_navigation_fragment))
        println("tabs:     " + main.text(R.id.descriptions_tab_1) + " | " + main.text(R.id.descriptions_tab_2))
        println("weather:  " + main.text(R.id.weatcher_navigation_fragment))
        println("days:     " + main.dayLabels().joinToString(" | "))
        save(main, File(System.getProperty("nwsty.screenshot", "target/main-screen.png")))
    }

    private fun NwstyActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** The date label of each day page in pager order, as a user swiping through would see them. */
    private fun NwstyActivity.dayLabels(): List<String> {
        val pager = findViewById<ViewPager>(R.id.newsViewPager)
        return supportFragmentManager.fragments.filterIsInstance<DayFragment>()
            .sortedBy { it.getDate() }
            .mapNotNull { it.view?.findViewById<TextView>(R.id.date_news)?.text?.toString() }
            .also { if (it.size < (pager.adapter?.count ?: 0)) pager.currentItem = 0 }
    }

    private fun save(main: NwstyActivity, file: File) {
        val root: View = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture:  " + file.path)
    }
}
