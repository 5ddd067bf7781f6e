package com.norvovex.nwsty.data.content;

import com.norvovex.nwsty.data.repository.WeatherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WeatherTextUseCase from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class FeedFactory implements Factory<WeatherTextUseCase> {

    private final Provider<WeatherRepository> weatherRepoProvider;

    public FeedFactory(Provider<WeatherRepository> weatherRepoProvider) {
        this.weatherRepoProvider = weatherRepoProvider;
    }

    @Override
    public WeatherTextUseCase get() {
        // This returns a new WeatherTextUseCase on every call. The DoubleCheck wrapper in
        // AppComponentImpl means that graph calls this only once.
        return new WeatherTextUseCase(weatherRepoProvider.get());
    }

    public static FeedFactory create(Provider<WeatherRepository> weatherRepoProvider) {
        return new FeedFactory(weatherRepoProvider);
    }
}
