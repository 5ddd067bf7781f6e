package com.norvovex.nwsty.di.module

import com.norvovex.nwsty.di.DetailActivityModule
import com.norvovex.nwsty.di.NwstyActivityModule
import com.norvovex.nwsty.di.SettingsActivityModule
import com.norvovex.nwsty.di.SplashActivityModule
import dagger.Module

/**
 * Declares the four injectable screens' subcomponents; AppComponentImpl maps each screen class to
 * the builder of its subcomponent.
 */
@Module(subcomponents = [
	SplashActivityModule.SplashActivitySubcomponent::class,
	NwstyActivityModule.NwstyActivitySubcomponent::class,
	DetailActivityModule.DayFragmentSubcomponent::class,
	SettingsActivityModule.PodcastFragmentSubcomponent::class
])
/**
 * A new injectable screen needs an entry in this list and a mapping in AppComponentImpl.
 */
abstract class FeatureModule
