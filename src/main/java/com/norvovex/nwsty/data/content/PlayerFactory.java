/*
 * Lets Dagger's graph obtain a ContentRepository by holding one provider for each constructor
 * argument: four repositories and an Android Context. The constructor and create() only store the
 * providers and build nothing. Every get() returns a new ContentRepository made from whatever the
 * providers hand out at that moment.
 */
package com.norvovex.nwsty.data.content;

import android.content.Context;
import com.norvovex.nwsty.data.repository.DateRepository;
import com.norvovex.nwsty.data.repository.DayRepository;
import com.norvovex.nwsty.data.repository.PodcastRepository;
import com.norvovex.nwsty.data.repository.StartTimeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ContentRepository from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class PlayerFactory implements Factory<ContentRepository> {

    /**
     * Held as providers rather than instances, so each repository is looked up only when get()
     * runs, and again on every call.
     */
    private final Provider<DateRepository> dateRepoProvider;

    private final Provider<StartTimeRepository> sessionRepoProvider;

    private final Provider<DayRepository> newsRepoProvider;

    private final Provider<PodcastRepository> podcastRepoProvider;

    private final Provider<Context> contextProvider;

    public PlayerFactory(Provider<DateRepository> dateRepoProvider,
            Provider<StartTimeRepository> sessionRepoProvider,
            Provider<DayRepository> newsRepoProvider,
            Provider<PodcastRepository> podcastRepoProvider,
            Provider<Context> contextProvider) {
        this.dateRepoProvider = dateRepoProvider;
        this.sessionRepoProvider = sessionRepoProvider;
        this.newsRepoProvider = newsRepoProvider;
        this.podcastRepoProvider = podcastRepoProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ContentRepository get() {
        // Each provider is asked once per call, in the order date, start time, day, podcast,
        // context. If any provider throws, no ContentRepository is made and the exception reaches
        // the caller.
        return new ContentRepository(dateRepoProvider.get(),
                sessionRepoProvider.get(),
                newsRepoProvider.get(),
                podcastRepoProvider.get(),
                contextProvider.get());
    }

    /**
     * Works the same as the constructor, with the same parameter order.
     */
    public static PlayerFactory create(Provider<DateRepository> dateRepoProvider,
            Provider<StartTimeRepository> sessionRepoProvider,
            Provider<DayRepository> newsRepoProvider,
            Provider<PodcastRepository> podcastRepoProvider,
            Provider<Context> contextProvider) {
        return new PlayerFactory(dateRepoProvider,
                sessionRepoProvider,
                newsRepoProvider,
                podcastRepoProvider,
                contextProvider);
    }
}
