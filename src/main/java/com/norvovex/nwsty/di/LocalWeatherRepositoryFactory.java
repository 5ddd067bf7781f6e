/*
 * Resolves an AppStorage on every get() call and forwards it to the module, where
 * Preconditions.checkNotNull turns a null TimestampRepository into a NullPointerException.
 * create() wraps the constructor, and the static provide method serves a caller that already holds
 * an AppStorage.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.repository.TimestampRepository;
import com.norvovex.nwsty.data.storage.AppStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds TimestampRepository from AppStorage, using RepositoryModule.provideTimestampRepository.
 */
public final class LocalWeatherRepositoryFactory implements Factory<TimestampRepository> {
  private final RepositoryModule module;

  /**
   * Source of the single AppStorage dependency, queried once for each get().
   */
  private final Provider<AppStorage> localDataSourceProvider;

  public LocalWeatherRepositoryFactory(RepositoryModule module,
      Provider<AppStorage> localDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public TimestampRepository get() {
    // No result is cached here, so repeated calls return whatever the module gives each time,
    // whether new or shared.
    return provideLocalWeatherRepository(module, localDataSourceProvider.get());
  }

  public static LocalWeatherRepositoryFactory create(RepositoryModule module,
      Provider<AppStorage> localDataSourceProvider) {
    return new LocalWeatherRepositoryFactory(module, localDataSourceProvider);
  }

  /**
   * The method name refers to local weather, but the result is a TimestampRepository built from
   * provideTimestampRepository.
   */
  public static TimestampRepository provideLocalWeatherRepository(RepositoryModule instance,
      AppStorage appStorage) {
    return Preconditions.checkNotNull(instance.provideTimestampRepository(appStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
