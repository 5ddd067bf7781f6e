/*
 * Gson target for the nested main object of the weather reply.
 */
package com.norvovex.nwsty.data.rest.weather.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-arg constructor, and any key
 * missing from the JSON leaves its field at zero.
 */
data class MainWeather(
        @SerializedName("temp") var temp: Float = 0f,
        @SerializedName("pressure") var pressure: Float = 0f,
        @SerializedName("humidity") var humidity: Int = 0,
        @SerializedName("temp_min") var tempMin: Float = 0f,
        @SerializedName("temp_max") var tempMax: Float = 0f,
        @SerializedName("sea_level") var seaLevel: Float = 0f,
        @SerializedName("grnd_level") var grndLevel: Float = 0f
)
