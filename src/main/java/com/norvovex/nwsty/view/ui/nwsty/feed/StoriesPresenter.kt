package com.norvovex.nwsty.view.ui.nwsty.feed

import com.norvovex.nwsty.data.content.LocalDayUseCase
import com.norvovex.nwsty.data.content.LocalDayUseCase.DayParams
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.presentation.subscriber.SubscriberFactory
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.network.viewmodel.Refreshable
import com.norvovex.nwsty.view.binding.BasePresenter
import javax.inject.Inject

/**
 * Presenter that shows the stories of a day in a [DayView], fetching them by date when needed.
 */
class StoriesPresenter @Inject constructor(private val getStoriesUseCase: LocalDayUseCase) :
        BasePresenter<MessageView>() {

    /**
     * Interface required by the Activity for operation with the [StoriesPresenter].
     */
    interface DayView : MessageView, Refreshable {
        fun getDay(): Day?
        fun getDate(): Date
        fun showDay(day: Day)
    }

    override fun attachView(view: MessageView) {
        // The cast throws ClassCastException if the attached view does not implement DayView.
        bindView(view as DayView)
    }

    /**
     * Callback when [view] is bound.
     */
    fun bindView(view: DayView) {
        super.attachView(view)

        // Display 'day' completely if not null
        val heldDay = view.getDay()
        // A day already held by the view is shown directly, so no fetch or refresh indicator runs.
        if (heldDay != null) {
            view.showDay(heldDay)
        }
        // Or fetch stories for date
        else {
            val date = view.getDate()
            val params = DayParams.create(date)
            // refresh() runs on subscription, before any result arrives, so the view can show
            // loading first.
            val subscription = getStoriesUseCase.execute(params)
                    .doOnSubscribe { view.refresh() }
                    .subscribeWith(SubscriberFactory.subscribe(this, view,
                            success = { day -> view.showDay(day) }
                    ))
            // Registered so the presenter can dispose the fetch along with its other
            // subscriptions.
            addSubscription(subscription)
        }
    }
}
