/*
 * Gets the DataInjector from the application component, which NwstyApplication.appComponentFrom
 * resolves from this context.
 */
package com.norvovex.nwsty.util

import android.content.Context
import com.norvovex.nwsty.NwstyApplication
import com.norvovex.nwsty.di.DataInjector

fun Context.getDataInjector(): DataInjector {
    return NwstyApplication.appComponentFrom(this).dataInjector()
}
