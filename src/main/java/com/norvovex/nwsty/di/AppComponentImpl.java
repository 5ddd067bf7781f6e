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
 * Root dependency graph for the application. Every binding wrapped in DoubleCheck is created once
 * per component instance, so one AppComponentImpl should exist per process for those objects to be
 * true app-wide singletons.
 */
public final class AppComponentImpl implements AppComponent {
  private final InitializerModule appModule;

  private final Application application;

  private final AppModule appContextModule;

  private Provider<SettingsActivityModule.PodcastFragmentSubcomponent.Builder> nwstyDialogSubcomponentBuilderProvider;

  private Provider<DetailActivityModule.DayFragmentSubcomponent.Builder> nwstyFragmentSubcomponentBuilderProvider;

  private Provider<SplashActivityModule.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<NwstyActivityModule.NwstyActivitySubcomponent.Builder> nwstyActivitySubcomponentBuilderProvider;

  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<AppStorage> appPreferencesProvider;

  private Provider<TimestampRepository> sharedPreferencesProvider;

  private Provider<SessionStorage> databaseConfigProvider;

  private Provider<StartTimeRepository> preferencesStoreProvider;

  private Provider<NwstyDatabase> databaseProvider;

  private Provider<DateDao> articleDaoProvider;

  private Provider<HttpLoggingInterceptor> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<NewsApi> newsServiceProvider;

  private Provider<DateRepository> newsRepositoryProvider;

  private Provider<DayCache> articleDaoProviderAlt;

  private Provider<DayRepository> articleRepositoryProvider;

  private Provider<SyncUseCase> dataRepositoryProvider;

  private Provider<PodcastApi> podcastServiceProvider;

  private Provider<PodcastRepository> podcastRepositoryProvider;

  private Provider<ContentRepository> sessionRepositoryProvider;

  private Provider<SplashPresenter> splashViewModelProvider;

  private Provider<WeatherApi> weatherServiceProvider;

  private Provider<WeatherRepository> weatherRepositoryProvider;

  private Provider<WeatherUseCase> locationSourceProvider;

  private Provider<SaveWeatherTypeUseCase> forecastSourceProvider;

  private Provider<WeatherTextUseCase> alertSourceProvider;

  private Provider<WeatherPresenter> nwstyViewModelProvider;

  private Provider<LocalDayUseCase> sessionStoreProvider;

  private Provider<StoriesPresenter> nwstyFragmentViewModelProvider;

  private Provider<Map<Class<? extends Clickable<?>>, Provider<Clickable<?>>>> viewModelFactoryMapProvider;

  private Provider<PresenterProvider> viewModelFactoryProvider;

  private AppComponentImpl(InitializerModule appModuleParam,
      AppModule appContextModuleParam, RepositoryModule repositoryModuleParam,
      StorageModule storageModuleParam, DatabaseModule databaseModuleParam,
      NetworkModule networkModuleParam, Application applicationParam) {
    this.appModule = appModuleParam;
    this.application = applicationParam;
    this.appContextModule = appContextModuleParam;
    initialize(appModuleParam, appContextModuleParam, repositoryModuleParam, storageModuleParam, databaseModuleParam, networkModuleParam, applicationParam);

  }

  public static AppComponent.Builder newBuilder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMapOfClassOfAndProviderOfFactoryOf() {
    // Keys are the classes that get injected, and values are builders for their subcomponents.
    // PodcastFragment is served by the SettingsActivity builder and DayFragment by the
    // DetailActivity builder. The raw Provider casts are needed because each builder has a
    // different concrete type. The map holds exactly four entries, so a new injectable screen must
    // be added here or it will have no factory.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(PodcastFragment.class, (Provider) nwstyDialogSubcomponentBuilderProvider).put(DayFragment.class, (Provider) nwstyFragmentSubcomponentBuilderProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(NwstyActivity.class, (Provider) nwstyActivitySubcomponentBuilderProvider).build();
  }

