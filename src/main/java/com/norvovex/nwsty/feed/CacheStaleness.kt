/*
 * Reports true only when more than five whole days have passed since the stored no-ads timestamp;
 * TimeUnit truncates, so 5 days 23 hours is not stale.
 */
package com.norvovex.nwsty.feed

import android.content.Context
import com.norvovex.nwsty.data.storage.PreferencesStorage
import java.util.concurrent.TimeUnit

fun Context.isStale(): Boolean {
    val lastTap = PreferencesStorage(this).getNoAdsTimestamp()
    val now = System.currentTimeMillis()
    val diff = now - lastTap
    val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    return days > 5 // 5 days
}
