/*
 * Renders a mixed list in a RecyclerView, where each element is either a UnifiedNativeAd or a
 * NewsDatum and the view type comes from the element's class alone. onCreateViewHolder inflates
 * item_ad or item_story for that type. onBindViewHolder fills a holder only when the holder kind
 * and the element kind agree, so an element of any other class gets a story row that is left
 * unfilled. The adapter only reads the list, so a caller that changes it must notify the adapter
 * itself.
 */
package com.norvovex.nwsty.view.ui.nwsty.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.feed.ShareHelper
import com.norvovex.nwsty.util.getHeaderFont
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction

/**
 * The day's stories with the native ads DayFragment interleaves between them. A story's source
 * goes to onSourceClick, and its share button sends the story's text.
 */
class NewsAdapter(
    private val activity: Activity,
    private val items: List<Any>,
    private val onSourceClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Finds the story row's views once, when the holder is created, so each bind reuses them.
     */
    class StoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val content: TextView = view.findViewById(R.id.txt_des)
        val tag: TextView = view.findViewById(R.id.type)
        val source: TextView = view.findViewById(R.id.to_source)
        val share: View = view.findViewById(R.id.share)
    }

    /**
     * adView is the container the ads SDK tracks; bindAd registers the three text views with it.
     */
    class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adView: UnifiedNativeAdView = view.findViewById(R.id.ad_view)
        val headline: TextView = view.findViewById(R.id.ad_headline)
        val body: TextView = view.findViewById(R.id.ad_body)
        val callToAction: TextView = view.findViewById(R.id.ad_call_to_action)
    }

    override fun getItemCount() = items.size

    /**
     * Anything that is not a UnifiedNativeAd counts as a story. For example, a NewsDatum at
     * position 0 gives TYPE_STORY and an ad at position 3 gives TYPE_AD.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is UnifiedNativeAd) TYPE_AD else TYPE_STORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_AD) AdHolder(inflater.inflate(R.layout.item_ad, parent, false))
        else StoryHolder(inflater.inflate(R.layout.item_story, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is AdHolder && item is UnifiedNativeAd) bindAd(holder, item)
        else if (holder is StoryHolder && item is NewsDatum) bindStory(holder, item)
    }

    private fun bindStory(holder: StoryHolder, story: NewsDatum) {
        holder.title.typeface = activity.getHeaderFont()
        holder.title.text = story.title
        holder.content.typeface = activity.getTextFont()
        holder.content.text = story.content
        holder.tag.text = story.tag
        holder.source.text = story.sourceName
        // A story whose sourceUri is null leaves the click doing nothing. The listener is set
        // again on every bind, so a recycled row acts on the story it now shows.
        holder.source.setOnClickAction { story.sourceUri?.let(onSourceClick) }
        holder.share.setOnClickAction { ShareHelper.shareStory(activity, story) }
    }

    private fun bindAd(holder: AdHolder, ad: UnifiedNativeAd) {
        holder.headline.text = ad.headline
        holder.body.text = ad.body
        holder.callToAction.text = ad.callToAction
        // The asset views are registered before setNativeAd, so they are in place when the ad is
        // attached to the view.
        holder.adView.headlineView = holder.headline
        holder.adView.bodyView = holder.body
        holder.adView.callToActionView = holder.callToAction
        holder.adView.setNativeAd(ad)
    }

    companion object {
        /**
         * getItemViewType returns no other values, so these two are all that reach
         * onCreateViewHolder.
         */
        private const val TYPE_STORY = 0
        private const val TYPE_AD = 1
    }
}
