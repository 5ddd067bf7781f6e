/*
 * Connects three use cases to a WeatherView. On reattach it requests the saved weather type and
 * delivers it to the view. setWeatherType stores a new type and only logs the result. loadWeather
 * fetches weather for coordinates and units inside runWhenAttached and passes the result to
 * onWeatherLoaded. Every Rx subscription is handed to addSubscription.
 */
package com.norvovex.nwsty.view.ui.nwsty

import com.norvovex.nwsty.data.content.SaveWeatherTypeUseCase
import com.norvovex.nwsty.data.content.WeatherTextUseCase
import com.norvovex.nwsty.data.content.WeatherUseCase
import com.norvovex.nwsty.data.rest.weather.model.Weather
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.presentation.subscriber.SubscriberFactory
import com.norvovex.nwsty.view.binding.BasePresenter
import javax.inject.Inject

class WeatherPresenter @Inject constructor(private val getWeatherUseCase: WeatherUseCase,
                                           private val setWeatherTypeUseCase: SaveWeatherTypeUseCase,
                                           private val getWeatherTypeUseCase: WeatherTextUseCase)
    : BasePresenter<WeatherPresenter.WeatherView>() {

    interface WeatherView : MessageView {

        fun onWeatherLoaded(weather: Weather)

        fun onWeatherTypeLoaded(weatherType: String)

    }

    override fun reattachView(view: WeatherView) {
        // The base reattach runs first, so the weather-type request is subscribed only after the
        // view has been handed to the presenter.
        super.reattachView(view)
        addSubscription(
                getWeatherTypeUseCase.execute()
                        .subscribeWith(SubscriberFactory.subscribe(this, view) { view.onWeatherTypeLoaded(it) } )
        )
    }

    /**
     * Save selected weather type
     */
    fun setWeatherType(weatherType: String) {
        addSubscription(
            setWeatherTypeUseCase.execute(SaveWeatherTypeUseCase.Params.create(weatherType))
                .subscribe {
                    // Only the success emission is handled here. Nothing is pushed to the view.
                    timber.log.Timber.i("Weather type set to $weatherType")
                }
        )
    }

    /**
     * Load weather content
     */
    fun loadWeather(lat: Double, lon: Double, units: String) {
        // The parameters are built once from the call's arguments, and the block below reuses
        // them.
        val weatherParams = WeatherUseCase.Params.create(lat, lon, units)
        runWhenAttached {
            addSubscription(
                getWeatherUseCase.execute(weatherParams)
                    .subscribeWith(SubscriberFactory.subscribe(this, view!!) {
                        view?.onWeatherLoaded(it)
                    })
            )
        }
    }
}
