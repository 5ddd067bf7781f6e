/*
 * Produces a DateRepository from a DateDao and a NewsApi through
 * RepositoryModule.provideDateRepository. Each get() resolves both providers, the DAO first, and
 * passes the results straight through; nothing is cached, and a null repository throws. The static
 * provide method lets a caller supply both dependencies without the providers.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.db.dao.DateDao;
import com.norvovex.nwsty.data.repository.DateRepository;
import com.norvovex.nwsty.data.rest.news.NewsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsRepositoryFactory implements Factory<DateRepository> {
  private final RepositoryModule module;

  /**
   * Provider of the DateDao; NewsDaoFactory in this package produces that type from
   * DatabaseModule.
   */
  private final Provider<DateDao> newsDaoProvider;

  private final Provider<NewsApi> newsApiProvider;

  public NewsRepositoryFactory(RepositoryModule module, Provider<DateDao> newsDaoProvider,
      Provider<NewsApi> newsApiProvider) {
    this.module = module;
    this.newsDaoProvider = newsDaoProvider;
    this.newsApiProvider = newsApiProvider;
  }

  @Override
  public DateRepository get() {
    // If the DAO provider throws, the NewsApi provider is never reached.
    return provideNewsRepository(module, newsDaoProvider.get(), newsApiProvider.get());
  }

  public static NewsRepositoryFactory create(RepositoryModule module,
      Provider<DateDao> newsDaoProvider, Provider<NewsApi> newsApiProvider) {
    return new NewsRepositoryFactory(module, newsDaoProvider, newsApiProvider);
  }

  /**
   * Delegates to provideDateRepository, keeping the DAO-then-API argument order.
   */
  public static DateRepository provideNewsRepository(RepositoryModule instance, DateDao dateDao,
      NewsApi newsApi) {
    return Preconditions.checkNotNull(instance.provideDateRepository(dateDao, newsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
