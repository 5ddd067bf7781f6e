/*
 * Writes the given PresenterFactory straight into a PresenterActivity's presenterFactory field
 * without any check, so a null is stored as is and each call replaces the earlier value.
 */
package com.norvovex.nwsty.view.binding;

import com.norvovex.nwsty.network.viewmodel.Clickable;
import com.norvovex.nwsty.network.viewmodel.MessageView;
import com.norvovex.nwsty.network.viewmodel.PresenterFactory;

public final class PresenterInjector<P extends Clickable<? super V>, V extends MessageView> {
    public static <P extends Clickable<? super V>, V extends MessageView> void injectPresenterFactory(PresenterActivity<P, V> presenterActivity, PresenterFactory presenterFactory) {
        presenterActivity.presenterFactory = presenterFactory;
    }
}
