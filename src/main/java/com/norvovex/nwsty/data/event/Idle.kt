/*
 * An Action subclass that carries no data, so receivers tell it apart only by its type.
 */
package com.norvovex.nwsty.data.event

class Idle : Action()
