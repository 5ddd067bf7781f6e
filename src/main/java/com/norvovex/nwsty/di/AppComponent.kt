/*
 * Declares the app-wide singleton Dagger component built from the listed modules. Its Builder
 * binds the Application instance, so providers such as AppModule can derive Context from it.
 */
package com.norvovex.nwsty.di

import android.app.Application
import com.norvovex.nwsty.NwstyApplication
import com.norvovex.nwsty.di.module.AppAndroidInjector
import com.norvovex.nwsty.di.module.FeatureModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
	modules = [
		AppAndroidInjector::class,
		AppModule::class,
		RepositoryModule::class,
		DatabaseModule::class,
		StorageModule::class,
		NetworkModule::class,
		InitializerModule::class,
		FeatureModule::class
	]
)
interface AppComponent {

	@Component.Builder
	interface Builder {

		@BindsInstance
		fun application(application: Application): Builder

		fun build(): AppComponent
	}

	/**
	 * Lets objects created outside the graph, such as SyncEngineJob, get their fields injected
	 * from this same singleton graph.
	 */
	fun dataInjector(): DataInjector

	fun inject(application: NwstyApplication)
}
