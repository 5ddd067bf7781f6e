/*
 * Builds the OkHttpClient by handing an HttpLoggingInterceptor to
 * NetworkModule.provideOkHttpClient; the interceptor is resolved from its provider on each get().
 * A null client throws.
 */
package com.norvovex.nwsty.di;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Whatever its name says, this provider supplies the HttpLoggingInterceptor; HttpCacheFactory in
   * this package produces the same type.
   */
  private final Provider<HttpLoggingInterceptor> cacheProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> cacheProvider) {
    return new OkHttpClientFactory(module, cacheProvider);
  }

  /**
   * Can be called with an interceptor already in hand, which bypasses the provider.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, HttpLoggingInterceptor cache) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
