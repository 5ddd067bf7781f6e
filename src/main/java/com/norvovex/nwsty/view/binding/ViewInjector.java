package com.norvovex.nwsty.view.binding;

import com.norvovex.nwsty.network.viewmodel.Clickable;
import com.norvovex.nwsty.network.viewmodel.MessageView;
import com.norvovex.nwsty.network.viewmodel.PresenterFactory;

public final class ViewInjector<P extends Clickable<? super V>, V extends MessageView>{
    /**
     * Despite the parameter name this takes a fragment; it sets the fragment's factory field and
     * must run before the fragment builds its presenter.
     */
    public static <P extends Clickable<? super V>, V extends MessageView> void setView(PresenterFragment<P, V> presenterActivity, PresenterFactory pFactory) {
        presenterActivity.presenterFactory = pFactory;
    }
}
