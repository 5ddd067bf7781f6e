/*
 * Extension helpers that attach nullable click actions to views and share plain text.
 */
package com.norvovex.nwsty.util

import android.content.Context
import android.content.Intent
import android.view.View

fun View.setOnClickAction(action: (() -> Unit)?) {
    setOnClickListener { action?.invoke() }
}

fun View.setOnLongClickAction(action: (() -> Unit)?) {
    // invoke() returns Unit, so the long click counts as handled only when an action is set.
    setOnLongClickListener { return@setOnLongClickListener action?.invoke() != null }
}

fun Context.shareText(text: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    // Wraps the intent in a chooser titled "Share".
    startActivity(Intent.createChooser(sendIntent, "Share"))
}
