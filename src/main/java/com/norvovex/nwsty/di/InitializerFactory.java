package com.norvovex.nwsty.di;

import com.norvovex.nwsty.startup.Initializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module field is never assigned in this class.
 */
public final class InitializerFactory implements Factory<Initializer> {
  private InitializerModule module;

  @Override
  public Initializer get() {
    return provideInitializer(module);
  }

  public static Initializer provideInitializer(InitializerModule instance) {
    // A null Initializer from the module throws here.
    return Preconditions.checkNotNull(instance.provideDefaultInitializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
