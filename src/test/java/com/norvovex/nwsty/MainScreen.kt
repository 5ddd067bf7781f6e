package com.norvovex.nwsty

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.ads.MobileAdsInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.norvovex.nwsty.service.PodcastService
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import com.norvovex.nwsty.view.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part of a start, as Android does it: the manifest's content providers, a location fix
 * (or none), PodcastService bound as Android binds a service whose onBind is null, a player that
 * plays any audio (30 s long), the launcher activity and then the activity it starts, with that
 * intent; the device prepares the video.
 */
object MainScreen {

    /**
     * at is latitude then longitude. null grants nothing and enables no provider, so the app sees
     * no fix.
     */
    fun open(splashIntent: Intent? = null, at: Pair<Double, Double>? = 48.85 to 2.35): NwstyActivity =
        openFrom(splash(splashIntent, at))

    fun splash(splashIntent: Intent? = null, at: Pair<Double, Double>? = 48.85 to 2.35): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // The providers are set up before any activity, as a device does at process start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(MobileAdsInitProvider::class.java, "${app.packageName}.mobileadsinitprovider")
        if (at != null) {
            // GpsTracker checks the permission and an enabled provider before it reads a fix.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.first
                longitude = at.second
                // A current time, so this fix beats any older fix by time.
                time = System.currentTimeMillis()
            })
        }
        // bindService then fails for PodcastService, as Android does for a service whose onBind is
        // null.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PodcastService::class.java))
        // Every source reports a length of 30 000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
    }

    fun openFrom(splash: SplashActivity): NwstyActivity = show(started(splash, NwstyActivity::class.java))

    fun show(intent: Intent): NwstyActivity {
        val main = Robolectric.buildActivity(NwstyActivity::class.java, intent).setup().get()
        val video = main.findViewById<android.widget.VideoView>(R.id.texture)
        // The video is never decoded here, so its prepared callback is fired by hand with no
        // player.
        shadowOf(video).onPreparedListener.onPrepared(null)
        return main
    }

    /** The next activity of that class the given one starts, passing over others (a permission request). */
    fun started(activity: Activity, target: Class<out Activity>): Intent {
        var intent: Intent? = null
        StandIn.idleUntil {
            intent = startedNow(activity, target)
            intent != null
        }
        // idleUntil fails the test on timeout, so intent is set by this point.
        return intent!!
    }

    fun startedNow(activity: Activity, target: Class<out Activity>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    /** Android runs the PodcastService that the app started and lists it as running. */
    fun runStartedPodcastService(): ServiceController<PodcastService> {
        val app = RuntimeEnvironment.getApplication()
        // first throws if the app never started PodcastService.
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PodcastService::class.java.name }
        // Runs onStartCommand with no flags and start id 1, as for a first start.
        val controller = Robolectric.buildService(PodcastService::class.java, intent).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Lists the service as running, so a query of running services finds it.
        shadowOf(manager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, PodcastService::class.java)
        }))
        return controller
    }
}
