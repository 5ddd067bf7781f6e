/*
 * Supplies an Initializer by taking a Context from the injected Context provider on each get()
 * call and passing it, with the InitializerModule, to provideCrashlyticsInitializer. The static
 * method can be called directly by a caller that already holds a Context, which skips the
 * provider.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.startup.Initializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<Initializer> {
  private final InitializerModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsTrackerFactory(InitializerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Initializer get() {
    // A fresh Context is requested from contextProvider on every call, and this class keeps none
    // of the results.
    return provideAnalyticsTracker(module, contextProvider.get());
  }

  public static Initializer provideAnalyticsTracker(InitializerModule instance, Context context) {
    // Calls provideCrashlyticsInitializer; a null result throws.
    return Preconditions.checkNotNull(instance.provideCrashlyticsInitializer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
