/*
 * Contract exposing the stored start time as a stream of strings.
 */
package com.norvovex.nwsty.data.storage

import io.reactivex.Observable

interface SessionStorage {

    fun getStartTime(): Observable<String>

    companion object
}
