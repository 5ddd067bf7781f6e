/*
 * Builds a WeatherRepository from two sources, an AppStorage and a WeatherApi, which are passed to
 * RepositoryModule.provideWeatherRepository. Each get() resolves the storage provider first and
 * the API provider second, then checks the module's result, so a null repository throws. The
 * static provide method takes both dependencies directly and skips the providers.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.repository.WeatherRepository;
import com.norvovex.nwsty.data.rest.weather.WeatherApi;
import com.norvovex.nwsty.data.storage.AppStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherRepositoryFactory implements Factory<WeatherRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the same AppStorage type that LocalWeatherRepositoryFactory uses for its
   * TimestampRepository.
   */
  private final Provider<AppStorage> localDataSourceProvider;

  private final Provider<WeatherApi> weatherApiProvider;

  public WeatherRepositoryFactory(RepositoryModule module,
      Provider<AppStorage> localDataSourceProvider,
      Provider<WeatherApi> weatherApiProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
    this.weatherApiProvider = weatherApiProvider;
  }

  @Override
  public WeatherRepository get() {
    // If the storage provider fails, the call stops before the WeatherApi provider runs.
    return provideWeatherRepository(module, localDataSourceProvider.get(), weatherApiProvider.get());
  }

  public static WeatherRepositoryFactory create(RepositoryModule module,
      Provider<AppStorage> localDataSourceProvider, Provider<WeatherApi> weatherApiProvider) {
    return new WeatherRepositoryFactory(module, localDataSourceProvider, weatherApiProvider);
  }

  public static WeatherRepository provideWeatherRepository(RepositoryModule instance,
      AppStorage appStorage, WeatherApi weatherApi) {
    return Preconditions.checkNotNull(instance.provideWeatherRepository(appStorage, weatherApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
