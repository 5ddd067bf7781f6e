/*
 * Builds presenters from an injected map of classes to providers. It tries the exact key first,
 * then the first registered class assignable to the requested one.
 */
package com.norvovex.nwsty.network.viewmodel

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class PresenterProvider
@Inject constructor(private val creators: Map<Class<out Clickable<*>>, @JvmSuppressWildcards Provider<Clickable<*>>>): PresenterFactory {

    private fun <P : Clickable<*>> resolvePresenter(presenterClass: Class<out Clickable<*>>): P {
        var creator: Provider<Clickable<*>>? = creators[presenterClass]
        if (creator == null) {
            // With several assignable keys, the map's iteration order decides which one is used.
            for ((key, value) in creators) {
                if (presenterClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // An unregistered class throws IllegalArgumentException here.
        requireNotNull(creator) { "Unknown presenter class " + presenterClass }
        try {
            // Provider failures are rethrown wrapped in RuntimeException. The cast to P is
            // unchecked, so a wrong P fails where the caller uses the result.
            return creator.get() as P
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    override fun <P : Clickable<*>> createPresenter(presenterClass: Class<out Clickable<*>>): P = resolvePresenter(
            presenterClass)
}
