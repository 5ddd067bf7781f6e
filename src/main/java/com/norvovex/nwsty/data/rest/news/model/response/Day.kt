/*
 * A day of news mapped by Gson that Android can parcel: optional header images and an optional
 * list of news items. writeToParcel and CREATOR.createFromParcel must follow the same order, each
 * presence flag before its content, with the list sent as a count and then each item's own parcel
 * form.
 */
package com.norvovex.nwsty.data.rest.news.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Day(
        @SerializedName("header_images")
        var headerImages: HeaderImages? = null,
        @SerializedName("news_data")
        var newsData: List<NewsDatum>? = null
) : Parcelable{

  // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    val headerImages = headerImages
    if (headerImages != null) {
      parcel.writeInt(1)
      headerImages.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    val newsData = newsData
    if (newsData != null) {
      parcel.writeInt(1)
      // The count goes before the items so the reader knows how many records follow; an empty list
      // writes flag 1 and count 0.
      parcel.writeInt(newsData.size)
      for (datum in newsData) {
        datum.writeToParcel(parcel, 0)
      }
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Day> {
    override fun createFromParcel(parcel: Parcel): Day {
      val headerImages = if (parcel.readInt() != 0) HeaderImages.CREATOR.createFromParcel(parcel) else null
      var list: ArrayList<NewsDatum>? = null
      if (parcel.readInt() != 0) {
        var count = parcel.readInt()
        list = ArrayList(count)
        // Counts down from the written size, so a count of 3 reads three NewsDatum records; a
        // count of 0 skips the loop and returns an empty, non-null list.
        while (count != 0) {
          list.add(NewsDatum.CREATOR.createFromParcel(parcel))
          count--
        }
      }
      return Day(headerImages, list)
    }

    override fun newArray(size: Int): Array<Day?> {
      return arrayOfNulls(size)
    }
  }
}
