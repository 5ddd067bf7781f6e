/*
 * Holds an id and three image strings, named mobile, tablet and thumbnail, mapped from JSON by
 * Gson and parcelled as one int followed by three strings.
 */
package com.norvovex.nwsty.data.rest.news.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeaderImages(
        val id: Int,
        @SerializedName("mobile")
        var mobile: String,
        @SerializedName("tablet")
        var tablet: String,
        @SerializedName("thumbnail")
        var thumbnail: String
) : Parcelable {

  /**
   * The order here must match the read order in createFromParcel: id, mobile, tablet, thumbnail.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(mobile)
    parcel.writeString(tablet)
    parcel.writeString(thumbnail)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<HeaderImages> {
    override fun createFromParcel(parcel: Parcel): HeaderImages {
      // Arguments are evaluated left to right, so each readString fills the field that was written
      // at the same position.
      return HeaderImages(
              parcel.readInt(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString())
    }

    override fun newArray(size: Int): Array<HeaderImages?> {
      return arrayOfNulls(size)
    }
  }
}
