/*
 * Declares the AndroidInjector subcomponent for DayFragment, with a Builder that inherits the
 * seeding and build steps of AndroidInjector.Builder.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment;

import dagger.android.AndroidInjector;

public abstract class DetailActivityModule {

    public interface DayFragmentSubcomponent extends AndroidInjector<DayFragment> {
        abstract class Builder extends AndroidInjector.Builder<DayFragment> {}
    }
}
