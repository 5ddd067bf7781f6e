/*
 * Provides both storage interfaces from PreferencesStorage, which therefore implements AppStorage
 * and SessionStorage.
 */
package com.norvovex.nwsty.di

import android.content.Context
import com.norvovex.nwsty.data.storage.AppStorage
import com.norvovex.nwsty.data.storage.PreferencesStorage
import com.norvovex.nwsty.data.storage.SessionStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageModule {

	@Singleton
	@Provides
	fun provideAppStorage(context: Context) : AppStorage = PreferencesStorage(context)

	/**
	 * Builds a second singleton PreferencesStorage, separate from the AppStorage one, so in-memory
	 * state held in one object is not shared with the other.
	 */
	@Singleton
	@Provides
	fun provideSessionStorage(context: Context) : SessionStorage = PreferencesStorage(context)
}
