/*
 * Combines ErrorView and Poster into the one view type that presenters are bound to.
 */
package com.norvovex.nwsty.network.viewmodel

import com.norvovex.nwsty.presentation.error.ErrorView
import com.norvovex.nwsty.presentation.error.Poster

interface MessageView : ErrorView, Poster
