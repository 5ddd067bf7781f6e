package com.norvovex.nwsty.view.ui.nwsty;

import com.norvovex.nwsty.data.content.SaveWeatherTypeUseCase;
import com.norvovex.nwsty.data.content.WeatherTextUseCase;
import com.norvovex.nwsty.data.content.WeatherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {

    /**
     * Providers are kept rather than values so each presenter gets whatever the providers hand out
     * at creation time.
     */
    private final Provider<WeatherUseCase> dataProvider;
    private final Provider<SaveWeatherTypeUseCase> settingsProvider;
    private final Provider<WeatherTextUseCase> playerProvider;

    /**
     * Untyped entry point used by the injector; it builds a new presenter on every call.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public PresenterFactory(
            Provider<WeatherUseCase> _mainUseCase, 
            Provider<SaveWeatherTypeUseCase> _settingsUseCase, 
            Provider<WeatherTextUseCase> _playerUseCase) {
        this.dataProvider = _mainUseCase;
        this.settingsProvider = _settingsUseCase;
        playerProvider = _playerUseCase;
    }

    /**
     * Argument order must match the WeatherPresenter constructor: weather, save-type, then text
     * use case.
     */
    public WeatherPresenter createPresenter() {
        return new WeatherPresenter(
                dataProvider.get(), 
                settingsProvider.get(), 
                playerProvider.get());
    }

    /**
     * Static factory doing the same as the constructor, for callers that wire factories through a
     * create method.
     */
    public static PresenterFactory create(
            Provider<WeatherUseCase> _mainUseCase, 
            Provider<SaveWeatherTypeUseCase> _settingsUseCase, 
            Provider<WeatherTextUseCase> _playerUseCase) {
        return new PresenterFactory(_mainUseCase, _settingsUseCase, _playerUseCase);
    }
}
