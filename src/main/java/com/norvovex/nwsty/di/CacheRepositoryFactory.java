/*
 * Produces a StartTimeRepository. get() fetches a SessionStorage from its provider, and the
 * module's provideStartTimeRepository turns it into the repository; Preconditions.checkNotNull
 * rejects a null result. create() and the public constructor build identical factories.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.repository.StartTimeRepository;
import com.norvovex.nwsty.data.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheRepositoryFactory implements Factory<StartTimeRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the SessionStorage argument, and is asked for a value on each get() rather than once
   * at construction.
   */
  private final Provider<SessionStorage> preferencesStoreProvider;

  public CacheRepositoryFactory(RepositoryModule module,
      Provider<SessionStorage> preferencesStoreProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public StartTimeRepository get() {
    return provideCacheRepository(module, preferencesStoreProvider.get());
  }

  public static CacheRepositoryFactory create(RepositoryModule module,
      Provider<SessionStorage> preferencesStoreProvider) {
    return new CacheRepositoryFactory(module, preferencesStoreProvider);
  }

  /**
   * The names differ: this method is provideCacheRepository, but it calls
   * provideStartTimeRepository on the module.
   */
  public static StartTimeRepository provideCacheRepository(RepositoryModule instance,
      SessionStorage sessionStorage) {
    return Preconditions.checkNotNull(instance.provideStartTimeRepository(sessionStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
