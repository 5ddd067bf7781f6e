/*
 * Room database class that hands out the date DAO and the day cache.
 */
package com.norvovex.nwsty.data.db

import androidx.room.RoomDatabase
import com.norvovex.nwsty.data.db.dao.DateDao
import com.norvovex.nwsty.data.db.dao.DayCache

abstract class NwstyDatabase : RoomDatabase() {

    abstract fun dateDao(): DateDao

    abstract fun dayCache(): DayCache
}
