/*
 * Loads the text, header and subtitle typefaces from the fonts asset folder. Nothing here caches
 * them, so each call reads the asset again.
 */
package com.norvovex.nwsty.util

import android.content.Context
import android.graphics.Typeface

fun Context.getTextFont(): Typeface {
    return loadTypeface(this, "fonts/text.otf")
}

fun Context.getHeaderFont(): Typeface {
    return loadTypeface(this, "fonts/headers.otf")
}

fun Context.getSubtitleFont(): Typeface {
    return loadTypeface(this, "fonts/subtitle_bold.otf")
}

private fun loadTypeface(context: Context, fontName: String): Typeface {
    return Typeface.createFromAsset(context.assets, fontName)
}
