/*
 * Backs a view pager with ContentFragments and their page titles, kept in two parallel lists.
 * addFragment appends to both, so index i in each list refers to the same page. getCount follows
 * the fragment list, and getPageTitle indexes the titles by the same position.
 */
package com.norvovex.nwsty.view.ui.nwsty.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norvovex.nwsty.view.ui.nwsty.ContentFragment

/**
 * Adapter for view pager
 */
class ContentPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
    private val fragments: MutableList<ContentFragment> = ArrayList()
    private val titles = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: ContentFragment, title: String) {
        this.fragments.add(fragment)
        this.titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return this.titles[position]
    }
}
