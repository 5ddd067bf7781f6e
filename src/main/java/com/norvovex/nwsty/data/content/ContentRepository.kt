/*
 * Builds a single content stream for the feed by reading a start hour and the stored dates, then
 * choosing between cached news and a full network load. The full load fetches the available dates,
 * then zips the first date's news with the podcast into one ContentContainer. Each repository's
 * errors are mapped to a domain exception, with SSL failures singled out, and a forced refresh
 * always takes the full load.
 */
package com.norvovex.nwsty.data.content

import android.content.Context
import com.norvovex.nwsty.data.usecase.ObservableParamUseCase
import com.norvovex.nwsty.data.exception.GetDatesExceptions
import com.norvovex.nwsty.data.exception.GetNewsExceptions
import com.norvovex.nwsty.data.exception.GetPodcastExceptions
import com.norvovex.nwsty.data.exception.SslException
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.pojo.container.ContentContainer
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.repository.PodcastRepository
import com.norvovex.nwsty.data.repository.StartTimeRepository
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import com.norvovex.nwsty.feed.DateFormatter
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentRepository @Inject constructor(private val dateRepo: DateRepository,
                                            private val sessionRepo: StartTimeRepository,
                                            private val newsRepo: DayRepository,
                                            private val podcastRepo: PodcastRepository,
                                            private val context: Context) :
        ObservableParamUseCase<ContentContainer, ContentRepository.ContentParams>() {

    override fun buildUseCaseObservable(params: ContentParams): Observable<ContentContainer> {

        // Define the time boundaries in which we cache or not cache requests. Note that this is in the East time zone
        val calendar = Calendar.getInstance()
        // Only the hour is read from this calendar, so the zone decides which hour the start-time
        // window compares against.
        calendar.setTimeZone(TimeZone.getTimeZone("EST"))

        // Shifted by one: at 13:20 in this zone, hour is 14.
        val hour = calendar.get(Calendar.HOUR_OF_DAY) + 1

        // Work starts on the io scheduler; each start-time emission subscribes to getDates, and
        // every dates emission paired with it runs the choice below.
        return sessionRepo.getStartTime()
                .subscribeOn(Schedulers.io())
                .flatMap({ dateRepo.getDates() }, PairDatesCombiner)
                .flatMap { pair ->

                    val startTime = pair.first
                    val dates = pair.second
                    // The window is a single hour wide: with startTime 14, only hour 14 qualifies.
                    val endTime = startTime + 1
                    val datesAvailable = dates.isNotEmpty()

                    when {
                        params.forceRefresh -> loadDates()
                        // Cached content needs both the matching hour and a non-empty stored date
                        // list; otherwise the network path runs.
                        hour in startTime until endTime && datesAvailable -> loadContent(dates)
                        else -> loadDates()
                    }

                }

    }

    /**
     * Keeps only the first value of the start-time pair and attaches the dates list.
     */
    private object PairDatesCombiner : BiFunction<Pair<Int, Int>, List<Date>, Pair<Int, List<Date>>> {

        override fun apply(pair: Pair<Int, Int>, dates: List<Date>): Pair<Int, List<Date>> =
                Pair(pair.first, dates)

    }

    /**
     * Cached path: the container gets stories and dates but no podcast or formatted date.
     */
    private fun loadContent(dates: List<Date>): Observable<ContentContainer> =
            newsRepo.getStoredDay()
                    .map(DayToContainerMapper(dates))

    private class DayToContainerMapper(private val dates: List<Date>) : Function<Day, ContentContainer> {

        override fun apply(day: Day): ContentContainer = day.toContainer()

        private fun Day.toContainer(): ContentContainer {
            val container = ContentContainer()

            container.dates = ArrayList(dates)
            container.stories = ArrayList(newsData)

            return container
        }

    }

    /**
     * Network path; an empty date list fails with GetDatesExceptions from inside flatMap, so that
     * error does not pass through DatesErrorMapper.
     */
    private fun loadDates(): Observable<ContentContainer> =
            dateRepo.getAvailableDates()
                    .doOnError(DatesErrorMapper)
                    .flatMap { dates ->
                        if (dates.isEmpty()) throw GetDatesExceptions()
                        else Observable.zip(
                                Observable.just(dates),
                                loadDay(dates[0]),
                                loadPodcast(),
                                Function3<List<Date>, Day, PodcastItem, ContentContainer> {
                                    // zip waits for one item from each source; news and the
                                    // formatted date both come from the first date.
                                    dateList, day, podcast ->

                                    val container = ContentContainer()

                                    container.stories = ArrayList(day.newsData)
                                    container.dates = ArrayList(dateList)
                                    container.podcast = podcast
                                    container.date = DateFormatter.formatDate(context, dateList[0])

                                    container
                                })
                    }

    /**
     * Thrown from doOnError, the mapped exception reaches subscribers inside a CompositeException
     * together with the original error.
     */
    private object DatesErrorMapper : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            // A null message counts as non-SSL.
            if (t.message?.contains("SSL") == true) throw SslException()
            else throw GetDatesExceptions()
        }

    }

    /**
     * Same SSL-or-domain mapping as the dates source, with GetNewsExceptions as the fallback.
     */
    private fun loadDay(date: Date) = newsRepo.getDay(date).doOnError(NewsErrorMapper)

    private object NewsErrorMapper : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            if (t.message?.contains("SSL") == true) throw SslException()
            else throw GetNewsExceptions()
        }

    }

    /**
     * Mapping runs before the error hook, so a failure while formatting pubDate is also mapped.
     */
    private fun loadPodcast(): Observable<PodcastItem> =
            podcastRepo.getPodcast()
                    .map(PodcastDateFormatter)
                    .doOnError(PodcastErrorMapper)

    private object PodcastDateFormatter : Function<PodcastItem, PodcastItem> {

        override fun apply(it: PodcastItem): PodcastItem = it.formatPubDate()

        private fun PodcastItem.formatPubDate(): PodcastItem {
            // Mutates the emitted item in place and returns the same instance.
            pubDate = DateFormatter.toShortDate(pubDate)
            return this
        }

    }

    private object PodcastErrorMapper : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            if (t.message?.contains("SSL") == true) throw SslException()
            else throw GetPodcastExceptions()
        }

    }

    /**
     * The constructor is private, so callers pick standard or refresh through the companion.
     */
    class ContentParams private constructor(val forceRefresh: Boolean = false) {

        companion object {

            fun standard(): ContentParams = ContentParams()

            fun refresh(): ContentParams = ContentParams(true)

        }

    }

}
