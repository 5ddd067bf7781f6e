/*
 * Checks which day LocalDayUseCase emits for December 11, using a DayRepository stub. The stub's
 * stored day is chosen per case, and its fetched day is always the same fixed object. assertSame
 * compares objects, not contents. A stored day with a header and at least one story is emitted as
 * it is. A stored day with no header, or with no stories, is replaced by the fetched day.
 */
package com.norvovex.nwsty.data.content

import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.news.model.response.HeaderImages
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertSame
import org.junit.Test

class LocalDayUseCaseTest {

    private val header = HeaderImages(1, "m", "t", "th")
    private val story = NewsDatum(1, "title", "content", "tag", "source", "https://stories.example/1")
    private val fetched = Day(header, listOf(story))

    private fun shownFor(stored: Day): Day {
        val repository = object : DayRepository {
            // saveDay completes at once, so any save the use case makes of the fetched day cannot
            // hold up the result.
            override fun saveDay(day: Day) = Completable.complete()
            override fun getStoredDay() = Observable.just(stored)
            override fun getDay(date: Date) = Observable.just(fetched)
        }
        // blockingFirst takes only the first day the use case emits.
        return LocalDayUseCase(repository)
            .execute(LocalDayUseCase.DayParams.create(Date(0, 2026, 12, 11)), null).blockingFirst()
    }

    @Test
    fun theStoredDayIsShownOnlyWithItsHeaderAndStories() {
        val stored = Day(header, listOf(story))
        assertSame(stored, shownFor(stored))
        assertSame(fetched, shownFor(Day(null, listOf(story))))
        assertSame(fetched, shownFor(Day(header, emptyList())))
    }
}
