/*
 * An Action carrying an integer index; no bounds are checked when it is constructed.
 */
package com.norvovex.nwsty.data.event

class Select(val index: Int) : Action()
