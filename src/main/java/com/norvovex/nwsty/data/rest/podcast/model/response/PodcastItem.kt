package com.norvovex.nwsty.data.rest.podcast.model.response

import android.os.Parcel
import android.os.Parcelable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * The newest episode of the podcast RSS feed: the first item of its channel. Other items and
 * elements are skipped.
 */
@Root(name = "rss", strict = false)
class PodcastItem() : Parcelable {

    /**
     * The Path index is one-based, so item[1] is the first item. A missing pubDate leaves the
     * empty default.
     */
    @field:Path("channel/item[1]")
    @field:Element(name = "pubDate", required = false)
    var pubDate: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pubDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodcastItem> {
        override fun createFromParcel(parcel: Parcel): PodcastItem = PodcastItem().apply {
            // readString() can return null, and mapping it to empty keeps pubDate non-null.
            pubDate = parcel.readString() ?: ""
        }

        override fun newArray(size: Int): Array<PodcastItem?> {
            return arrayOfNulls(size)
        }
    }
}
