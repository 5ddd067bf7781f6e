/*
 * Gives Dagger's graph a SyncUseCase by holding a provider for each of its four repositories:
 * timestamps, start time, dates and days. Nothing is resolved when the factory is made. Each get()
 * resolves every provider once and passes the results to a new SyncUseCase.
 */
package com.norvovex.nwsty.data.content;

import com.norvovex.nwsty.data.repository.DateRepository;
import com.norvovex.nwsty.data.repository.DayRepository;
import com.norvovex.nwsty.data.repository.StartTimeRepository;
import com.norvovex.nwsty.data.repository.TimestampRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SyncUseCase from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class QueueFactory implements Factory<SyncUseCase> {

    /**
     * Kept as providers, not instances, so every lookup waits until get() and is repeated on each
     * call.
     */
    private final Provider<TimestampRepository> appRepoProvider;

    private final Provider<StartTimeRepository> sessionRepoProvider;

    private final Provider<DateRepository> dateRepoProvider;

    private final Provider<DayRepository> newsRepoProvider;

    public QueueFactory(Provider<TimestampRepository> appRepoProvider,
            Provider<StartTimeRepository> sessionRepoProvider,
            Provider<DateRepository> dateRepoProvider,
            Provider<DayRepository> newsRepoProvider) {
        this.appRepoProvider = appRepoProvider;
        this.sessionRepoProvider = sessionRepoProvider;
        this.dateRepoProvider = dateRepoProvider;
        this.newsRepoProvider = newsRepoProvider;
    }

    @Override
    public SyncUseCase get() {
        // Arguments go in the order timestamp, start time, date, day. If any provider throws, no
        // SyncUseCase is made and the exception passes to the caller.
        return new SyncUseCase(appRepoProvider.get(),
                sessionRepoProvider.get(),
                dateRepoProvider.get(),
                newsRepoProvider.get());
    }

    /**
     * Works the same as the constructor; the parameter order matches it exactly.
     */
    public static QueueFactory create(Provider<TimestampRepository> appRepoProvider,
            Provider<StartTimeRepository> sessionRepoProvider,
            Provider<DateRepository> dateRepoProvider,
            Provider<DayRepository> newsRepoProvider) {
        return new QueueFactory(appRepoProvider,
                sessionRepoProvider,
                dateRepoProvider,
                newsRepoProvider);
    }
}
