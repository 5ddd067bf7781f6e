package com.norvovex.nwsty

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.MobileAdsInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.norvovex.nwsty.service.PodcastService
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import com.norvovex.nwsty.view.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (README): Robolectric hosts the app the way Android would, against the
 * stand-in server that the nwsty.server setting names. The host starts the manifest's content
 * providers, gives the device a location fix, binds PodcastService as Android does, launches the launcher activity and then the activity
 * it starts, with that intent; the device prepares the background video. It prints what the main
 * screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        startProviders(app)
        giveLocationFix(app)
        // PodcastService binds nothing (onBind is null): Android then calls no onServiceConnected
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PodcastService::class.java))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StandIn.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(NwstyActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().get()
        prepareVideo(main)
        StandIn.idleUntil { main.text(R.id.weatcher_navigation_fragment).isNotEmpty() }
        StandIn.idleUntil { main.dayLabels().isNotEmpty() }

        println("header:   " + main.text(R.id.title_fragment_content))
        println("date:     " + main.text(R.id.date_navigation_fragment))
        println("tabs:     " + main.text(R.id.descriptions_tab_1) + " | " + main.text(R.id.descriptions_tab_2))
        println("weather:  " + main.text(R.id.weatcher_navigation_fragment))
        println("days:     " + main.dayLabels().joinToString(" | "))
        save(main, File(System.getProperty("nwsty.screenshot", "target/main-screen.png")))
    }

    private fun startProviders(app: Application) {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(MobileAdsInitProvider::class.java, "${app.packageName}.mobileadsinitprovider")
    }

    private fun giveLocationFix(app: Application) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            time = System.currentTimeMillis()
        })
    }

    private fun prepareVideo(main: NwstyActivity) {
        val video = main.findViewById<android.widget.VideoView>(R.id.texture)
        shadowOf(video).onPreparedListener.onPrepared(null)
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
