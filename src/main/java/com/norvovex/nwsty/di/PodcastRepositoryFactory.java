/*
 * Produces a PodcastRepository that depends only on a PodcastApi, which is resolved from its
 * provider on every get() call and passed to RepositoryModule.providePodcastRepository. Unlike the
 * day, date and weather repository factories, this one uses no local DAO or storage. A null
 * repository throws. create() is a shortcut for building the factory, and the static provide
 * method lets a caller bypass it.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.data.repository.PodcastRepository;
import com.norvovex.nwsty.data.rest.podcast.PodcastApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastRepositoryFactory implements Factory<PodcastRepository> {
  private final RepositoryModule module;

  private final Provider<PodcastApi> podcastApiProvider;

  public PodcastRepositoryFactory(RepositoryModule module,
      Provider<PodcastApi> podcastApiProvider) {
    this.module = module;
    this.podcastApiProvider = podcastApiProvider;
  }

  @Override
  public PodcastRepository get() {
    return providePodcastRepository(module, podcastApiProvider.get());
  }

  public static PodcastRepositoryFactory create(RepositoryModule module,
      Provider<PodcastApi> podcastApiProvider) {
    return new PodcastRepositoryFactory(module, podcastApiProvider);
  }

  public static PodcastRepository providePodcastRepository(RepositoryModule instance,
      PodcastApi podcastApi) {
    return Preconditions.checkNotNull(instance.providePodcastRepository(podcastApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
