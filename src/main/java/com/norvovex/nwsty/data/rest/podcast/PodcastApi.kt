/*
 * Retrofit interface that fetches one podcast item as an RxJava Observable from a fixed query.
 */
package com.norvovex.nwsty.data.rest.podcast

import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import io.reactivex.Observable
import retrofit2.http.GET

interface PodcastApi {

    @GET("podcast.php?id=500005")
    fun fetchPodcast(
    ): Observable<PodcastItem>
}
