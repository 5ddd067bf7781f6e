/*
 * Builds and wires the app's object graph by hand through Provider objects, and exposes it to the
 * application, its activities and fragments, and background sync jobs. The constructor stores
 * three modules and calls initialize, which creates a chain of providers; most are wrapped in
 * DoubleCheck, so each object is built on its first get() and reused afterwards. Injecting
 * NwstyApplication installs two dispatching injectors over one four-entry map of subcomponent
 * builders, plus a set of initializers. Each subcomponent then hands its activity or fragment the
 * single shared PresenterProvider, while DataInjectorImpl hands each SyncEngineJob the shared
 * SyncUseCase. A caller must set the Application on the builder before build(), and build() must
 * finish before any inject call.
 */
package com.norvovex.nwsty.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.norvovex.nwsty.ApplicationInjectors;
import com.norvovex.nwsty.NwstyApplication;
import com.norvovex.nwsty.data.db.NwstyDatabase;
import com.norvovex.nwsty.data.db.dao.DateDao;
import com.norvovex.nwsty.data.db.dao.DayCache;
import com.norvovex.nwsty.data.repository.DateRepository;
import com.norvovex.nwsty.data.repository.DayRepository;
import com.norvovex.nwsty.data.repository.PodcastRepository;
import com.norvovex.nwsty.data.repository.StartTimeRepository;
import com.norvovex.nwsty.data.repository.TimestampRepository;
import com.norvovex.nwsty.data.repository.WeatherRepository;
import com.norvovex.nwsty.data.rest.news.NewsApi;
import com.norvovex.nwsty.data.rest.podcast.PodcastApi;
import com.norvovex.nwsty.data.rest.weather.WeatherApi;
import com.norvovex.nwsty.data.storage.AppStorage;
import com.norvovex.nwsty.data.storage.SessionStorage;
import com.norvovex.nwsty.data.binding.DataBinder;
import com.norvovex.nwsty.data.binding.SyncEngineJob;
import com.norvovex.nwsty.data.content.ContentRepository;
import com.norvovex.nwsty.data.content.DownloaderFactory;
import com.norvovex.nwsty.data.content.EpisodesFactory;
import com.norvovex.nwsty.data.content.FeedFactory;
import com.norvovex.nwsty.data.content.LocalDayUseCase;
import com.norvovex.nwsty.data.content.PlayerFactory;
import com.norvovex.nwsty.data.content.QueueFactory;
import com.norvovex.nwsty.data.content.SaveWeatherTypeUseCase;
import com.norvovex.nwsty.data.content.SessionFactory;
import com.norvovex.nwsty.data.content.SyncUseCase;
import com.norvovex.nwsty.data.content.WeatherTextUseCase;
import com.norvovex.nwsty.data.content.WeatherUseCase;
import com.norvovex.nwsty.startup.Initializer;
import com.norvovex.nwsty.network.viewmodel.Clickable;
import com.norvovex.nwsty.network.viewmodel.PresenterProvider;
import com.norvovex.nwsty.network.viewmodel.ViewModelFactoryProvider;
import com.norvovex.nwsty.view.binding.PresenterInjector;
import com.norvovex.nwsty.view.binding.ViewInjector;
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity;
import com.norvovex.nwsty.view.ui.nwsty.WeatherPresenter;
import com.norvovex.nwsty.view.ui.nwsty.PresenterFactory;
import com.norvovex.nwsty.view.ui.nwsty.feed.ControllerFactory;
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment;
import com.norvovex.nwsty.view.ui.nwsty.feed.StoriesPresenter;
import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastFragment;
import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastPresenter;
import com.norvovex.nwsty.view.ui.nwsty.podcast.SingletonFactory;
import com.norvovex.nwsty.view.ui.splash.SplashActivity;
import com.norvovex.nwsty.view.ui.splash.SplashFactory;
import com.norvovex.nwsty.view.ui.splash.SplashPresenter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Only the constructor writes the final fields, and only initialize writes the provider fields, so
 * the component is fully wired by the time newBuilder().build() returns.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Kept because the initializer methods below go through this module on every injection rather
   * than through a cached provider.
   */
  private final InitializerModule initializerModule;

  /**
   * Kept alongside appModule so that context() can ask ContextFactory for a Context without going
   * through contextProvider.
   */
  private final Application application;

  private final AppModule appModule;

  /**
   * This and the next three builder providers are not memoized: each get() returns a fresh
   * builder, so every injected activity or fragment gets its own subcomponent.
   */
  private Provider<SettingsActivityModule.PodcastFragmentSubcomponent.Builder> podcastFragmentSubcomponentBuilderProvider;

  private Provider<DetailActivityModule.DayFragmentSubcomponent.Builder> dayFragmentSubcomponentBuilderProvider;

  private Provider<SplashActivityModule.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<NwstyActivityModule.NwstyActivitySubcomponent.Builder> nwstyActivitySubcomponentBuilderProvider;

  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<AppStorage> appStorageProvider;

  private Provider<TimestampRepository> timestampRepositoryProvider;

  private Provider<SessionStorage> sessionStorageProvider;

  private Provider<StartTimeRepository> startTimeRepositoryProvider;

  private Provider<NwstyDatabase> databaseProvider;

  private Provider<DateDao> dateDaoProvider;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<NewsApi> newsApiProvider;

  private Provider<DateRepository> dateRepositoryProvider;

  private Provider<DayCache> dayCacheProvider;

  private Provider<DayRepository> dayRepositoryProvider;

  private Provider<SyncUseCase> syncUseCaseProvider;

  private Provider<PodcastApi> podcastApiProvider;

  private Provider<PodcastRepository> podcastRepositoryProvider;

  private Provider<ContentRepository> contentRepositoryProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<WeatherApi> weatherApiProvider;

  private Provider<WeatherRepository> weatherRepositoryProvider;

  private Provider<WeatherUseCase> weatherUseCaseProvider;

  private Provider<SaveWeatherTypeUseCase> saveWeatherTypeUseCaseProvider;

  private Provider<WeatherTextUseCase> weatherTextUseCaseProvider;

  private Provider<WeatherPresenter> weatherPresenterProvider;

  private Provider<LocalDayUseCase> localDayUseCaseProvider;

  private Provider<StoriesPresenter> storiesPresenterProvider;

  private Provider<Map<Class<? extends Clickable<?>>, Provider<Clickable<?>>>> presenterMapProvider;

  /**
   * Memoized, so every activity and fragment that is injected receives the same PresenterProvider
   * object.
   */
  private Provider<PresenterProvider> presenterProviderProvider;

  /**
   * Only AppComponentBuilder.build calls this, and it passes non-null modules and a checked
   * Application. The repository, storage, database and network modules are used only inside
   * initialize and are not stored.
   */
  private AppComponentImpl(InitializerModule initializerModuleParam,
      AppModule appModuleParam, RepositoryModule repositoryModuleParam,
      StorageModule storageModuleParam, DatabaseModule databaseModuleParam,
      NetworkModule networkModuleParam, Application applicationParam) {
    this.initializerModule = initializerModuleParam;
    this.application = applicationParam;
    this.appModule = appModuleParam;
    initialize(initializerModuleParam, appModuleParam, repositoryModuleParam, storageModuleParam, databaseModuleParam, networkModuleParam, applicationParam);

  }

  /**
   * The Application must be supplied through the returned builder; build() rejects a builder
   * without one.
   */
  public static AppComponent.Builder newBuilder() {
    return new AppComponentBuilder();
  }

  /**
   * The raw casts let providers of specific builder types sit under the common
   * AndroidInjector.Factory value type. Each call builds a new four-entry map keyed by class, with
   * two activity keys and two fragment keys.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(PodcastFragment.class, (Provider) podcastFragmentSubcomponentBuilderProvider).put(DayFragment.class, (Provider) dayFragmentSubcomponentBuilderProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(NwstyActivity.class, (Provider) nwstyActivitySubcomponentBuilderProvider).build();
  }

  private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
    // The second map holds injectors keyed by class name; it is empty, so lookups match only on
    // the exact class keys above.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Activities and fragments are dispatched from the same injector map.
  private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment(
      ) {
    // Receives its own freshly built copy of the same four entries, so the fragment injector also
    // holds the activity keys, and the activity injector holds the fragment keys.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Not cached: each call asks ContextFactory again, so each initializer below receives the result
   * of a separate call.
   */
  private Context context() {
    return ContextFactory.provideContext(appModule, application);
  }

  /**
   * Builds a new Initializer on every call; nothing here keeps it, so each application injection
   * creates new objects.
   */
  private Initializer provideCrashlyticsInitializer() {
    return AnalyticsTrackerFactory.provideAnalyticsTracker(initializerModule, context());
  }

  private Initializer provideJobInitializer() {
    return LoggerFactory.provideLogger(initializerModule, context());
  }

  private Initializer providePlaceholderInitializer() {
    return EventTrackerFactory.provideEventTracker(initializerModule, context());
  }

  /**
   * The size 4 is only the expected capacity. Because the result is a Set, two initializers that
   * compare equal would leave fewer than four entries.
   */
  private Set<Initializer> setOfInitializer() {
    return SetBuilder.<Initializer>newSetBuilder(4)
        .add(InitializerFactory.provideInitializer(initializerModule))
        .add(provideCrashlyticsInitializer())
        .add(provideJobInitializer())
        .add(providePlaceholderInitializer())
        .build();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final InitializerModule initializerModuleParam,
      final AppModule appModuleParam, final RepositoryModule repositoryModuleParam,
      final StorageModule storageModuleParam, final DatabaseModule databaseModuleParam,
      final NetworkModule networkModuleParam, final Application applicationParam) {
    this.podcastFragmentSubcomponentBuilderProvider = new Provider<SettingsActivityModule.PodcastFragmentSubcomponent.Builder>() {
      @Override
      public SettingsActivityModule.PodcastFragmentSubcomponent.Builder get() {
        return new PodcastFragmentSubcomponentBuilder();
      }
    };
    this.dayFragmentSubcomponentBuilderProvider = new Provider<DetailActivityModule.DayFragmentSubcomponent.Builder>() {
      @Override
      public DetailActivityModule.DayFragmentSubcomponent.Builder get() {
        return new DayFragmentSubcomponentBuilder();
      }
    };
    this.splashActivitySubcomponentBuilderProvider = new Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>() {
      @Override
      public SplashActivityModule.SplashActivitySubcomponent.Builder get() {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.nwstyActivitySubcomponentBuilderProvider = new Provider<NwstyActivityModule.NwstyActivitySubcomponent.Builder>() {
      @Override
      public NwstyActivityModule.NwstyActivitySubcomponent.Builder get() {
        return new NwstyActivitySubcomponentBuilder();
      }
    };
    // Wraps the given Application so factories that take a Provider<Application> can use it.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Unscoped: every get() runs the module's context provision again. The memoized consumers
    // below call it only once each, when they are first built.
    this.contextProvider = ContextFactory.create(appModuleParam, applicationProvider);
    this.appStorageProvider = DoubleCheck.provider(LocalDataSourceFactory.create(storageModuleParam, contextProvider));
    this.timestampRepositoryProvider = DoubleCheck.provider(LocalWeatherRepositoryFactory.create(repositoryModuleParam, appStorageProvider));
    this.sessionStorageProvider = DoubleCheck.provider(PreferencesStoreFactory.create(storageModuleParam, contextProvider));
    this.startTimeRepositoryProvider = DoubleCheck.provider(CacheRepositoryFactory.create(repositoryModuleParam, sessionStorageProvider));
    // Memoized so that the two DAO providers that depend on it read the same database object.
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModuleParam, contextProvider));
    // Both DAO bindings, this one and dayCacheProvider, come from the same memoized database
    // provider. Only one NwstyDatabase is opened.
    this.dateDaoProvider = DoubleCheck.provider(NewsDaoFactory.create(databaseModuleParam, databaseProvider));
    // One interceptor feeds one memoized OkHttpClient, which the news, podcast and weather API
    // providers all share.
    this.httpLoggingInterceptorProvider = DoubleCheck.provider(HttpCacheFactory.create(networkModuleParam));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, httpLoggingInterceptorProvider));
    // The Gson instance is shared by the news and weather APIs; the podcast API factory receives
    // only the HTTP client.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appModuleParam));
    this.newsApiProvider = DoubleCheck.provider(NewsApiFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
    // The DAO and news API feeding this repository are resolved only when it is first requested,
    // not here.
    this.dateRepositoryProvider = DoubleCheck.provider(NewsRepositoryFactory.create(repositoryModuleParam, dateDaoProvider, newsApiProvider));
    this.dayCacheProvider = DoubleCheck.provider(ArticleDaoFactory.create(databaseModuleParam, databaseProvider));
    this.dayRepositoryProvider = DoubleCheck.provider(ArticleRepositoryFactory.create(repositoryModuleParam, dayCacheProvider, newsApiProvider));
    // The SyncUseCase built here is what DataInjectorImpl hands to each SyncEngineJob. Because
    // it is memoized, every job sees the same instance.
    this.syncUseCaseProvider = DoubleCheck.provider(QueueFactory.create(timestampRepositoryProvider, startTimeRepositoryProvider, dateRepositoryProvider, dayRepositoryProvider));
    // Each API wraps the same okHttpClientProvider, so all three APIs share one client's settings.
    this.podcastApiProvider = DoubleCheck.provider(PodcastApiFactory.create(networkModuleParam, okHttpClientProvider));
    this.podcastRepositoryProvider = DoubleCheck.provider(PodcastRepositoryFactory.create(repositoryModuleParam, podcastApiProvider));
    // Combines three repositories that back SyncUseCase with the podcast repository and the
    // Context, so the splash screen sees the same repository instances that the sync jobs use.
    this.contentRepositoryProvider = DoubleCheck.provider(PlayerFactory.create(dateRepositoryProvider, startTimeRepositoryProvider, dayRepositoryProvider, podcastRepositoryProvider, contextProvider));
    // Unscoped: each get() may build a new SplashPresenter, but every one wraps the same memoized
    // ContentRepository.
    this.splashPresenterProvider = SplashFactory.create(contentRepositoryProvider);
    this.weatherApiProvider = DoubleCheck.provider(WeatherApiFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
    this.weatherRepositoryProvider = DoubleCheck.provider(WeatherRepositoryFactory.create(repositoryModuleParam, appStorageProvider, weatherApiProvider));
    // The three weather use cases are separate memoized objects built over one shared
    // WeatherRepository.
    this.weatherUseCaseProvider = DoubleCheck.provider(EpisodesFactory.create(weatherRepositoryProvider));
    this.saveWeatherTypeUseCaseProvider = DoubleCheck.provider(DownloaderFactory.create(weatherRepositoryProvider));
    this.weatherTextUseCaseProvider = DoubleCheck.provider(FeedFactory.create(weatherRepositoryProvider));
    // This is also unscoped: every lookup can yield a new WeatherPresenter built over the three
    // memoized weather use cases.
    this.weatherPresenterProvider = PresenterFactory.create(weatherUseCaseProvider, saveWeatherTypeUseCaseProvider, weatherTextUseCaseProvider);
    // Memoized over the same DayRepository that SyncUseCase and ContentRepository use.
    this.localDayUseCaseProvider = DoubleCheck.provider(SessionFactory.create(dayRepositoryProvider));
    // Unscoped, like the splash and weather presenter providers.
    this.storiesPresenterProvider = ControllerFactory.create(localDayUseCaseProvider);
    // Holds four entries keyed by presenter class. The PodcastPresenter entry takes its provider
    // from SingletonFactory.getInstance(), so it depends on no provider built in this method. The
    // raw casts fit each typed provider under the Clickable<?> value type.
    this.presenterMapProvider = MapProviderFactory.<Class<? extends Clickable<?>>, Clickable<?>>builder(4)
    .put(SplashPresenter.class, (Provider) splashPresenterProvider)
    .put(WeatherPresenter.class, (Provider) weatherPresenterProvider)
    .put(PodcastPresenter.class, (Provider) SingletonFactory.getInstance())
    .put(StoriesPresenter.class, (Provider) storiesPresenterProvider)
    .build();
    // The map stores providers, not presenters. Whether a lookup reuses a presenter therefore
    // depends on each entry's provider, and the splash, weather and stories providers are
    // unscoped.
    this.presenterProviderProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(presenterMapProvider));
  }

  /**
   * Returns a new injector on each call. It holds no state of its own and reads
   * syncUseCaseProvider from this component.
   */
  @Override
  public DataInjector dataInjector() {
    return new DataInjectorImpl();
  }

  @Override
  public void inject(NwstyApplication application) {
    injectNwstyApplication(application);
  }

  /**
   * Each call builds new injector maps, dispatching injectors and a new initializer set, so
   * injecting the same application twice replaces its earlier values with new objects.
   */
  private NwstyApplication injectNwstyApplication(NwstyApplication instance) {
    ApplicationInjectors.setActivityInjector(instance, dispatchingAndroidInjectorOfActivity());
    ApplicationInjectors.setFragmentInjector(instance, dispatchingAndroidInjectorOfFragment());
    ApplicationInjectors.setInitializers(instance, setOfInitializer());
    return instance;
  }

  /**
   * seedInstance throws at once on null. Calling build() without ever seeding makes
   * checkBuilderRequirement throw IllegalStateException naming NwstyActivity.
   */
  private final class NwstyActivitySubcomponentBuilder extends NwstyActivityModule.NwstyActivitySubcomponent.Builder {
    private NwstyActivity activity;

    @Override
    public void seedInstance(NwstyActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public NwstyActivityModule.NwstyActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, NwstyActivity.class);
      return new NwstyActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The activity passed in is not kept; injection needs only presenterProviderProvider from the
   * enclosing component.
   */
  private final class NwstyActivitySubcomponentImpl implements NwstyActivityModule.NwstyActivitySubcomponent {
    private NwstyActivitySubcomponentImpl(NwstyActivity activity) {

    }

    @Override
    public void inject(NwstyActivity activity) {
      injectNwstyActivity(activity);
    }

    private NwstyActivity injectNwstyActivity(NwstyActivity instance) {
      // get() returns the memoized PresenterProvider, so this activity receives the same object as
      // SplashActivity and both fragments.
      PresenterInjector.injectPresenterFactory(instance, presenterProviderProvider.get());
      return instance;
    }
  }

  /**
   * Follows the same seed-then-build rules as the activity builders; a missing fragment fails in
   * build() with IllegalStateException.
   */
  private final class DayFragmentSubcomponentBuilder extends DetailActivityModule.DayFragmentSubcomponent.Builder {
    private DayFragment fragment;

    @Override
    public void seedInstance(DayFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public DetailActivityModule.DayFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, DayFragment.class);
      return new DayFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Holds no state; each inject call reads the shared PresenterProvider from the enclosing
   * component.
   */
  private final class DayFragmentSubcomponentImpl implements DetailActivityModule.DayFragmentSubcomponent {
    private DayFragmentSubcomponentImpl(DayFragment fragment) {

    }

    @Override
    public void inject(DayFragment fragment) {
      injectDayFragment(fragment);
    }

    private DayFragment injectDayFragment(DayFragment instance) {
      // The fragments go through ViewInjector, while the two activities go through
      // PresenterInjector, but all four receive the same PresenterProvider.
      ViewInjector.injectPresenterFactory(instance, presenterProviderProvider.get());
      return instance;
    }
  }

  /**
   * Seed it with a non-null PodcastFragment before build(), as with the other builders.
   */
  private final class PodcastFragmentSubcomponentBuilder extends SettingsActivityModule.PodcastFragmentSubcomponent.Builder {
    private PodcastFragment fragment;

    @Override
    public void seedInstance(PodcastFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public SettingsActivityModule.PodcastFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, PodcastFragment.class);
      return new PodcastFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Like the other subcomponents, it keeps nothing from the fragment it was built for.
   */
  private final class PodcastFragmentSubcomponentImpl implements SettingsActivityModule.PodcastFragmentSubcomponent {
    private PodcastFragmentSubcomponentImpl(PodcastFragment fragment) {

    }

    @Override
    public void inject(PodcastFragment fragment) {
      injectPodcastFragment(fragment);
    }

    private PodcastFragment injectPodcastFragment(PodcastFragment instance) {
      // The PodcastPresenter entry in the map comes from SingletonFactory.getInstance(), unlike
      // the other presenter entries.
      ViewInjector.injectPresenterFactory(instance, presenterProviderProvider.get());
      return instance;
    }
  }

  /**
   * Entered through the SplashActivity key of the injector map; each lookup creates a new builder.
   */
  private final class SplashActivitySubcomponentBuilder extends SplashActivityModule.SplashActivitySubcomponent.Builder {
    private SplashActivity activity;

    @Override
    public void seedInstance(SplashActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public SplashActivityModule.SplashActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, SplashActivity.class);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Uses the same injection path as NwstyActivitySubcomponentImpl, through PresenterInjector.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {

    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The splash presenter itself is built later, through the unscoped provider in the map, and
      // each one wraps the memoized ContentRepository.
      PresenterInjector.injectPresenterFactory(instance, presenterProviderProvider.get());
      return instance;
    }
  }

  /**
   * Any number of these can exist, but all of them read the one memoized syncUseCaseProvider.
   */
  private final class DataInjectorImpl implements DataInjector {
    @Override
    public void inject(SyncEngineJob job) {
      injectSyncEngineJob(job);
    }

    private SyncEngineJob injectSyncEngineJob(SyncEngineJob instance) {
      // The first call to get() builds the SyncUseCase together with its repositories, DAOs,
      // database and news API; later calls return the cached instance.
      DataBinder.injectDataUseCase(instance, syncUseCaseProvider.get());
      return instance;
    }
  }

  /**
   * No setters for the modules appear here, so build() creates each module with its no-argument
   * constructor. Only the Application has to come from the caller.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private InitializerModule initializerModule;

    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private StorageModule storageModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private Application application;

    @Override
    public AppComponentBuilder application(Application application) {
      // A null argument fails here with a NullPointerException instead of later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      if (initializerModule == null) {
        this.initializerModule = new InitializerModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Runs after the default modules are created. If application() was never called, this throws
      // IllegalStateException and no component is built.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(initializerModule, appModule, repositoryModule, storageModule, databaseModule, networkModule, application);
    }
  }
}
