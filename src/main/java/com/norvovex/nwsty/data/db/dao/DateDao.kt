package com.norvovex.nwsty.data.db.dao

import com.norvovex.nwsty.data.pojo.Date
import io.reactivex.f_2

/**
 * Store for the list of available dates.
 */
interface DateDao {

    companion object

    fun getDates(): f_2<List<Date>>

    fun saveDates(dates: List<Date>)

    fun clearDates()

}
