/*
 * Loads a ContentContainer through ContentRepository and hands the result or the error to the
 * attached SplashView. attachView casts the view and calls onAttach, which registers it and starts
 * a standard fetch, while retry starts a forced refresh. Each fetch's subscription goes to
 * addSubscription on the base presenter.
 */
package com.norvovex.nwsty.view.ui.splash

import com.norvovex.nwsty.data.content.ContentRepository
import com.norvovex.nwsty.data.content.ContentRepository.ContentParams
import com.norvovex.nwsty.data.pojo.container.ContentContainer
import com.norvovex.nwsty.presentation.subscriber.SubscriberFactory
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.view.binding.BasePresenter
import javax.inject.Inject

/**
 * Presenter that loads the content for a [SplashActivity].
 */
class SplashPresenter @Inject constructor(
    private val getContentUseCase: ContentRepository
) : BasePresenter<MessageView>() {

    /**
     * Interface required by the Activity for operation with the [SplashPresenter].
     */
    interface SplashView : MessageView {
        fun showContent(container: ContentContainer)
        fun showError(throwable: Throwable)
    }

    /**
     * The cast throws ClassCastException if the view does not implement SplashView.
     */
    override fun attachView(view: MessageView) {
        onAttach(view as SplashView)
    }

    /**
     * Callback when [view] is attached.
     */
    fun onAttach(view: SplashView) {
        // Attach view
        super.attachView(view)

        // Prevent forced refresh
        fetchContent(forceRefresh = false)
    }

    // Force refresh
    fun retry() {
        fetchContent(forceRefresh = true)
    }

    /**
     * Fetch content & notify [view] of [ContentContainer].
     */
    private fun fetchContent(forceRefresh: Boolean) {
        // Only retry passes true, so ContentParams.refresh() is used for retries and
        // ContentParams.standard() for the first load.
        val params =
                if (forceRefresh) ContentParams.refresh() else ContentParams.standard()
        // view!! throws if no view is attached; the callbacks read view again when they run and do
        // nothing if it is null by then.
        val subscription = getContentUseCase.execute(params)
                .subscribeWith(SubscriberFactory.subscribe(this, view!!,
                        success = { container ->
                            (view as SplashView?)?.showContent(container)
                        },
                        error = { error ->
                            (view as SplashView?)?.showError(error)
                        })
                )
        addSubscription(subscription)
    }
}
