/*
 * Creates the fragment's presenter when the fragment attaches to its host. When the subclass names
 * a presenter class, support-library injection runs and the injected PresenterFactory builds the
 * presenter; otherwise getPresenter stays null.
 */
package com.norvovex.nwsty.view.binding

import android.content.Context
import androidx.fragment.app.Fragment
import com.norvovex.nwsty.network.viewmodel.Clickable
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.network.viewmodel.PresenterFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class PresenterFragment<P: Clickable<in V>, V: MessageView> : Fragment() {
    abstract fun presenterClass(): Class<out Clickable<*>>?
    private var presenter: P? = null
    /**
     * Lazy, so presenterClass() runs at most once, and even a null result is kept.
     */
    private val presenterClassProvider: Class<out Clickable<*>>? by lazy { presenterClass() }
    fun getPresenter(): P? = presenter
    private fun resolvePresenterClass(): Class<out Clickable<*>>? = presenterClassProvider
    /**
     * Injected only when a presenter class is named; otherwise this lateinit field is never set
     * and reading it throws.
     */
    @Inject lateinit var presenterFactory: PresenterFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initPresenter()
    }

    private fun initPresenter() {
        val provider = resolvePresenterClass()
        if (provider != null) {
            AndroidSupportInjection.inject(this)
            attachPresenter(provider)
        }
    }

    private fun attachPresenter(provider: Class<out Clickable<*>>) {
        presenter = presenterFactory.createPresenter(provider)
    }
}
