/*
 * A two-tab header that inflates custom_tab into itself and marks the chosen tab by giving its
 * title the subtitle font at 16sp and the other title the text font at 14sp. When inflation
 * finishes, onFinishInflate wires the two clickable areas, sets the text font on all four labels,
 * and then selects tab one. A tap reports index 0 or 1 to the optional callback and then restyles
 * the titles.
 */
package com.norvovex.nwsty.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.norvovex.nwsty.R
import com.norvovex.nwsty.util.getSubtitleFont
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import java.util.Locale

class CustomTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Because this view is passed as the root, the layout's views become children here, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_tab, this)
    }

    /**
     * Stays null until setTabCallback is called, and taps still restyle the titles without it.
     */
    private var tabCallback: TabCallback? = null

    interface TabCallback {
        fun onTabSelected(position: Int)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupClickListeners()
        val title_tab_1 = findViewById<TextView>(R.id.title_tab_1)
        title_tab_1.typeface = context.getTextFont()
        val descriptions_tab_1 = findViewById<TextView>(R.id.descriptions_tab_1)
        descriptions_tab_1.typeface = context.getTextFont()

        val title_tab_2 = findViewById<TextView>(R.id.title_tab_2)
        title_tab_2.typeface = context.getTextFont()
        val descriptions_tab_2 = findViewById<TextView>(R.id.descriptions_tab_2)
        descriptions_tab_2.typeface = context.getTextFont()
        // Tab one starts selected, after the text font is set, so its title keeps the subtitle
        // font.
        selectTabOne()
    }

    fun setTabCallback(tabCallback: TabCallback) {
        this.tabCallback = tabCallback
    }

    /**
     * Calling this directly changes only the styling and never notifies the callback.
     */
    fun selectTabOne() {
        findViewById<TextView>(R.id.title_tab_1).apply {
            typeface = context?.getSubtitleFont()
            textSize = 16f
        }

        findViewById<TextView>(R.id.title_tab_2).apply {
            typeface = context?.getTextFont()
            textSize = 14f
        }
    }

    fun selectTabTwo() {
        findViewById<TextView>(R.id.title_tab_1).apply {
            typeface = context?.getTextFont()
            textSize = 14f
        }

        findViewById<TextView>(R.id.title_tab_2).apply {
            typeface = context?.getSubtitleFont()
            textSize = 16f
        }
    }

    private fun setupClickListeners() {
        val buttonOne = findViewById<LinearLayout>(R.id.ll)
        buttonOne.setOnClickAction {
            // The callback runs before the restyle, and tapping the tab that is already selected
            // fires it again with the same index.
            tabCallback?.onTabSelected(0)
            selectTabOne()
        }

        val buttonTwo = findViewById<LinearLayout>(R.id.ll2)
        buttonTwo.setOnClickAction {
            tabCallback?.onTabSelected(1)
            selectTabTwo()
        }
    }

    fun setDescriptionsOne(name: String?) {
        // A null name clears the text, and uppercasing follows the device locale, so under Turkish
        // "istanbul" becomes "İSTANBUL".
        findViewById<TextView>(R.id.descriptions_tab_1).text = name?.uppercase(Locale.getDefault())
    }

    fun setDescriptionsTwo(name: String?) {
        findViewById<TextView>(R.id.descriptions_tab_2).text = name?.uppercase(Locale.getDefault())
    }
}
