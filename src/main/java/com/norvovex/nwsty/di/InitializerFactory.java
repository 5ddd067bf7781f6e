/*
 * Supplies the Initializer made by InitializerModule.provideDefaultInitializer. That method takes
 * no arguments, so the factory stores only the module and forwards each get() to it. A null result
 * throws.
 */
package com.norvovex.nwsty.di;

import com.norvovex.nwsty.startup.Initializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitializerFactory implements Factory<Initializer> {
  private final InitializerModule module;

  public InitializerFactory(InitializerModule module) {
    this.module = module;
  }

  @Override
  public Initializer get() {
    return provideInitializer(module);
  }

  public static Initializer provideInitializer(InitializerModule instance) {
    return Preconditions.checkNotNull(instance.provideDefaultInitializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
