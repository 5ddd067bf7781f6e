/*
 * Returns the HttpLoggingInterceptor built by NetworkModule.provideHttpLoggingInterceptor,
 * whatever the provide method's name says. That module method needs no dependencies, so get()
 * simply forwards to the module. A null interceptor throws.
 */
package com.norvovex.nwsty.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpCacheFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public HttpCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpCache(module);
  }

  public static HttpCacheFactory create(NetworkModule module) {
    return new HttpCacheFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpCache(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
