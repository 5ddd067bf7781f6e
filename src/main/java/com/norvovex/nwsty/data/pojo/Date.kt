/*
 * Holds a calendar date as year, month and day plus an id. It can be parsed from dash-separated
 * text, is ordered and compared by date alone, and is passed through Android Parcels.
 */
package com.norvovex.nwsty.data.pojo

import android.os.Parcel
import android.os.Parcelable

data class Date(
        var id: Long = 0,

        var year: Int = 0,

        var month: Int = 0,

        var day: Int = 0): Parcelable, Comparable<Date> {

    constructor(date: String):this() {
        // Turns "2018-03-07" into year 2018, month 3 and day 7. Trailing empty pieces from a final
        // dash are dropped, and a non-numeric piece makes toInt throw NumberFormatException.
        var units = date.split("-").dropLastWhile({ it.isEmpty() })
        if(units.size != 3) throw IllegalArgumentException()
        year = units[0].toInt()
        month = units[1].toInt()
        day = units[2].toInt()
    }

    /**
     * The result's sign orders by year, then month, then day: a year weighs 12 * 31, more than
     * any month and day difference together; id is ignored.
     */
    override fun compareTo(other: Date): Int {
        return (year - other.year) * 372 + (month-other.month) * 31 + (day-other.day)
    }

    override fun equals(other: Any?): Boolean {
        return if(other is Date) {
            year == other.year && month == other.month && day == other.day
        } else {
            // Any non-Date falls back to identity equality, which gives false here.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashes only year, month and day, matching equals, so two dates that differ only in id
        // count as the same set key.
        return (year * 31 + month) * 31 + day
    }

    override fun toString(): String {
        return year.toString()+":"+month+":"+day
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
    }

    companion object CREATOR: Parcelable.Creator<Date> {
        override fun newArray(size: Int): Array<Date?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Date {
            // Reads the fields in the order writeToParcel writes them: id, year, month, day.
            return Date(parcel.readLong(),parcel.readInt(),parcel.readInt(),parcel.readInt())
        }
    }

}
