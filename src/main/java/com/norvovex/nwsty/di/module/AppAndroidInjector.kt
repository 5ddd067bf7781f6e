package com.norvovex.nwsty.di.module

import dagger.Module
import dagger.android.support.AndroidSupportInjectionModule

/**
 * Brings in dagger-android's injector maps for activities and support fragments.
 */
@Module(includes = [AndroidSupportInjectionModule::class])
abstract class AppAndroidInjector
