/*
 * Creates the NwstyDatabase by taking a Context from its provider and passing it to
 * DatabaseModule.provideDatabase. This class caches nothing, so each get() reaches the module
 * again. Whether all callers share one database therefore rests on the module and on how this
 * factory is used. A null database throws instead of being returned.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.data.db.NwstyDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<NwstyDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NwstyDatabase get() {
    return provideDatabase(module, contextProvider.get());
  }

  public static DatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static NwstyDatabase provideDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
