/*
 * Adds four Initializer objects to the multibound Set that NwstyApplication injects and starts in
 * onCreate. A new start-up task needs only another @IntoSet provider here, and the Application
 * code stays unchanged.
 */
package com.norvovex.nwsty.di

import android.content.Context
import com.norvovex.nwsty.startup.CrashlyticsInitializer
import com.norvovex.nwsty.startup.EmptyInitializer
import com.norvovex.nwsty.startup.Initializer
import com.norvovex.nwsty.startup.JobInitializer
import com.norvovex.nwsty.startup.PlaceholderInitializer
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
class InitializerModule {

	@Provides
	@IntoSet
	fun provideDefaultInitializer(): Initializer
			= EmptyInitializer()

	/**
	 * The initializers that take a Context receive the application context from AppModule.
	 */
	@Provides
	@IntoSet
	fun provideCrashlyticsInitializer(context: Context): Initializer
			= CrashlyticsInitializer(context)

	@Provides
	@IntoSet
	fun provideJobInitializer(context: Context): Initializer
			= JobInitializer(context)

	@Provides
	@IntoSet
	fun providePlaceholderInitializer(context: Context): Initializer
			= PlaceholderInitializer(context)
}
