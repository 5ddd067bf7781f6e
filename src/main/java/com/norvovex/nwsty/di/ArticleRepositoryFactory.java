/*
 * Builds a DayRepository from two dependencies, a DayCache and a NewsApi. Each one is taken from
 * its own provider on every get() call and passed to RepositoryModule.provideDayRepository.
 * create() is a static form of the constructor, and the static provide method lets a caller supply
 * both dependencies directly. If the module returns a null repository, an exception is thrown
 * instead of a value being returned.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.db.dao.DayCache;
import com.norvovex.nwsty.data.repository.DayRepository;
import com.norvovex.nwsty.data.rest.news.NewsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleRepositoryFactory implements Factory<DayRepository> {
  private final RepositoryModule module;

  private final Provider<DayCache> articleDaoProvider;

  private final Provider<NewsApi> newsApiProvider;

  public ArticleRepositoryFactory(RepositoryModule module,
      Provider<DayCache> articleDaoProvider, Provider<NewsApi> newsApiProvider) {
    this.module = module;
    this.articleDaoProvider = articleDaoProvider;
    this.newsApiProvider = newsApiProvider;
  }

  @Override
  public DayRepository get() {
    // Java evaluates arguments left to right, so the DAO provider runs before the NewsApi
    // provider; if either one throws, the module is never called.
    return provideArticleRepository(module, articleDaoProvider.get(), newsApiProvider.get());
  }

  public static ArticleRepositoryFactory create(RepositoryModule module,
      Provider<DayCache> articleDaoProvider, Provider<NewsApi> newsApiProvider) {
    return new ArticleRepositoryFactory(module, articleDaoProvider, newsApiProvider);
  }

  /**
   * Delegates to provideDayRepository; the Article names in this class refer to the Day types.
   */
  public static DayRepository provideArticleRepository(RepositoryModule instance,
      DayCache dayCache, NewsApi newsApi) {
    return Preconditions.checkNotNull(instance.provideDayRepository(dayCache, newsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
