/*
 * Contract exposing the start time as a Pair of two integers.
 */
package com.norvovex.nwsty.data.repository

import io.reactivex.Observable

interface StartTimeRepository {

    fun getStartTime(): Observable<Pair<Int, Int>>
}
