/*
 * Supplies the base Context and one shared Gson that other modules depend on.
 */
package com.norvovex.nwsty.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

	@Provides
	fun provideContext(application: Application): Context = application.applicationContext!!

	@Singleton
	@Provides
	fun provideGson(): Gson = GsonBuilder().create()!!
}
