/*
 * Contract for fetching Weather from latitude, longitude and units strings, and for reading and
 * saving the chosen weather-type string.
 */
package com.norvovex.nwsty.data.repository

import com.norvovex.nwsty.data.rest.weather.model.Weather
import io.reactivex.Completable
import io.reactivex.Observable

interface WeatherRepository {

    fun getWeather(lat: String, lon: String, units: String): Observable<Weather>

    fun getWeatherType(): Observable<String>

    fun saveWeatherType(type: String): Completable
}
