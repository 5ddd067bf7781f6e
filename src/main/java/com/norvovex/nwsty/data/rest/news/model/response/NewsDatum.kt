/*
 * One news item mapped from JSON by Gson and parcelled as its id followed by five nullable
 * strings. The writer and CREATOR depend on one fixed field order.
 */
package com.norvovex.nwsty.data.rest.news.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id has no SerializedName, so Gson matches it to the JSON key with the same name.
 */
data class NewsDatum(
        val id: Int,
        @SerializedName("title")
        var title: String?,
        @SerializedName("content")
        var content: String?,
        @SerializedName("tag")
        var tag: String?,
        @SerializedName("source_name")
        var sourceName: String?,
        @SerializedName("source_uri")
        var sourceUri: String?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(title)
    parcel.writeString(content)
    parcel.writeString(tag)
    parcel.writeString(sourceName)
    // A new field must be written and read at the same position in both methods, or every later
    // field shifts.
    parcel.writeString(sourceUri)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<NewsDatum> {
    override fun createFromParcel(parcel: Parcel): NewsDatum {
      // Constructor arguments are evaluated in order, so the six reads use the parcel exactly as
      // writeToParcel filled it; a null string that was written comes back as null.
      return NewsDatum(
              parcel.readInt(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString())
    }

    override fun newArray(size: Int): Array<NewsDatum?> {
      return arrayOfNulls(size)
    }
  }
}
