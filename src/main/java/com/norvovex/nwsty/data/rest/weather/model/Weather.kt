/*
 * Top-level weather reply parsed by Gson, with the readings nested in MainWeather.
 */
package com.norvovex.nwsty.data.rest.weather.model

import com.google.gson.annotations.SerializedName

/**
 * shortCityName has no SerializedName, so Gson only fills it from a JSON key of that exact name;
 * otherwise it stays null.
 */
data class Weather(
    @SerializedName("base") var base: String ? = null,
    @SerializedName("main") var main: MainWeather? = null,
    @SerializedName("dt") var dt: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("cod") var cod: Int = 0,
    var shortCityName: String? = null
)
