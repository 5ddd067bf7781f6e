/*
 * Declares the AndroidInjector subcomponent for SplashActivity; its abstract Builder reuses the
 * seeding and build steps of AndroidInjector.Builder.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.view.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

public abstract class SplashActivityModule {

    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
    }
}
