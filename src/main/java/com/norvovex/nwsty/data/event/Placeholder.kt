/*
 * Declares an empty class that, unlike the classes around it, does not extend Action.
 */
package com.norvovex.nwsty.data.event

class Placeholder
