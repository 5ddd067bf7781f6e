/*
 * Shares a story as plain text through an ACTION_SEND intent, with its title and content filled
 * into share_template.
 */
package com.norvovex.nwsty.feed

import android.content.Context
import android.content.Intent
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum

object ShareHelper {

    fun shareStory(context: Context, story: NewsDatum) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // Null fields become empty strings, so the template never receives null.
        val title = story.title ?: ""
        val content = story.content ?: ""
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_template,
                title, content))
        intent.type = "text/plain"
        context.startActivity(intent)
    }
}
