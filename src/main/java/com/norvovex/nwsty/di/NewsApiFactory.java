/*
 * Builds the NewsApi from an OkHttpClient and a Gson through NetworkModule.provideNewsApi. get()
 * resolves both providers on each call, the client first and then Gson, because Java evaluates
 * arguments left to right. If the client provider fails, the Gson provider is never asked. A null
 * NewsApi throws instead of being returned.
 */
package com.norvovex.nwsty.di;

import com.google.gson.Gson;
import com.norvovex.nwsty.data.rest.news.NewsApi;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsApiFactory implements Factory<NewsApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The Gson dependency, which get() resolves after the client.
   */
  private final Provider<Gson> gsonProvider;

  public NewsApiFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NewsApi get() {
    return provideNewsApi(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NewsApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NewsApiFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static NewsApi provideNewsApi(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideNewsApi(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
