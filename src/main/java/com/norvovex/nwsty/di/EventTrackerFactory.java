/*
 * Supplies an Initializer from InitializerModule.providePlaceholderInitializer, passing it a
 * Context taken from the context provider on each get() call. The static method accepts a ready
 * Context, so it can be called without building the factory.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.startup.Initializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventTrackerFactory implements Factory<Initializer> {
  private final InitializerModule module;

  private final Provider<Context> contextProvider;

  public EventTrackerFactory(InitializerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Initializer get() {
    // The Context is resolved again on every call, and no instance is kept.
    return provideEventTracker(module, contextProvider.get());
  }

  public static Initializer provideEventTracker(InitializerModule instance, Context context) {
    // Calls providePlaceholderInitializer; a null result throws.
    return Preconditions.checkNotNull(instance.providePlaceholderInitializer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
