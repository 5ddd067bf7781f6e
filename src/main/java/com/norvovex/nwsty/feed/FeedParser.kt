package com.norvovex.nwsty.feed

import android.util.Xml
import com.norvovex.nwsty.di.ServerSetting
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.URL

/**
 * Reads the podcast RSS feed for the audio that PodcastService plays.
 */
class FeedParser {

    /**
     * Every feed address goes through ServerSetting, so nwsty.server redirects it too. parse
     * closes the stream.
     */
    fun openStream(url: String): InputStream = URL(ServerSetting.resolve(url)).openStream()

    companion object {

        /**
         * Returns the enclosure URL of the feed's first item, the newest episode; throws when the
         * feed has no item with an enclosure.
         */
        fun parse(stream: InputStream): String = stream.use {
            val parser = Xml.newPullParser()
            // With a null encoding the parser takes the encoding from the XML declaration.
            parser.setInput(it, null)
            var inItem = false
            // inItem never goes back to false. Once the first item is seen, the first enclosure
            // with a url wins, even if it is in a later item. An enclosure before any item is
            // skipped.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "item" -> inItem = true
                    "enclosure" -> if (inItem) {
                        // An enclosure without a url attribute is passed over, and the search goes
                        // on.
                        parser.getAttributeValue(null, "url")?.let { url -> return url }
                    }
                }
            }
            throw IllegalStateException("No episode with audio in the feed")
        }
    }
}
