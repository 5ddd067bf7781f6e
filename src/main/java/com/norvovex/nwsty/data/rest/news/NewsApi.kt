/*
 * Declares Retrofit endpoints that each return an RxJava Observable: the available date strings,
 * one day's news addressed by year, month and date path segments, and a readiness check.
 */
package com.norvovex.nwsty.data.rest.news

import com.norvovex.nwsty.data.rest.news.model.response.CheckDataReady
import com.norvovex.nwsty.data.rest.news.model.response.Day
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface NewsApi {
    @GET("dates")
    fun getDates(): Observable<List<String>>

    @GET("year/{year}/month/{month}/date/{date}")
    fun getDay(@Path("year") year: Int,
               @Path("month") month: Int,
               @Path("date") date: Int): Observable<Day>

    @GET("https://api.example/app/get_app_cache_ready.php")
    fun getCheckDataReady(): Observable<CheckDataReady>
}