  private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Activities and fragments are dispatched from the same injector map.
  private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment(
      ) {
    // Both this and the Activity injector get an identical map that mixes activity and fragment
    // classes. Lookup is by the runtime class of the instance, so each injector only ever matches
    // its own kind.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Context context() {
    return ContextFactory.provideContext(appContextModule, application);
  }

  /**
   * Each call creates a new Context lookup and a new initializer, because these bindings are not
   * memoized.
   */
  private Initializer provideLocalInitializer() {
    return AnalyticsTrackerFactory.provideAnalyticsTracker(appModule, context());
  }

  private Initializer provideRemoteInitializer() {
    return LoggerFactory.provideLogger(appModule, context());
  }

  private Initializer provideSyncInitializer() {
    return EventTrackerFactory.provideEventTracker(appModule, context());
  }

  /**
   * Builds a set of four initializers. SetBuilder rejects a null element, so each provide method
   * must return non-null. Equal initializers would collapse in the resulting set.
   */
  private Set<Initializer> setOfInitializer() {
    return SetBuilder.<Initializer>newSetBuilder(4)
        .add(InitializerFactory.provideInitializer(appModule))
        .add(provideLocalInitializer())
        .add(provideRemoteInitializer())
        .add(provideSyncInitializer())
        .build();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final InitializerModule appModuleParam,
      final AppModule appContextModuleParam, final RepositoryModule repositoryModuleParam,
      final StorageModule storageModuleParam, final DatabaseModule databaseModuleParam,
      final NetworkModule networkModuleParam, final Application applicationParam) {
    // Each get() returns a fresh builder, so every injected screen gets its own subcomponent. No
    // builder state is shared between two screens.
    this.nwstyDialogSubcomponentBuilderProvider = new Provider<SettingsActivityModule.PodcastFragmentSubcomponent.Builder>() {
      @Override
      public SettingsActivityModule.PodcastFragmentSubcomponent.Builder get() {
        return new NwstyDialogSubcomponentBuilder();
      }
    };
    this.nwstyFragmentSubcomponentBuilderProvider = new Provider<DetailActivityModule.DayFragmentSubcomponent.Builder>() {
      @Override
      public DetailActivityModule.DayFragmentSubcomponent.Builder get() {
        return new NwstyFragmentSubcomponentBuilder();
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
    // The order of assignments matters. Each provider must be assigned before any later factory
    // receives it, otherwise that factory would capture a null provider.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.contextProvider = ContextFactory.create(appContextModuleParam, applicationProvider);
    // DoubleCheck memoizes the first get() result with thread-safe double-checked locking. Later
    // calls return that same instance.
    this.appPreferencesProvider = DoubleCheck.provider(LocalDataSourceFactory.create(storageModuleParam, contextProvider));
    // Shares the single AppStorage instance above, so this repository and the weather repository
    // read the same storage object.
    this.sharedPreferencesProvider = DoubleCheck.provider(LocalWeatherRepositoryFactory.create(repositoryModuleParam, appPreferencesProvider));
    this.databaseConfigProvider = DoubleCheck.provider(PreferencesStoreFactory.create(storageModuleParam, contextProvider));
    this.preferencesStoreProvider = DoubleCheck.provider(CacheRepositoryFactory.create(repositoryModuleParam, databaseConfigProvider));
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModuleParam, contextProvider));
    // Both DAO bindings, this one and articleDaoProviderAlt, come from the same memoized database
    // provider. Only one NwstyDatabase is opened.
    this.articleDaoProvider = DoubleCheck.provider(NewsDaoFactory.create(databaseModuleParam, databaseProvider));
    this.cacheProvider = DoubleCheck.provider(HttpCacheFactory.create(networkModuleParam));
    // The HTTP cache and client are memoized, so the news, podcast and weather APIs all share one
    // client and one cache.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, cacheProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appContextModuleParam));
    this.newsServiceProvider = DoubleCheck.provider(NewsApiFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
    this.newsRepositoryProvider = DoubleCheck.provider(NewsRepositoryFactory.create(repositoryModuleParam, articleDaoProvider, newsServiceProvider));
    this.articleDaoProviderAlt = DoubleCheck.provider(ArticleDaoFactory.create(databaseModuleParam, databaseProvider));
    this.articleRepositoryProvider = DoubleCheck.provider(ArticleRepositoryFactory.create(repositoryModuleParam, articleDaoProviderAlt, newsServiceProvider));
    // The SyncUseCase built here is what ServiceInjectorImpl hands to each SyncEngineJob. Because
    // it is memoized, every job sees the same instance.
    this.dataRepositoryProvider = DoubleCheck.provider(QueueFactory.create(sharedPreferencesProvider, preferencesStoreProvider, newsRepositoryProvider, articleRepositoryProvider));
    this.podcastServiceProvider = DoubleCheck.provider(PodcastApiFactory.create(networkModuleParam, okHttpClientProvider));
    this.podcastRepositoryProvider = DoubleCheck.provider(PodcastRepositoryFactory.create(repositoryModuleParam, podcastServiceProvider));
    this.sessionRepositoryProvider = DoubleCheck.provider(PlayerFactory.create(newsRepositoryProvider, preferencesStoreProvider, articleRepositoryProvider, podcastRepositoryProvider, contextProvider));
    // This provider is not wrapped in DoubleCheck, so each get() may build a new SplashPresenter.
    // The ContentRepository passed in is still the shared memoized one.
    this.splashViewModelProvider = SplashFactory.create(sessionRepositoryProvider);
    this.weatherServiceProvider = DoubleCheck.provider(WeatherApiFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
    this.weatherRepositoryProvider = DoubleCheck.provider(WeatherRepositoryFactory.create(repositoryModuleParam, appPreferencesProvider, weatherServiceProvider));
    this.locationSourceProvider = DoubleCheck.provider(EpisodesFactory.create(weatherRepositoryProvider));
    this.forecastSourceProvider = DoubleCheck.provider(DownloaderFactory.create(weatherRepositoryProvider));
    this.alertSourceProvider = DoubleCheck.provider(FeedFactory.create(weatherRepositoryProvider));
    // This is also unscoped: every lookup can yield a new WeatherPresenter built over the three
    // memoized weather use cases.
    this.nwstyViewModelProvider = PresenterFactory.create(locationSourceProvider, forecastSourceProvider, alertSourceProvider);
    this.sessionStoreProvider = DoubleCheck.provider(SessionFactory.create(articleRepositoryProvider));
    this.nwstyFragmentViewModelProvider = ControllerFactory.create(sessionStoreProvider);
    // Maps each presenter class to its provider. The builder is sized for exactly four entries.
    // PodcastPresenter takes a provider from SingletonFactory.getInstance() instead of one built
    // in this method.
    this.viewModelFactoryMapProvider = MapProviderFactory.<Class<? extends Clickable<?>>, Clickable<?>>builder(4)
    .put(SplashPresenter.class, (Provider) splashViewModelProvider)
    .put(WeatherPresenter.class, (Provider) nwstyViewModelProvider)
    .put(PodcastPresenter.class, (Provider) SingletonFactory.getInstance())
    .put(StoriesPresenter.class, (Provider) nwstyFragmentViewModelProvider)
    .build();
    // The map provider is wrapped once, so all four screens receive the same PresenterProvider
    // instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelFactoryMapProvider));
  }

  @Override
  public DataInjector dataInjector() {
    // Returns a new injector object on every call. This is cheap, because it holds no state and
    // reads the component's memoized providers.
    return new ServiceInjectorImpl();
  }

  @Override
  public void inject(NwstyApplication application) {
    injectNwstyApplication(application);
  }

  /**
   * Sets the activity injector, the fragment injector and the startup initializers on the
   * application. This must run before any activity or fragment asks for injection, or the dispatch
   * maps will not be present yet.
   */
  private NwstyApplication injectNwstyApplication(NwstyApplication instance) {
    ApplicationInjectors.setActivityInjector(instance, dispatchingAndroidInjectorOfActivity());
    ApplicationInjectors.setFragmentInjector(instance, dispatchingAndroidInjectorOfFragment());
    ApplicationInjectors.setInjectorModules(instance, setOfInitializer());
    return instance;
  }

  private final class NwstyActivitySubcomponentBuilder extends NwstyActivityModule.NwstyActivitySubcomponent.Builder {
    private NwstyActivity activity;

    @Override
    public void seedInstance(NwstyActivity activity) {
      // Passing null fails immediately here rather than later during build().
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public NwstyActivityModule.NwstyActivitySubcomponent build() {
      // build() throws if seedInstance was never called. The seeded activity is not kept by the
      // subcomponent; it only satisfies the builder contract.
      Preconditions.checkBuilderRequirement(activity, NwstyActivity.class);
      return new NwstyActivitySubcomponentImpl(activity);
    }
  }

  private final class NwstyActivitySubcomponentImpl implements NwstyActivityModule.NwstyActivitySubcomponent {
    private NwstyActivitySubcomponentImpl(NwstyActivity activity) {

    }

    @Override
    public void inject(NwstyActivity activity) {
      injectNwstyActivity(activity);
    }

    private NwstyActivity injectNwstyActivity(NwstyActivity instance) {
      // All injected screens receive the same memoized PresenterProvider.
      PresenterInjector.injectPresenterFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class NwstyFragmentSubcomponentBuilder extends DetailActivityModule.DayFragmentSubcomponent.Builder {
    private DayFragment fragment;

    @Override
    public void seedInstance(DayFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public DetailActivityModule.DayFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, DayFragment.class);
      return new NwstyFragmentSubcomponentImpl(fragment);
    }
  }

  private final class NwstyFragmentSubcomponentImpl implements DetailActivityModule.DayFragmentSubcomponent {
    private NwstyFragmentSubcomponentImpl(DayFragment fragment) {

    }

    @Override
    public void inject(DayFragment fragment) {
      injectNwstyFragment(fragment);
    }

    private DayFragment injectNwstyFragment(DayFragment instance) {
      ViewInjector.injectPresenterFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class NwstyDialogSubcomponentBuilder extends SettingsActivityModule.PodcastFragmentSubcomponent.Builder {
    private PodcastFragment dialog;

    @Override
    public void seedInstance(PodcastFragment dialog) {
      this.dialog = Preconditions.checkNotNull(dialog);
    }

    @Override
    public SettingsActivityModule.PodcastFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(dialog, PodcastFragment.class);
      return new NwstyDialogSubcomponentImpl(dialog);
    }
  }

  private final class NwstyDialogSubcomponentImpl implements SettingsActivityModule.PodcastFragmentSubcomponent {
    private NwstyDialogSubcomponentImpl(PodcastFragment dialog) {

    }

    @Override
    public void inject(PodcastFragment dialog) {
      injectNwstyDialog(dialog);
    }

    private PodcastFragment injectNwstyDialog(PodcastFragment instance) {
      ViewInjector.injectPresenterFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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

  private final class SplashActivitySubcomponentImpl implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {

    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      PresenterInjector.injectPresenterFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ServiceInjectorImpl implements DataInjector {
    @Override
    public void inject(SyncEngineJob service) {
      injectService(service);
    }

    private SyncEngineJob injectService(SyncEngineJob instance) {
      DataBinder.injectDataUseCase(instance, dataRepositoryProvider.get());
      return instance;
    }
  }

  private static final class AppComponentBuilder implements AppComponent.Builder {
    private InitializerModule appModule;

    private AppModule appContextModule;

    private RepositoryModule repositoryModule;

    private StorageModule storageModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private Application application;

    @Override
    public AppComponentBuilder application(Application application) {
      // A null Application is rejected here, at the point where it is set.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Every module that was not supplied is replaced by a default instance. Only the Application
      // is mandatory.
      if (appModule == null) {
        this.appModule = new InitializerModule();
      }
      if (appContextModule == null) {
        this.appContextModule = new AppModule();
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
      // Throws IllegalStateException if application(...) was never called. This happens after the
      // module defaults are filled in.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(appModule, appContextModule, repositoryModule, storageModule, databaseModule, networkModule, application);
    }
  }
}
