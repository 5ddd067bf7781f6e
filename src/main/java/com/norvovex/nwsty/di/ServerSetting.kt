package com.norvovex.nwsty.di

import okhttp3.HttpUrl

/**
 * The setting that points the app at other servers than the addresses in its code: the system
 * property nwsty.server, a base such as http://127.0.0.1:8089, takes the place of each address's
 * scheme, host and port; unset, every address stands as written.
 */
object ServerSetting {

    private const val PROPERTY = "nwsty.server"

    fun resolve(address: String): String {
        // A blank property counts as unset, so the address is returned unchanged.
        val server = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: return address
        val url = HttpUrl.get(address)
        val base = HttpUrl.get(server)
        // Only scheme, host and port are replaced; path, query and fragment stay. HttpUrl.get
        // throws on a string that isn't an http or https URL.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString()
    }
}
