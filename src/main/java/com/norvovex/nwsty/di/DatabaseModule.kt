/*
 * Creates the single Room database and exposes its two DAOs as singletons for the repositories.
 */
package com.norvovex.nwsty.di

import android.content.Context
import androidx.room.Room
import com.norvovex.nwsty.data.db.NwstyDatabase
import com.norvovex.nwsty.data.db.dao.DateDao
import com.norvovex.nwsty.data.db.dao.DayCache
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

	@Singleton
	@Provides
	fun provideDatabase(context: Context): NwstyDatabase
			= Room.databaseBuilder(context.applicationContext, NwstyDatabase::class.java, "nwsty-database").fallbackToDestructiveMigration().build()

	/**
	 * Both DAOs come from the one database instance above, so they share its connection and
	 * transactions.
	 */
	@Singleton
	@Provides
	fun provideDateDao(nwstyDatabase: NwstyDatabase): DateDao
			= nwstyDatabase.dateDao()

	@Singleton
	@Provides
	fun provideDayDao(nwstyDatabase: NwstyDatabase): DayCache
			= nwstyDatabase.dayCache()
}
