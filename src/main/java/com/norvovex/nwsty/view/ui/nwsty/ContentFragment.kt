/*
 * Shows a news title and tag in two styled text views. Each factory method ends in createInstance,
 * which stores the tag and title in the arguments Bundle under two fixed keys. onViewCreated reads
 * them back through the Bundle extensions, putting the title in the title view and the tag in the
 * descriptions view.
 */
package com.norvovex.nwsty.view.ui.nwsty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.util.getHeaderFont
import com.norvovex.nwsty.util.getSubtitleFont

class ContentFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.title_fragment_content).apply {
            typeface = context.getHeaderFont()
            // This is null when the fragment was built without createInstance, since arguments is
            // then unset.
            text = arguments?.getTitle()
        }

        view.findViewById<TextView>(R.id.descriptions_content_fragment).apply {
            typeface = context.getSubtitleFont()
            text = arguments?.getTag()
        }
    }

    companion object Factory {
        fun fromNewsDatum(newsDatum: NewsDatum): ContentFragment {
            // Null fields become empty strings. The tag is passed first, matching the parameter
            // order of createInstance.
            return createInstance(newsDatum.tag?: "", newsDatum.title ?: "")
        }

        fun createNprInstance(context: Context) : ContentFragment {
            return createFromResources(context, R.string.npr_tag, R.string.npr_title)
        }

        fun createFromResources(context: Context, @StringRes tag: Int, @StringRes title: Int) : ContentFragment {
            // Both resource IDs are resolved right away, so the fragment keeps plain strings
            // rather than IDs.
            return createInstance(with(context) { getString(tag) }, with(context) { getString(title) })
        }

        fun createInstance(tag: String, title: String) : ContentFragment {
            val fragment = ContentFragment()

            // The capacity of 2 matches the two extras stored below.
            val args = Bundle(2)
            args.putString("extra_tag", tag)
            args.putString("extra_title", title)
            fragment.arguments = args

            return fragment
        }

        /**
         * These keys must stay equal to the ones written in createInstance, or the views get null
         * text.
         */
        fun Bundle.getTag() : String? {
            return getString("extra_tag")
        }

        fun Bundle.getTitle() : String? {
            return getString("extra_title")
        }
    }
}
