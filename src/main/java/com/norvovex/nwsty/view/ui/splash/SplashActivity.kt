package com.norvovex.nwsty.view.ui.splash

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.exception.GetDatesExceptions
import com.norvovex.nwsty.data.exception.GetNewsExceptions
import com.norvovex.nwsty.data.exception.GetPodcastExceptions
import com.norvovex.nwsty.data.exception.SslException
import com.norvovex.nwsty.data.pojo.container.ContentContainer
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.util.startActivity
import com.norvovex.nwsty.view.binding.ViewActivity
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import io.reactivex.exceptions.CompositeException

/**
 * Splash screen that loads the content and then opens [NwstyActivity].
 */
class SplashActivity : ViewActivity<SplashPresenter, MessageView>(), SplashPresenter.SplashView {

    /**
     * Number of times this Activity tried to load.
     */
    private var retryCount = 0

    // Keep handler reference for running actions on UI thread
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // Root content view
    private val root: View by lazy {
        findViewById<View>(android.R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Request location permission
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 101; the splash continues loading whether or not the permission is
            // granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
        }

    }

    override fun presenterClass(): Class<SplashPresenter> =
            SplashPresenter::class.java

    override fun getLayoutId(): Int? = null

    override fun createView(): SplashActivity = this

    override fun showContent(container: ContentContainer) {
        // Start [NwstyActivity] with the content,
        // then finish this activity
        NwstyActivity.createIntentFromContainer(this, container)
                .putExtra("extra_open_daily", intent.getBooleanExtra("extra_open_daily", false))
                .startActivity(this)
        // Finishing removes the splash from the back stack so Back does not return to it.
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun showError(throwable: Throwable) {
        // Message & action depend on whether we should retry & error message
        val action = if (retryCount <= 3) getString(R.string.retry) else getString(R.string.close)
        // Computed outside the posted block so the throwable is resolved on the calling thread.
        val errorMessage = messageFor(throwable)

        // Push snackbar message
        handler.post {
            showSnackbar(message = errorMessage, action = action)
        }
    }

    /**
     * Find proper message for [throwable].
     */
    private fun messageFor(throwable: Throwable): String {
        return when (throwable) {
            is CompositeException -> {
                // Only the last wrapped exception decides the message; an empty list would throw
                // here.
                messageFor(throwable.exceptions.last())
            }
            is GetDatesExceptions -> getString(R.string.failed_to_fetch_date_info)
            is GetNewsExceptions -> getString(R.string.failed_to_get_news)
            is GetPodcastExceptions -> getString(R.string.failed_to_get_podcast)
            is SslException -> getString(R.string.server_error)
            else -> getString(R.string.unknown_error)
        }
    }

    /**
     * Display a snackbar on this [root].
     */
    private fun showSnackbar(message: String, action: String) {
        // Indefinite length keeps the message until the user taps the action.
        Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(action) {
                // Try again
                if (retryCount <= 3) {
                    // Skipped if the presenter is null, though the retry count still increases.
                    getPresenter()?.retry()
                }
                // Close the splash screen (user forced)
                else {
                    finish()
                }
                // Increase number of retries
                retryCount++
            }
            setActionTextColor(ContextCompat.getColor(this@SplashActivity, R.color.colorAccent))
            show()
        }
    }

    companion object
}
