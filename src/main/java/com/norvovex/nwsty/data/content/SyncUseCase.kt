/*
 * Decides whether local news data is stale and, if so, refreshes it. The start hour is paired with
 * the last-sync timestamp, and the timestamp is compared with a threshold set one hour before
 * today's start hour in EST. A stale result leads on only when the date repository reports that
 * data is ready. Then the available dates and the first date's day are fetched, the header image
 * is downloaded and Base64-encoded, and the dates, the day and the sync time are saved in that
 * order.
 */
package com.norvovex.nwsty.data.content

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.norvovex.nwsty.data.usecase.SingleUseCase
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.repository.StartTimeRepository
import com.norvovex.nwsty.data.repository.TimestampRepository
import com.norvovex.nwsty.data.rest.news.model.response.Day

import io.reactivex.Completable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncUseCase @Inject constructor(
    private val appRepo: TimestampRepository,
    private val sessionRepo: StartTimeRepository,
    private val dateRepo: DateRepository,
    private val newsRepo: DayRepository) : SingleUseCase() {
    override fun buildUseCaseSingle(): Completable {
        return sessionRepo.getStartTime()
            .subscribeOn(Schedulers.io())
            .flatMap({ appRepo.getLastSync() }, TimePairZipper)
            .flatMapCompletable {
                // Local data is fresh if the last sync happened after today's start hour minus one, in EST
                val cal = Calendar.getInstance()
                cal.timeInMillis = System.currentTimeMillis()
                // The zone is changed after the instant is set, so the hour, minute and second set
                // next are read as EST wall-clock fields of the current date.
                cal.timeZone = TimeZone.getTimeZone("EST")
                // For a start hour of 6 the threshold is 05:00:00 today in EST. Milliseconds are
                // not cleared, so they keep the current value. A start hour of 0 gives -1, which a
                // lenient Calendar rolls back to 23:00 on the previous day.
                cal.set(Calendar.HOUR_OF_DAY, it.first - 1)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                val startTime = cal.timeInMillis
                // A sync exactly at the threshold also counts as up to date.
                if (isUpToDate(it.second, startTime)) {
                    Timber.d("Local data is up to date")
                    emptyCompletable()
                } else {
                    Timber.d("Syncing data")
                    syncNewsIfNeeded()
                }
            }
    }

    /**
     * Completes at once without touching any repository.
     */
    private fun emptyCompletable() = Completable.complete()

    private fun syncNewsIfNeeded(): Completable {
        return dateRepo.isDataReady()
            .flatMapCompletable {
                // When data is not ready, nothing is saved, including the sync time, so the next
                // run checks again.
                if (it) syncHeaderImages() else Completable.complete()
            }
    }

    private fun syncHeaderImages(): Completable {
        // Only the day for the first available date is fetched; that date's day becomes the stored
        // day.
        return dateRepo.getAvailableDates()
            .flatMap({ dates -> newsRepo.getDay(dates[0]) }, DayPairZipper)
            .flatMapCompletable {
                // A null dates list or a null day ends the sync without saving anything.
                val dates = it.first?.toList() ?: return@flatMapCompletable Completable.complete()
                val today = it.second ?: return@flatMapCompletable Completable.complete()

                // Prefer the tablet image, fall back to the mobile one; the result is stored as Base64 in mobile
                var headerImageUrl = today.headerImages?.tablet
                val mobileImageUrl = today.headerImages?.mobile
                if (headerImageUrl.isNullOrBlank()) {
                    headerImageUrl = mobileImageUrl
                }
                // With neither image URL, the header is stored as a failed download would be.
                today.headerImages?.mobile = headerImageUrl?.let { encodeImageBase64(it) } ?: ""
                // Dates are saved before the day; the sync time is written once both are stored.
                return@flatMapCompletable dateRepo.saveDates(dates)
                    .andThen(newsRepo.saveDay(today))
                    .andThen(appRepo.saveLastSync(System.currentTimeMillis()))
            }
    }

    /**
     * Downloads and decodes the image at url and re-encodes it as PNG Base64 without line wraps. A
     * thrown exception or a null bitmap gives an empty string, so a failed download never fails
     * the sync.
     */
    private fun encodeImageBase64(url: String): String {
        var bitmap: Bitmap? = null
        try {
            bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val baos = ByteArrayOutputStream()
        val base64Image = bitmap?.let {
            // The quality value of 100 has no effect, because PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val imageBytes = baos.toByteArray()
            Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        } ?: ""

        return base64Image
    }

    /**
     * Both values are epoch milliseconds, and the comparison includes equality.
     */
    private fun isUpToDate(timestamp: Long, startTime: Long): Boolean {
        return timestamp >= startTime
    }

    /**
     * Keeps only the first Int of the start-time pair (the start hour) alongside the last-sync
     * timestamp; the second Int is dropped.
     */
    private object TimePairZipper : BiFunction<kotlin.Pair<Int, Int>, Long, Pair<Int, Long>> {
        override fun apply(t: kotlin.Pair<Int, Int>, u: Long): Pair<Int, Long> {
            return Pair(t.first, u)
        }
    }

    /**
     * Pairs the available dates with the fetched day so that both reach the save step together.
     */
    private object DayPairZipper : BiFunction<List<Date>, Day, Pair<List<Date>, Day>> {
        override fun apply(t1: List<Date>, t2: Day): Pair<List<Date>, Day> {
            return Pair(t1, t2)
        }
    }
}
