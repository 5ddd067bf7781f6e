/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, which no registry serves. Crash reporting is
 * a service that can't be had here: starting kits does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
