/*
 * Keeps settings in one private SharedPreferences file and serves both AppStorage and
 * SessionStorage from it. Each read wraps the value current at call time in Observable.just, so
 * later changes never reach existing subscribers. Interface writes are wrapped in
 * Completable.fromAction, so they happen only on subscription, and they use apply, so the disk
 * write is asynchronous. The no-ads timestamp is read and written synchronously, outside either
 * interface.
 */
package com.norvovex.nwsty.data.storage

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Locale

class PreferencesStorage(context: Context) : AppStorage, SessionStorage {

    private val preferences = context.getSharedPreferences("finance-private-storage", Context.MODE_PRIVATE)

    // Fahrenheit is the default for the US locale, Celsius elsewhere
    override fun getWeatherType(): Observable<String> {
        val current = Locale.getDefault()
        // Only the default unit depends on the locale; a saved value is returned unchanged in
        // either branch.
        return if (current.country == "US") {
            Observable.just(preferences.getString(KEY_WEATHER_TYPE, "°F"))
        } else {
            Observable.just(preferences.getString(KEY_WEATHER_TYPE, "°C"))
        }
    }

    override fun getLastSync(): Observable<Long> = Observable.just(preferences.getLong(KEY_LAST_SYNC, 0L))

    override fun getStartTime() = Observable.just(preferences.getString(KEY_START_TIME, "07:00:00"))

    override fun saveWeatherType(type: String): Completable {
        return Completable.fromAction { preferences.edit().putString(KEY_WEATHER_TYPE, type).apply() }
    }

    override fun saveLastSync(timestamp: Long): Completable {
        return Completable.fromAction { preferences.edit().putLong(KEY_LAST_SYNC, timestamp).apply() }
    }

    fun setNoAdsTimestamp(timestamp: Long) {
        preferences.edit().putLong(KEY_NO_ADS, timestamp).apply()
    }

    fun getNoAdsTimestamp(): Long = preferences.getLong(KEY_NO_ADS, 0)

    companion object {
        private const val KEY_START_TIME = "start-time"
        private const val KEY_NO_ADS = "key-no-ads-timestamp"
        private const val KEY_LAST_SYNC = "key-last-sync"
        private const val KEY_WEATHER_TYPE = "key-weather-type"
    }
}
