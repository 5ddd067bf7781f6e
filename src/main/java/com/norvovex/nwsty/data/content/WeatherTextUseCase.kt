/*
 * Emits the stored weather type string from the weather repository, subscribing on the io
 * scheduler.
 */
package com.norvovex.nwsty.data.content

import com.norvovex.nwsty.data.usecase.ObservableUseCase
import com.norvovex.nwsty.data.repository.WeatherRepository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WeatherTextUseCase @Inject constructor(
    private val weatherRepo: WeatherRepository
) : ObservableUseCase<String>() {
    override fun buildUseCaseObservable(): Observable<String> {
        return weatherRepo.getWeatherType().subscribeOn(Schedulers.io())
    }
}
