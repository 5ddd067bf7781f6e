/*
 * Stand-in for com.crashlytics.android.Crashlytics, which no registry serves: a kit with no
 * behaviour, so that CrashlyticsInitializer can start it through the Fabric stand-in.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
