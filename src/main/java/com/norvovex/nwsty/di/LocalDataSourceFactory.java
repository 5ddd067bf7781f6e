/*
 * Builds an AppStorage from a Context through StorageModule.provideAppStorage. Each get() resolves
 * the Context provider and calls the module again, and a null AppStorage becomes an exception
 * before it reaches callers. create() is a shortcut for building the factory, and the static
 * provide method lets a caller bypass it.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.data.storage.AppStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataSourceFactory implements Factory<AppStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public LocalDataSourceFactory(StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppStorage get() {
    return provideLocalDataSource(module, contextProvider.get());
  }

  public static LocalDataSourceFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new LocalDataSourceFactory(module, contextProvider);
  }

  public static AppStorage provideLocalDataSource(StorageModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
