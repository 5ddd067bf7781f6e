package com.norvovex.nwsty.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

fun Intent.startActivity(context: Context) {
    context.startActivity(this)
}

/**
 * Accepts only padded base64 with length a multiple of four; an empty string does not match.
 */
fun String.isBase64(): Boolean {
    val pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"
    return pattern.toRegex().matches(this)
}

/**
 * Flag 0 is Base64.DEFAULT; null for bytes that are not an image.
 */
fun String.decodeBase64(): Bitmap? {
    val decodedBytes = Base64.decode(this, 0)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}

/**
 * Example: 100 °C gives 212 °F.
 */
fun celsiusToFahrenheit(celsius: Double): Double {
    return 1.8 * celsius + 32
}

/**
 * Example: 212 °F gives 100 °C.
 */
fun fahrenheitToCelsius(fahrenheit: Double): Double {
    return (fahrenheit - 32) / 1.8
}
