package com.norvovex.nwsty.data.content;

import com.norvovex.nwsty.data.repository.WeatherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WeatherUseCase from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class EpisodesFactory implements Factory<WeatherUseCase> {

    private final Provider<WeatherRepository> weatherRepoProvider;

    public EpisodesFactory(Provider<WeatherRepository> weatherRepoProvider) {
        this.weatherRepoProvider = weatherRepoProvider;
    }

    @Override
    public WeatherUseCase get() {
        // This builds a new WeatherUseCase on every call. AppComponentImpl wraps this factory in
        // DoubleCheck, so in that graph only the first call reaches here.
        return new WeatherUseCase(weatherRepoProvider.get());
    }

    public static EpisodesFactory create(Provider<WeatherRepository> weatherRepoProvider) {
        return new EpisodesFactory(weatherRepoProvider);
    }
}
