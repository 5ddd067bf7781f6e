/*
 * Saves the chosen weather type string through the weather repository, as a Completable subscribed
 * on the io scheduler.
 */
package com.norvovex.nwsty.data.content

import com.norvovex.nwsty.data.usecase.SingleParamUseCase
import com.norvovex.nwsty.data.repository.WeatherRepository

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SaveWeatherTypeUseCase @Inject constructor(
    private val weatherRepo: WeatherRepository
) : SingleParamUseCase<SaveWeatherTypeUseCase.Params>() {
    override fun buildUseCaseSingle(params: Params): Completable {
        return weatherRepo.saveWeatherType(params.weatherType)
            .subscribeOn(Schedulers.io())
    }

    /**
     * create takes the same single argument as the public constructor and passes it through
     * unchanged.
     */
    data class Params(val weatherType: String) {
        companion object {
            fun create(weatherType: String) = Params(weatherType)
        }
    }
}
