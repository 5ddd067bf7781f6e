/*
 * Connects the fragment's lifecycle to its BasePresenter. One view object from provideView is
 * reattached after onViewCreated and attached on onResume and onActivityResult, so queued actions
 * run at those points. onPause detaches, and onDetach, which matches the onAttach where the
 * presenter is made, destroys it. Errors appear as dialogs posted through a lazily made
 * main-looper Handler and need the fragment attached.
 */
package com.norvovex.nwsty.view.binding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.norvovex.nwsty.R
import com.norvovex.nwsty.network.viewmodel.MessageView

abstract class ViewFragment<P : BasePresenter<V>, V : MessageView> :
    PresenterFragment<P, V>(), MessageView {

    private val viewProvider: V by lazy { provideView() }

    private var handler: Handler? = null
    private fun resolveView(): V = viewProvider

    abstract fun provideView(): V

    abstract fun getLayoutResId(): Int?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        getLayoutResId()?.takeIf { it != -1 }?.let {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself. A null or -1 id falls back to the base Fragment's onCreateView.
            inflater.inflate(it, container, false)
        } ?: super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter()?.reattachView(resolveView())
    }

    override fun onResume() {
        super.onResume()
        getPresenter()?.attachView(resolveView())
    }

    override fun onPause() {
        super.onPause()
        getPresenter()?.detachView()

    }

    override fun onDetach() {
        super.onDetach()
        getPresenter()?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenter()?.attachView(resolveView())
    }

    override fun showNetworkError() {
        // getString needs the fragment attached to a context, so the error is skipped when the
        // fragment is not added.
        if (isAdded) {
            showError(getString(R.string.network_error))
        }
    }

    override fun showError(message: String, runnable: Runnable?) {
        showDialog(R.string.error_occurred, message, runnable)
    }

    open fun showDialog(
        title: Int,
        message: String, runnable: Runnable?
    ) {
        // context!! throws if the fragment is not attached, so callers of showError must check
        // isAdded, as the two fixed-message errors do.
        val alert = AlertDialog.Builder(context!!)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss(); runnable?.run() }
        // A window gone by the time the dialog shows is caught there.
        post(Runnable {
            try {
                alert.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        })
    }

    override fun showTimeoutError() {
        if (isAdded) {
            showError(getString(R.string.timeout_error))
        }
    }

    override fun post(runnable: Runnable, delay: Long) {
        // Made on first post and reused for later posts, always on the main looper.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler!!.postDelayed(runnable, delay)
    }
}
