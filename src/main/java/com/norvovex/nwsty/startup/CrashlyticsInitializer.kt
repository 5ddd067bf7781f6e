/*
 * Starts Fabric with the Crashlytics kit for the held context when start() runs.
 */
package com.norvovex.nwsty.startup

import android.content.Context
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

class CrashlyticsInitializer(private val context: Context) : Initializer {

    override fun start() {
        Fabric.with(context, Crashlytics())
    }
}
