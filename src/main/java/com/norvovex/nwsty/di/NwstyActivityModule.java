/*
 * Declares the AndroidInjector subcomponent for NwstyActivity, whose abstract Builder inherits its
 * seeding and build steps from AndroidInjector.Builder.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity;

import dagger.android.AndroidInjector;

public abstract class NwstyActivityModule {

    public interface NwstyActivitySubcomponent extends AndroidInjector<NwstyActivity> {
        abstract class Builder extends AndroidInjector.Builder<NwstyActivity> {}
    }
}
