/*
 * Implements PodcastRepository by passing each call straight to PodcastApi, adding no caching,
 * threading or error handling of its own.
 */
package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.repository.PodcastRepository
import com.norvovex.nwsty.data.rest.podcast.PodcastApi
import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import io.reactivex.Observable

class DefaultPodcastRepository(private val podcastsApi: PodcastApi) : PodcastRepository {

    override fun getPodcast(): Observable<PodcastItem> = podcastsApi.fetchPodcast()
}
