package com.norvovex.nwsty.data.content;

import com.norvovex.nwsty.data.repository.DayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LocalDayUseCase from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class SessionFactory implements Factory<LocalDayUseCase> {

    private final Provider<DayRepository> newsRepoProvider;

    public SessionFactory(Provider<DayRepository> newsRepoProvider) {
        this.newsRepoProvider = newsRepoProvider;
    }

    @Override
    public LocalDayUseCase get() {
        // newsRepoProvider supplies the DayRepository. In AppComponentImpl this is the same
        // memoized instance that ContentRepository and SyncUseCase receive.
        return new LocalDayUseCase(newsRepoProvider.get());
    }

    public static SessionFactory create(Provider<DayRepository> newsRepoProvider) {
        return new SessionFactory(newsRepoProvider);
    }
}
