/*
 * Declares the AndroidInjector subcomponent for PodcastFragment, with an abstract Builder that
 * extends AndroidInjector.Builder for that fragment type.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastFragment;

import dagger.android.AndroidInjector;

public abstract class SettingsActivityModule {

    public interface PodcastFragmentSubcomponent extends AndroidInjector<PodcastFragment> {
        abstract class Builder extends AndroidInjector.Builder<PodcastFragment> {}
    }
}
