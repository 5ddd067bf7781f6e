/*
 * Supplies a SessionStorage built by StorageModule.provideSessionStorage from a Context that get()
 * resolves each time. CacheRepositoryFactory takes a Provider of this same type for its
 * StartTimeRepository. A null SessionStorage throws with the non-@Nullable message.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.data.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesStoreFactory implements Factory<SessionStorage> {
  private final StorageModule module;

  /**
   * Context source, queried on each get() call rather than at construction.
   */
  private final Provider<Context> contextProvider;

  public PreferencesStoreFactory(StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionStorage get() {
    return providePreferencesStore(module, contextProvider.get());
  }

  public static PreferencesStoreFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new PreferencesStoreFactory(module, contextProvider);
  }

  public static SessionStorage providePreferencesStore(StorageModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSessionStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
