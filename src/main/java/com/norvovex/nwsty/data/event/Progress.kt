/*
 * An Action carrying one integer progress value; no range is enforced here.
 */
package com.norvovex.nwsty.data.event

class Progress(val value: Int) : Action()
