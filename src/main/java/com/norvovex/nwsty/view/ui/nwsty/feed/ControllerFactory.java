/*
 * Supplies StoriesPresenter objects: get() delegates to createController(), which builds a new
 * presenter around whatever the stored LocalDayUseCase provider returns at that call.
 */
package com.norvovex.nwsty.view.ui.nwsty.feed;

import com.norvovex.nwsty.data.content.LocalDayUseCase;

import javax.inject.Provider;

public final class ControllerFactory implements dagger.internal.Factory {

    private final Provider<LocalDayUseCase> contentProvider;

    @Override
    public Object get() {
        return createController();
    }

    public ControllerFactory(Provider<LocalDayUseCase> useCaseProvider) {
        this.contentProvider = useCaseProvider;
    }

    /**
     * One provider lookup per presenter; nothing is cached here.
     */
    public StoriesPresenter createController() {
        return new StoriesPresenter(contentProvider.get());
    }

    public static ControllerFactory create(Provider<LocalDayUseCase> useCaseProvider) {
        return new ControllerFactory(useCaseProvider);
    }
}
