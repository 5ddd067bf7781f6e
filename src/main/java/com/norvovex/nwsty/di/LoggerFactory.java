/*
 * Supplies an Initializer from InitializerModule.provideJobInitializer, giving it a Context taken
 * from the context provider. get() goes through the static method, which can also be called
 * directly with a Context.
 */
package com.norvovex.nwsty.di;

import android.content.Context;

import com.norvovex.nwsty.startup.Initializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<Initializer> {
  private final InitializerModule module;

  private final Provider<Context> contextProvider;

  /**
   * The module and provider are stored as given, and neither is checked for null here.
   */
  public LoggerFactory(InitializerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Initializer get() {
    return provideLogger(module, contextProvider.get());
  }

  public static Initializer provideLogger(InitializerModule instance, Context context) {
    // Calls provideJobInitializer; a null result throws.
    return Preconditions.checkNotNull(instance.provideJobInitializer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
