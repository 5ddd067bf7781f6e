/*
 * Abstract base type extended by the Idle, Progress, Reset, Select and Swipe events.
 */
package com.norvovex.nwsty.data.event

abstract class Action
