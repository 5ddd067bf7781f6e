/*
 * Dagger factory that builds a PresenterProvider from the injected map of Clickable classes to
 * their providers. Each call to get or createFactory fetches the map again and returns a new
 * PresenterProvider.
 */
package com.norvovex.nwsty.network.viewmodel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory {
    private final Provider<Map<Class<? extends Clickable<?>>, Provider<Clickable<?>>>> providers;

    @Override
    public Object get() {
        return createFactory();
    }

    public ViewModelFactoryProvider(Provider<Map<Class<? extends Clickable<?>>, Provider<Clickable<?>>>> providers) {
        this.providers = providers;
    }

    public PresenterProvider createFactory() {
        return new PresenterProvider(providers.get());
    }

    /**
     * Static entry point that builds the factory from the map provider.
     */
    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends Clickable<?>>, Provider<Clickable<?>>>> providers) {
        return new ViewModelFactoryProvider(providers);
    }
}
