/*
 * Gives callers a latitude and longitude without subscribing to location updates: every property
 * read queries the LocationManager again. Because of that, latitude and longitude read one after
 * the other may come from two different fixes. Without the fine-location permission or any cached
 * fix, locationAvailable is false and both coordinates read 0.0, so callers check
 * locationAvailable before trusting them.
 */
package com.norvovex.nwsty.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.norvovex.nwsty.R

/**
 * The device's last known position from the platform LocationManager, read at each use.
 */
class GpsTracker(private val activity: Activity) {

    /**
     * A getter, not a stored value: each access repeats the permission check and the provider
     * queries.
     */
    private val location: Location?
        get() = lastKnownLocation()

    val locationAvailable: Boolean
        get() = location != null

    val latitude: Double
        get() = location?.latitude ?: 0.0

    val longitude: Double
        get() = location?.longitude ?: 0.0

    private fun lastKnownLocation(): Location? {
        // Only fine location is checked. Without it the method returns null instead of calling
        // getLastKnownLocation, which would throw a SecurityException.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return null
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks only the enabled GPS and network providers, drops any with no cached fix, and keeps
        // the fix with the latest time. For example, a GPS fix at time 1000 beats a network fix at
        // 900; if nothing is left, the result is null.
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { manager.isProviderEnabled(it) }
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
    }

    /**
     * Offers the system's location settings, where the user can turn the location on.
     */
    fun showGpsSettingsAlert() {
        // Built on the activity passed in, so the call needs that activity to still be able to
        // show a dialog.
        AlertDialog.Builder(activity)
                .setTitle(R.string.gps_settings_title)
                .setMessage(R.string.gps_settings_message)
                .setPositiveButton(R.string.settings) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
    }
}
