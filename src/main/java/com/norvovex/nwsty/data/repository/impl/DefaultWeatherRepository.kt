/*
 * Implements WeatherRepository with two sources. The weather-type preference is read from and
 * saved to AppStorage, while Weather data for a location and unit system is fetched through
 * WeatherApi. Every parameter is passed on unchanged.
 */
package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.repository.WeatherRepository
import com.norvovex.nwsty.data.rest.weather.WeatherApi
import com.norvovex.nwsty.data.rest.weather.model.Weather
import com.norvovex.nwsty.data.storage.AppStorage
import io.reactivex.Completable
import io.reactivex.Observable

class DefaultWeatherRepository(
        private val appStorage: AppStorage,
        private val weatherApi: WeatherApi
) : WeatherRepository {

    override fun getWeatherType(): Observable<String> = appStorage.getWeatherType()

    override fun saveWeatherType(type: String): Completable = appStorage.saveWeatherType(type)

    override fun getWeather(lat: String, lon: String, units: String): Observable<Weather> =
            weatherApi.fetchWeather(lat, lon, units)
}
