/*
 * An Action with no fields, so receivers tell it apart only by its type.
 */
package com.norvovex.nwsty.data.event

class Reset : Action()
