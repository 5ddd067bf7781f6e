package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.startup.Initializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * There is no constructor or create(), so module and contextProvider stay null unless they are set
 * elsewhere.
 */
public final class AnalyticsTrackerFactory implements Factory<Initializer> {
  private InitializerModule module;

  private Provider<Context> contextProvider;

  @Override
  public Initializer get() {
    return provideAnalyticsTracker(module, contextProvider.get());
  }

  public static Initializer provideAnalyticsTracker(InitializerModule instance, Context context) {
    // Calls provideContextInitializer; a null result throws.
    return Preconditions.checkNotNull(instance.provideContextInitializer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
