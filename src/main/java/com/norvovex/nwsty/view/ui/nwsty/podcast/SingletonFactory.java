/*
 * Shares one factory instance through getInstance(), yet get() and create() each return a new
 * PodcastPresenter that takes no dependencies.
 */
package com.norvovex.nwsty.view.ui.nwsty.podcast;

public final class SingletonFactory implements dagger.internal.Factory {

    private static final SingletonFactory instance = new SingletonFactory();

    @Override
    public Object get() {
        return create();
    }

    public PodcastPresenter create() {
        return new PodcastPresenter();
    }

    public static SingletonFactory getInstance(){
        return instance;
    }
}
