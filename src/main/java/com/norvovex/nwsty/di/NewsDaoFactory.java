/*
 * Supplies the DateDao by taking an NwstyDatabase from its provider and calling
 * DatabaseModule.provideDateDao with it. A null DAO throws with the non-@Nullable message.
 * create() is a static form of the constructor, and the static provide method takes a database
 * directly.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.db.NwstyDatabase;
import com.norvovex.nwsty.data.db.dao.DateDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsDaoFactory implements Factory<DateDao> {
  private final DatabaseModule module;

  private final Provider<NwstyDatabase> databaseProvider;

  public NewsDaoFactory(DatabaseModule module, Provider<NwstyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DateDao get() {
    // Each call asks the database provider again.
    return provideNewsDao(module, databaseProvider.get());
  }

  public static NewsDaoFactory create(DatabaseModule module,
      Provider<NwstyDatabase> databaseProvider) {
    return new NewsDaoFactory(module, databaseProvider);
  }

  public static DateDao provideNewsDao(DatabaseModule instance, NwstyDatabase nwstyDatabase) {
    return Preconditions.checkNotNull(instance.provideDateDao(nwstyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
