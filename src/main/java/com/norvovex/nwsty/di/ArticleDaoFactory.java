/*
 * Supplies the DayCache DAO. Each get() takes an NwstyDatabase from the database provider and
 * hands it to DatabaseModule.provideDayDao, and a null result is rejected. create() wraps the
 * module and provider in a factory, and the static provide method serves callers that already hold
 * a database.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.db.NwstyDatabase;
import com.norvovex.nwsty.data.db.dao.DayCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleDaoFactory implements Factory<DayCache> {
  private final DatabaseModule module;

  private final Provider<NwstyDatabase> databaseProvider;

  public ArticleDaoFactory(DatabaseModule module, Provider<NwstyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DayCache get() {
    // The database provider is asked on every call, so the DAO is built from whatever database
    // that provider returns.
    return provideArticleDao(module, databaseProvider.get());
  }

  public static ArticleDaoFactory create(DatabaseModule module,
      Provider<NwstyDatabase> databaseProvider) {
    return new ArticleDaoFactory(module, databaseProvider);
  }

  public static DayCache provideArticleDao(DatabaseModule instance,
      NwstyDatabase nwstyDatabase) {
    return Preconditions.checkNotNull(instance.provideDayDao(nwstyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
