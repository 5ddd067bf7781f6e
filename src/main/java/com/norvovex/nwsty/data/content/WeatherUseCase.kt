/*
 * Fetches weather for a latitude, longitude and unit system, then sets a shortened city name on
 * each result. Params turns the coordinates into strings for the repository. The request
 * subscribes on the io scheduler, and every emitted Weather passes through ShortCityNameMapper
 * before it reaches subscribers.
 */
package com.norvovex.nwsty.data.content

import com.norvovex.nwsty.data.usecase.ObservableParamUseCase
import com.norvovex.nwsty.data.repository.WeatherRepository
import com.norvovex.nwsty.data.rest.weather.model.Weather
import com.norvovex.nwsty.feed.CityNameShortener

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WeatherUseCase @Inject constructor(
    private val weatherRepo: WeatherRepository
) : ObservableParamUseCase<Weather, WeatherUseCase.Params>() {
    override fun buildUseCaseObservable(params: Params): Observable<Weather> {
        return weatherRepo.getWeather(
            params.lat,
            params.lon,
            params.units)
            .subscribeOn(Schedulers.io())
            .map(ShortCityNameMapper)
    }

    private object ShortCityNameMapper : Function<Weather, Weather> {
        override fun apply(it: Weather): Weather {
            return shortenCityName(it)
        }

        private fun shortenCityName(it: Weather): Weather {
            // A null name throws here, which turns the emission into an error on the stream.
            val longName = it.name!!
            val shortName = CityNameShortener.shorten(longName)
            // The incoming Weather is changed in place and returned, not copied.
            it.shortCityName = shortName
            return it
        }
    }

    /**
     * The private constructor means instances come only from create, which accepts doubles.
     */
    data class Params private constructor(
        val lat: String,
        val lon: String,
        val units: String) {
        companion object {
            /**
             * Coordinates are converted with Double.toString, so 40.7 becomes "40.7", while a
             * magnitude below 0.001 such as 0.0001 becomes "1.0E-4".
             */
            fun create(lat: Double,
                       lon: Double,
                       units: String) = Params(lat.toString(), lon.toString(), units)
        }
    }
}
