/*
 * Binds each repository interface to its Default implementation as a graph singleton and passes in
 * the DAOs, Retrofit services and storage it needs. The date and day repositories share the one
 * NewsApi instance. Timestamp and weather use AppStorage, while start time uses SessionStorage.
 * StorageModule builds those two storages as separate PreferencesStorage objects, so the session
 * and app repositories hold different instances.
 */
package com.norvovex.nwsty.di

import com.norvovex.nwsty.data.db.dao.DateDao
import com.norvovex.nwsty.data.db.dao.DayCache
import com.norvovex.nwsty.data.repository.TimestampRepository
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.repository.PodcastRepository
import com.norvovex.nwsty.data.repository.StartTimeRepository
import com.norvovex.nwsty.data.repository.WeatherRepository
import com.norvovex.nwsty.data.repository.impl.DefaultTimestampRepository
import com.norvovex.nwsty.data.repository.impl.DefaultDateRepository
import com.norvovex.nwsty.data.repository.impl.DefaultDayRepository
import com.norvovex.nwsty.data.repository.impl.DefaultPodcastRepository
import com.norvovex.nwsty.data.repository.impl.DefaultStartTimeRepository
import com.norvovex.nwsty.data.repository.impl.DefaultWeatherRepository
import com.norvovex.nwsty.data.rest.news.NewsApi
import com.norvovex.nwsty.data.rest.podcast.PodcastApi
import com.norvovex.nwsty.data.rest.weather.WeatherApi
import com.norvovex.nwsty.data.storage.AppStorage
import com.norvovex.nwsty.data.storage.SessionStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

	/**
	 * Singleton scope makes every injection site share one repository object, so any in-memory
	 * state it keeps is app-wide for the process.
	 */
	@Singleton
	@Provides
	fun provideStartTimeRepository(sessionStorage: SessionStorage): StartTimeRepository
			= DefaultStartTimeRepository(sessionStorage)

	@Singleton
	@Provides
	fun provideDateRepository(dateDao: DateDao, newsApi: NewsApi): DateRepository
			= DefaultDateRepository(dateDao, newsApi)

	/**
	 * The DayCache DAO comes from NwstyDatabase.dayCache(), the same database that backs DateDao.
	 */
	@Singleton
	@Provides
	fun provideDayRepository(dayDao: DayCache, newsApi: NewsApi): DayRepository
			= DefaultDayRepository(dayDao, newsApi)

	/**
	 * Receives only the XML-decoding PodcastApi; no DAO or storage is passed in.
	 */
	@Singleton
	@Provides
	fun providePodcastRepository(podcastsApi: PodcastApi): PodcastRepository
			= DefaultPodcastRepository(podcastsApi)

	@Singleton
	@Provides
	fun provideTimestampRepository(appStorage: AppStorage): TimestampRepository
			= DefaultTimestampRepository(appStorage)

	/**
	 * Weather combines stored app settings with remote calls, sharing AppStorage with
	 * TimestampRepository.
	 */
	@Singleton
	@Provides
	fun provideWeatherRepository(appStorage: AppStorage, weatherApi: WeatherApi): WeatherRepository
			= DefaultWeatherRepository(appStorage, weatherApi)
}
