package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.startup.Initializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same situation: the fields are never assigned in this class, so get() depends on them being set
 * externally.
 */
public final class LoggerFactory implements Factory<Initializer> {
  private InitializerModule module;

  private Provider<Context> contextProvider;

  @Override
  public Initializer get() {
    return provideLogger(module, contextProvider.get());
  }

  public static Initializer provideLogger(InitializerModule instance, Context context) {
    // Calls provideConfigInitializer; a null result throws.
    return Preconditions.checkNotNull(instance.provideConfigInitializer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
