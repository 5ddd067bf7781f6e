/*
 * Plain Exception subclass without message or cause, identified solely by its class.
 */
package com.norvovex.nwsty.data.exception

class SslException : Exception()
