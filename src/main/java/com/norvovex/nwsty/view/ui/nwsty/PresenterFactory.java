/*
 * Builds WeatherPresenter objects for dependency injection from three providers, one per use case.
 * Both get() and createPresenter() make a new presenter on every call and ask each provider for a
 * value at that moment. create() is a static shortcut for the constructor.
 */
package com.norvovex.nwsty.view.ui.nwsty;

import com.norvovex.nwsty.data.content.SaveWeatherTypeUseCase;
import com.norvovex.nwsty.data.content.WeatherTextUseCase;
import com.norvovex.nwsty.data.content.WeatherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {

    /**
     * The providers are stored rather than their values, so the use cases are fetched only when a
     * presenter is built.
     */
    private final Provider<WeatherUseCase> weatherUseCaseProvider;
    private final Provider<SaveWeatherTypeUseCase> saveWeatherTypeUseCaseProvider;
    private final Provider<WeatherTextUseCase> weatherTextUseCaseProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public PresenterFactory(
            Provider<WeatherUseCase> weatherUseCaseProvider, 
            Provider<SaveWeatherTypeUseCase> saveWeatherTypeUseCaseProvider, 
            Provider<WeatherTextUseCase> weatherTextUseCaseProvider) {
        this.weatherUseCaseProvider = weatherUseCaseProvider;
        this.saveWeatherTypeUseCaseProvider = saveWeatherTypeUseCaseProvider;
        this.weatherTextUseCaseProvider = weatherTextUseCaseProvider;
    }

    public WeatherPresenter createPresenter() {
        // Arguments follow the constructor's order: weather, save weather type, weather text.
        return new WeatherPresenter(
                weatherUseCaseProvider.get(), 
                saveWeatherTypeUseCaseProvider.get(), 
                weatherTextUseCaseProvider.get());
    }

    public static PresenterFactory create(
            Provider<WeatherUseCase> weatherUseCaseProvider, 
            Provider<SaveWeatherTypeUseCase> saveWeatherTypeUseCaseProvider, 
            Provider<WeatherTextUseCase> weatherTextUseCaseProvider) {
        return new PresenterFactory(weatherUseCaseProvider, saveWeatherTypeUseCaseProvider, weatherTextUseCaseProvider);
    }
}
