package com.norvovex.nwsty.data.content;

import com.norvovex.nwsty.data.repository.WeatherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SaveWeatherTypeUseCase from its providers, taken in its constructor's order. Each get()
 * asks the providers again.
 */
public final class DownloaderFactory implements Factory<SaveWeatherTypeUseCase> {

    private final Provider<WeatherRepository> weatherRepoProvider;

    public DownloaderFactory(Provider<WeatherRepository> weatherRepoProvider) {
        this.weatherRepoProvider = weatherRepoProvider;
    }

    @Override
    public SaveWeatherTypeUseCase get() {
        // No caching happens here. AppComponentImpl wraps this factory in DoubleCheck, which is
        // what keeps one SaveWeatherTypeUseCase per graph.
        return new SaveWeatherTypeUseCase(weatherRepoProvider.get());
    }

    public static DownloaderFactory create(Provider<WeatherRepository> weatherRepoProvider) {
        return new DownloaderFactory(weatherRepoProvider);
    }
}
