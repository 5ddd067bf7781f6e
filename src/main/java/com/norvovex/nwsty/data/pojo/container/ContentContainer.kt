/*
 * Groups loaded content: a list of dates, a list of news items, one podcast item and a date
 * string, each of which may be null.
 */
package com.norvovex.nwsty.data.pojo.container

import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem

data class ContentContainer(
        var dates: ArrayList<Date>? = null,

        var stories: ArrayList<NewsDatum>? = null,

        var podcast: PodcastItem? = null,

        var date: String? = null
)
