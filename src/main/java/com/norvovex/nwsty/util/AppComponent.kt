package com.norvovex.nwsty.util

import android.content.Context
import com.norvovex.nwsty.NwstyApplication
import com.norvovex.nwsty.di2.DataInjector

fun Context.getAppComponent(): DataInjector {
    return NwstyApplication.appComponentFrom(this).dataInjector()
}
