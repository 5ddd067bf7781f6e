/*
 * Retrofit interface that sends coordinates and units as query parameters and parses the weather
 * reply into Weather.
 */
package com.norvovex.nwsty.data.rest.weather

import com.norvovex.nwsty.data.rest.weather.model.Weather
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface WeatherApi {
    companion object {
    }
    /**
     * Every call sends this fixed header, and lat and lon go out as strings, so number formatting
     * is up to the caller.
     */
    @Headers("x-api-key: <API_KEY>")
    @GET("weather")
    fun fetchWeather(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("units") units: String
    ): Observable<Weather>
}
