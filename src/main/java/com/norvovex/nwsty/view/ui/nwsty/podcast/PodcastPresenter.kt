package com.norvovex.nwsty.view.ui.nwsty.podcast

import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.view.binding.BasePresenter

/**
 * Presenter of a [PodcastFragment]; playback itself runs in PodcastService, so it loads nothing.
 */
class PodcastPresenter : BasePresenter<MessageView>()
