/*
 * Creates the PodcastApi from an OkHttpClient alone through NetworkModule.providePodcastApi;
 * unlike the news and weather API factories, it takes no Gson provider. Each get() resolves the
 * client again, and a null PodcastApi throws.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.rest.podcast.PodcastApi;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastApiFactory implements Factory<PodcastApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PodcastApiFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PodcastApi get() {
    // The client comes from okHttpClientProvider on each call, and this class does not keep it.
    return providePodcastApi(module, okHttpClientProvider.get());
  }

  public static PodcastApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PodcastApiFactory(module, okHttpClientProvider);
  }

  public static PodcastApi providePodcastApi(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.providePodcastApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
