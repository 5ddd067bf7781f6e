/*
 * Contract exposing a single stream that yields PodcastItem values.
 */
package com.norvovex.nwsty.data.repository

import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import io.reactivex.Observable

interface PodcastRepository {

    fun getPodcast(): Observable<PodcastItem>
}
