/*
 * Produces a new SplashPresenter on each get() or createPresenter() call and passes it the
 * ContentRepository that the stored provider returns at that moment; create() only wraps the
 * constructor.
 */
package com.norvovex.nwsty.view.ui.splash;

import com.norvovex.nwsty.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashFactory implements Factory {

    private final Provider<ContentRepository> provider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public SplashFactory(Provider<ContentRepository> useCaseProvider) {
        this.provider = useCaseProvider;
    }

    public SplashPresenter createPresenter() {
        return new SplashPresenter(provider.get());
    }

    public static SplashFactory create(Provider<ContentRepository> useCaseProvider) {
        return new SplashFactory(useCaseProvider);
    }
}
