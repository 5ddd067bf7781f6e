/*
 * Connects the activity's lifecycle to its BasePresenter and shows MessageView errors as dialogs.
 * One view object from createView is handed over on onPostCreate, onResume and onActivityResult,
 * and each of these runs actions queued while detached. onPause detaches and drops pending
 * subscriptions, and onDestroy disposes all of them. Dialogs go through one main-looper Handler.
 */
package com.norvovex.nwsty.view.binding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.norvovex.nwsty.R
import com.norvovex.nwsty.network.viewmodel.MessageView

abstract class ViewActivity<P : BasePresenter<V>, V : MessageView> :
    PresenterActivity<P, V>(), MessageView {

    /**
     * Created on first post and bound to the main looper, so posted work runs on the UI thread
     * whichever thread calls post.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * createView() runs once, and every attach gets the same object.
     */
    private val viewProvider: V by lazy { createView() }
    private fun getMainHandler(): Handler = handler
    private fun resolveView(): V = viewProvider

    abstract fun getLayoutId(): Int?
    abstract fun createView(): V
    override fun showNetworkError() {
        showError(getString(R.string.network_error))
    }

    open fun showDialog(
        title: Int,
        message: String,
        runnable: Runnable?
    ) {
        val alert =
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss(); runnable?.run() }
        // The dialog is shown on the main looper rather than inline, so the builder can be
        // called from any thread; a window gone by then is caught there.
        post(Runnable {
            try {
                alert.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        })
    }

    override fun showError(message: String, runnable: Runnable?) {
        showDialog(R.string.error_occurred, message, runnable)
    }

    override fun showTimeoutError() {
        showError(getString(R.string.timeout_error))
    }

    override fun post(runnable: Runnable, delay: Long) {
        getMainHandler().postDelayed(runnable, delay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate has created the presenter; a null layout id sets no content.
        initLayout()
    }

    private fun initLayout() {
        getLayoutId()?.let { setContentView(it) }
    }

    override fun onBackPressed() {
        // Closes the activity directly instead of using the default back handling.
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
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

    override fun onDestroy() {
        getPresenter()?.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Android delivers this callback before onResume, so actions queued while away from this
        // activity run here first.
        getPresenter()?.attachView(resolveView())
    }
}
