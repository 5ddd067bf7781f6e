package com.norvovex.nwsty.view.binding;

import com.norvovex.nwsty.network.viewmodel.Clickable;
import com.norvovex.nwsty.network.viewmodel.MessageView;
import com.norvovex.nwsty.network.viewmodel.PresenterFactory;

public final class ViewInjector<P extends Clickable<? super V>, V extends MessageView>{
    /**
     * Sets the fragment's factory field; it must run before the fragment builds its presenter.
     */
    public static <P extends Clickable<? super V>, V extends MessageView> void injectPresenterFactory(PresenterFragment<P, V> presenterFragment, PresenterFactory presenterFactory) {
        presenterFragment.presenterFactory = presenterFactory;
    }
}
