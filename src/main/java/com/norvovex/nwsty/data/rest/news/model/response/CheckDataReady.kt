/*
 * Gson target for the readiness response; either field stays null when its JSON key is missing.
 */
package com.norvovex.nwsty.data.rest.news.model.response

import com.google.gson.annotations.SerializedName

data class CheckDataReady(
        @SerializedName("ready")
        var ready: String? = null,
        @SerializedName("start_time")
        var startTime: String? = null
)
