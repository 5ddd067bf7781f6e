package com.norvovex.nwsty.view.ui.nwsty.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.g
import androidx.fragment.app.j
import com.norvovex.nwsty.view.ui.nwsty.ContentFragment

/**
 * Adapter for view pager
 */
class ContentPagerAdapter(manager: g) : j(manager) {
    /**
     * addFragment fills fragments and titles together, so the same index gives a page and its
     * title.
     */
    private val fragments: MutableList<ContentFragment> = ArrayList()
    private val titles = ArrayList<String>()

    override fun a(position: Int): Fragment {
        return fragments[position]
    }

    override fun b(): Int {
        return fragments.size
    }

    fun addFragment(fragment: ContentFragment, title: String) {
        this.fragments.add(fragment)
        this.titles.add(title)
    }

    override fun c(position: Int): CharSequence? {
        return this.titles[position]
    }
}
