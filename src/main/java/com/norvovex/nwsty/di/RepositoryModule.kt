package com.norvovex.nwsty.di

import com.norvovex.nwsty.data.db.dao.DateDao
import com.norvovex.nwsty.data.db.dao.DayCache
import com.norvovex.nwsty.data.repository.AppRepository
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.repository.PodcastRepository
import com.norvovex.nwsty.data.repository.SessionRepository
import com.norvovex.nwsty.data.repository.WeatherRepository
import com.norvovex.nwsty.data.repository.impl.AppRepositoryImpl
import com.norvovex.nwsty.data.repository.impl.DateRepositoryImpl
import com.norvovex.nwsty.data.repository.impl.DayRepositoryImpl
import com.norvovex.nwsty.data.repository.impl.PodcastRepositoryImpl
import com.norvovex.nwsty.data.repository.impl.SessionRepositoryImpl
import com.norvovex.nwsty.data.repository.impl.WeatherRepositoryImpl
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
	 * Each repository is a singleton, so every consumer shares the same instance and its state.
	 */
	@Singleton
	@Provides
	fun provideSessionRepository(sessionStorage: SessionStorage): SessionRepository
			= SessionRepositoryImpl(sessionStorage)

	@Singleton
	@Provides
	fun provideDateRepository(dateDao: DateDao, newsApi: NewsApi): DateRepository
			= DateRepositoryImpl(dateDao, newsApi)

	@Singleton
	@Provides
	fun provideDayRepository(dayDao: DayCache, newsApi: NewsApi): DayRepository
			= DayRepositoryImpl(dayDao, newsApi)

	@Singleton
	@Provides
	fun providePodcastRepository(podcastsApi: PodcastApi): PodcastRepository
			= PodcastRepositoryImpl(podcastsApi)

	@Singleton
	@Provides
	fun provideAppRepository(appStorage: AppStorage): AppRepository
			= AppRepositoryImpl(appStorage)

	/**
	 * Weather combines stored app settings with remote calls, sharing AppStorage with
	 * AppRepository.
	 */
	@Singleton
	@Provides
	fun provideWeatherRepository(appStorage: AppStorage, weatherApi: WeatherApi): WeatherRepository
			= WeatherRepositoryImpl(appStorage, weatherApi)
}
