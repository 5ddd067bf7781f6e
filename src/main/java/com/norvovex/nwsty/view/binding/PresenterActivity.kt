/*
 * Creates the activity's presenter during onCreate. When the subclass names a presenter class,
 * Dagger injects the activity and the injected PresenterFactory builds the presenter from that
 * class; otherwise getPresenter stays null.
 */
package com.norvovex.nwsty.view.binding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvovex.nwsty.network.viewmodel.Clickable
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.network.viewmodel.PresenterFactory
import dagger.android.AndroidInjection
import javax.inject.Inject

abstract class PresenterActivity<P: Clickable<in V>, V: MessageView> : AppCompatActivity() {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    private fun initPresenter() {
        val provider = resolvePresenterClass()
        if (provider != null) {
            AndroidInjection.inject(this)
            attachPresenter(provider)
        }
    }

    private fun attachPresenter(provider: Class<out Clickable<*>>) {
        presenter = presenterFactory.createPresenter(provider)
    }
}
