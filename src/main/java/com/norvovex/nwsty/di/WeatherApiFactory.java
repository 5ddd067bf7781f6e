/*
 * Builds the WeatherApi from an OkHttpClient and a Gson through NetworkModule.provideWeatherApi,
 * the same two inputs that NewsApiFactory uses. get() resolves the client provider before the Gson
 * provider, because Java evaluates arguments left to right, and it repeats both lookups on each
 * call. A null WeatherApi throws.
 */
package com.norvovex.nwsty.di;

import com.google.gson.Gson;
import com.norvovex.nwsty.data.rest.weather.WeatherApi;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherApiFactory implements Factory<WeatherApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public WeatherApiFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WeatherApi get() {
    return provideWeatherApi(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static WeatherApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new WeatherApiFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Lets a caller that already holds both objects skip the providers; the module still decides how
   * the two are combined.
   */
  public static WeatherApi provideWeatherApi(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideWeatherApi(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
