/*
 * Builds one shared OkHttpClient and three Retrofit services on top of it. News and weather decode
 * JSON with the shared Gson, and podcasts decode XML with Simple XML. Every request first passes
 * through a URL-rewriting interceptor and then the logging interceptor. Each service's call
 * adapter subscribes on the RxJava io scheduler.
 */
package com.norvovex.nwsty.di

import com.google.gson.Gson
import com.norvovex.nwsty.data.rest.news.NewsApi
import com.norvovex.nwsty.data.rest.podcast.PodcastApi
import com.norvovex.nwsty.data.rest.weather.WeatherApi
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

@Module
class NetworkModule {

	@Singleton
	@Provides
	fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor(OkHttpLogger).apply {
		// At Level.NONE nothing reaches OkHttpLogger. Raising the level to BASIC or BODY routes
		// request lines to Timber.
		level = HttpLoggingInterceptor.Level.NONE
	}

	@Singleton
	@Provides
	fun provideOkHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient = OkHttpClient.Builder()
		.addInterceptor { chain ->
			chain.proceed(chain.request().newBuilder().url(ServerSetting.resolve(chain.request().url().toString())).build())
		}
		.addInterceptor(interceptor)
		.connectTimeout(60, TimeUnit.SECONDS)
		.readTimeout(60, TimeUnit.SECONDS)
		.writeTimeout(60, TimeUnit.SECONDS)
		.retryOnConnectionFailure(true)
		.build()

	@Singleton
	@Provides
	fun provideNewsApi(client: OkHttpClient, gson: Gson): NewsApi = Retrofit.Builder()
		.client(client)
		.addConverterFactory(GsonConverterFactory.create(gson))
		.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
		.baseUrl(NEWS_BASE_URL)
		.build().create(NewsApi::class.java)

	@Singleton
	@Provides
	fun provideWeatherApi(client: OkHttpClient, gson: Gson): WeatherApi = Retrofit.Builder()
		.client(client)
		.addConverterFactory(GsonConverterFactory.create(gson))
		.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
		.baseUrl(WEATHER_BASE_URL)
		.build().create(WeatherApi::class.java)

	@Singleton
	@Provides
	fun providePodcastApi(client: OkHttpClient): PodcastApi = Retrofit.Builder()
		.client(client)
		.addConverterFactory(SimpleXmlConverterFactory.create(Persister(AnnotationStrategy())))
		.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
		.baseUrl(PODCAST_BASE_URL)
		.build().create(PodcastApi::class.java)

	/**
	 * Each base URL ends with '/', because Retrofit rejects a base URL without a trailing slash.
	 * The interceptor above may still rewrite these per request.
	 */
	companion object {

		private const val NEWS_BASE_URL = "https://news.example/wp-json/api/v1/"

		private const val WEATHER_BASE_URL = "http://api.openweathermap.org/data/2.5/"

		private const val PODCAST_BASE_URL = "https://www.npr.org/rss/"
	}
}
