/*
 * Builds the Dagger graph when the process starts, fills this object's injected fields from it,
 * runs every bound start-up Initializer and then initializes MobileAds. It also hands
 * dagger.android the activity and support-fragment injectors. The companion lets code that only
 * holds a Context reach the same AppComponent. The graph must be built in onCreate before either
 * injector getter or appComponentFrom runs, because reading a lateinit field before it is set
 * throws.
 */
package com.norvovex.nwsty

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.norvovex.nwsty.di.AppComponent
import com.norvovex.nwsty.di.AppComponentImpl
import com.norvovex.nwsty.startup.Initializer
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class NwstyApplication : MultiDexApplication(), HasActivityInjector, HasSupportFragmentInjector {

	@Inject
	lateinit var androidInjector: DispatchingAndroidInjector<Activity>

	@Inject
	lateinit var androidFragmentInjector: DispatchingAndroidInjector<Fragment>

	@Inject
	lateinit var initializerSet: Set<@JvmSuppressWildcards Initializer>

	override fun activityInjector(): AndroidInjector<Activity> = androidInjector

	private lateinit var appComponent: AppComponent

	override fun onCreate() {
		super.onCreate()
		appComponent = AppComponentImpl.newBuilder().application(this).build()
		// inject must run right after build: it fills the three @Inject fields that the next line
		// and both injector getters read.
		appComponent.inject(this)
		initializerSet.forEach(Initializer::start)
		MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
	}

	override fun supportFragmentInjector(): AndroidInjector<Fragment> = androidFragmentInjector

	companion object {

		/**
		 * The cast throws ClassCastException if the process Application is not NwstyApplication.
		 * Calling this before onCreate finishes throws on the uninitialized lateinit.
		 */
		fun appComponentFrom(context: Context): AppComponent = with (context.applicationContext as NwstyApplication) {
			appComponent
		}
	}
}
