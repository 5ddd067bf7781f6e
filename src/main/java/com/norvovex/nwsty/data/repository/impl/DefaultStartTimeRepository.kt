package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.repository.StartTimeRepository
import com.norvovex.nwsty.data.storage.SessionStorage
import io.reactivex.Observable

/**
 * Parses the session start time into hour and minute.
 */
class DefaultStartTimeRepository(private val sessionStorage: SessionStorage) : StartTimeRepository {

    // The stored start time has the form HH:mm:ss; hours and minutes are extracted
    override fun getStartTime(): Observable<Pair<Int, Int>> {
        return sessionStorage.getStartTime().map {
            Pair(it.substring(0, 2).toInt(), it.substring(3, 5).toInt())
        }
    }
}
