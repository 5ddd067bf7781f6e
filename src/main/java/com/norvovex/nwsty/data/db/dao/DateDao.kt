/*
 * Declares reading dates as a Flowable stream, plus saving and clearing the stored list.
 */
package com.norvovex.nwsty.data.db.dao

import com.norvovex.nwsty.data.pojo.Date
import io.reactivex.Flowable

interface DateDao {

    companion object

    fun getDates(): Flowable<List<Date>>

    fun saveDates(dates: List<Date>)

    fun clearDates()

}
