/*
 * Runs a background podcast player. On start it fetches a feed on an IO thread, reduces it to a
 * string for MediaPlayer.setDataSource, and prepares the player asynchronously on the main thread.
 * Control arrives as EventBus Action events and as broadcast actions routed to a registered
 * receiver, and each is mapped to toggle, skip, seek or idle handling. Player states and
 * once-a-second progress percentages go back out as sticky EventBus posts. The prepared flag is
 * set only by onPrepared and gates play, isPlaying and progress. Companion helpers let callers
 * start, bind and detect the service.
 */
package com.norvovex.nwsty.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.event.Action
import com.norvovex.nwsty.data.event.Idle
import com.norvovex.nwsty.data.event.PlayerState
import com.norvovex.nwsty.data.event.Progress
import com.norvovex.nwsty.data.event.Reset
import com.norvovex.nwsty.data.event.Select
import com.norvovex.nwsty.data.event.Swipe
import com.norvovex.nwsty.feed.FeedParser
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PodcastService : Service(),
  MediaPlayer.OnCompletionListener,
  MediaPlayer.OnPreparedListener {

  /**
   * Single-thread scheduler for progress ticks; it is shut down on pause or completion and
   * replaced on the next play, because a shut-down executor accepts no new tasks.
   */
  private var executor: ScheduledExecutorService? = null
  /**
   * Created lazily by initPlayer and reused across feed loads through reset.
   */
  private var player: MediaPlayer? = null
  /**
   * Becomes true only in onPrepared; play, isPlaying and currentProgress all check it before
   * touching the player.
   */
  private var prepared = false
  private var receiver: BroadcastReceiver? = null
  private val eventBus: EventBus? = EventBus.getDefault()
  /**
   * Holds the feed subscription so onDestroy can drop a load that is still in flight.
   */
  private val disposables = CompositeDisposable()
  /**
   * On O and later the channel is created once, the first time a notification is built; older
   * versions have no channels and only hand the string to the builder.
   */
  private val channelId: String by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel() else "com.norvovex.nwsty.podcast"
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Timber.d("onStartCommand")
    // EventBus throws if the same subscriber registers twice, and onStartCommand runs on every
    // start request.
    if (eventBus?.isRegistered(this) == false) {
      eventBus?.register(this)
    }
    registerControlReceiver()
    // A start while a track is prepared keeps it; only a service without one loads the feed.
    if (!prepared) loadFeed()
    // start() asks for the foreground, which Android requires the service to enter at once.
    if (intent?.getBooleanExtra("extra_foreground", false) == true) showNotification()
    // START_STICKY lets the system recreate the service with a null intent, which then just
    // reloads the feed.
    return START_STICKY
  }

  private fun registerControlReceiver() {
    // Repeated starts reuse the existing receiver instead of registering a second one for the same
    // actions.
    if (receiver != null) return
    receiver = PlayerReceiver()
    val intentFilter = IntentFilter()
    intentFilter.addAction("nwsty.player.action.TOGGLE")
    intentFilter.addAction("nwsty.player.action.TRACK_LEFT")
    intentFilter.addAction("nwsty.player.action.CLOSE")
    intentFilter.addAction("nwsty.player.action.RESTORE")
    registerReceiver(receiver, intentFilter)
  }

  override fun onDestroy() {
    Timber.d("onDestroy")
    super.onDestroy()
    // Clearing first stops a pending feed result from configuring a player that releasePlayer is
    // about to release.
    disposables.clear()
    releasePlayer()
    if (eventBus?.isRegistered(this) == true) {
      eventBus?.unregister(this)
    }
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // that case is only logged.
    try {
      unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
      Timber.e("Failed to unregister receiver")
    }
    cancelNotification()
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onPrepared(mp: MediaPlayer) {
    prepared = true
    postPlayerState(PlayerState(PlayerState.Status.READY))
  }

  /**
   * Stops the ticks, announces END and stops the service, whose onDestroy then releases the
   * player.
   */
  override fun onCompletion(mp: MediaPlayer) {
    stopProgressUpdates()
    postPlayerState(PlayerState(PlayerState.Status.END))
    stopSelf()
  }

  @Subscribe
  fun onControlEvent(action: Action?) {
    if (action == null) {
      Timber.e("Unknown control event")
      return
    }
    // Reset toggles playback, a LEFT swipe rewinds and any other direction fast-forwards, a Select
    // index is used as a percent of the track, and Idle pauses and removes the notification.
    when (action) {
      is Reset -> {
        togglePlayback()
      }
      is Swipe -> {
        if (action.direction == Swipe.Direction.LEFT) {
          rewind()
        } else {
          fastForward()
        }
      }
      is Select -> {
        seekToPercent(action.index)
      }
      is Idle -> {
        pause()
        cancelNotification()
      }
    }
  }

  private fun startProgressUpdates() {
    // A new executor is made when there is none or the old one was shut down.
    if (executor != null) {
      if (executor!!.isShutdown) {
        executor = Executors.newScheduledThreadPool(1)
      }
    } else {
      executor = Executors.newScheduledThreadPool(1)
    }
    if (!executor!!.isShutdown) {
      // The first tick comes after one second, and each later tick comes one second after the
      // previous one finishes.
      executor!!.scheduleWithFixedDelay(
        {
          postProgress(
            Progress(currentProgress())
          )
        },
        1L, 1L, TimeUnit.SECONDS
      )
    }
  }

  private fun stopProgressUpdates() {
    if (executor != null && !executor!!.isShutdown) {
      // shutdown lets a running tick finish but runs no further ones.
      executor!!.shutdown()
    }
  }

  private fun initPlayer() {
    if (player == null) {
      player = MediaPlayer()
      player?.setOnPreparedListener(this)
      player?.setOnCompletionListener(this)
    }
  }

  private fun loadFeed() {
    postPlayerState(PlayerState(PlayerState.Status.PREPARING))
    // The feed parser opens the stream and parses it on an IO thread, and the result reaches the
    // main thread, where the player is configured. Any error in the chain goes to ErrorLogger,
    // which posts STOP.
    disposables.add(
      Flowable.just(FeedParser())
        .map(FeedStreamOpener)
        .map(FeedXmlReader)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
          try {
            initPlayer()
            // reset returns the player to its idle state, so setDataSource is allowed even after
            // an earlier load.
            player?.reset()
            player?.setDataSource(it)
            // prepareAsync returns at once; READY is posted later from onPrepared.
            player?.prepareAsync()
          } catch (e: IOException) {
            Timber.e("Failed to prepare MediaPlayer: %s", e.message)
            postPlayerState(PlayerState(PlayerState.Status.STOP))
          }
        }, ErrorLogger)
    )
  }

  private fun togglePlayback() {
    initPlayer()
    // initPlayer has just made sure player is non-null. The notification is rebuilt afterwards so
    // its icon shows the new state, and on O and later it is re-sent through startForeground.
    if (player!!.isPlaying) {
      pause()
    } else {
      play()
    }
    showNotification()
  }

  private fun play() {
    initPlayer()
    // A player still preparing can't start; the next toggle after READY plays.
    if (!prepared) return
    // Skipping start when already playing avoids posting PLAYING twice.
    if (!isPlaying()) {
      player?.start()
      postPlayerState(PlayerState(PlayerState.Status.PLAYING))
    }
    startProgressUpdates()
  }

  private fun pause() {
    initPlayer()
    if (isPlaying()) {
      player?.pause()
      postPlayerState(PlayerState(PlayerState.Status.PAUSE))
    }
    stopProgressUpdates()
  }

  // Steps back 10 seconds, not before the start of the track
  private fun rewind() {
    initPlayer()
    // Swipes are ignored unless playing. The player is paused around the seek and then resumed.
    if (isPlaying()) {
      player?.pause()
      // Example: at 7,000 ms this gives -3,000, so the seek goes to 0.
      val progress = player!!.currentPosition - 10000
      if (progress >= 0) {
        player?.seekTo(progress)
      } else {
        player?.seekTo(0)
      }
      player?.start()
    }
  }

  // Steps forward 10 seconds, not past the end of the track
  private fun fastForward() {
    initPlayer()
    if (isPlaying()) {
      player?.pause()
      // Example: at 55,000 ms of a 60,000 ms track this gives 65,000, so the seek goes to 60,000.
      val progress = player!!.currentPosition + 10000
      if (progress <= player!!.duration) {
        player?.seekTo(progress)
      } else {
        player?.seekTo(player!!.duration)
      }
      player?.start()
    }
  }

  private fun seekToPercent(percent: Int) {
    // Pausing first and playing afterwards restarts the progress ticks around the seek.
    pause()
    // Dividing by 100f keeps the fraction; in Int arithmetic 25 / 100 would be 0. Example: 25
    // percent of 200,000 ms gives 50,000.
    val progress = (player!!.duration * (percent / 100f)).toInt()
    if (progress <= player!!.duration) {
      player?.seekTo(progress)
    }
    play()
  }

  private fun releasePlayer() {
    if (player == null) {
      return
    }
    // stop is called only on a playing player; release follows in both cases.
    if (isPlaying()) {
      player?.stop()
    }
    stopProgressUpdates()
    player?.release()
    postPlayerState(PlayerState(PlayerState.Status.STOP))
  }

  private fun postPlayerState(state: PlayerState) {
    // The state is posted only when some subscriber exists. Because it is sticky, a subscriber
    // that registers later still receives the last value.
    if (eventBus != null && eventBus!!.hasSubscriberForEvent(PlayerState::class.java)) {
      eventBus?.postSticky(state)
    }
  }

  private fun postProgress(progress: Progress) {
    if (eventBus != null && eventBus!!.hasSubscriberForEvent(Progress::class.java)) {
      eventBus?.postSticky(progress)
    }
  }

  private fun showNotification() {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notification = buildNotification()
    // These flags keep the user from swiping the notification away.
    notification.flags = notification.flags or (Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On O and later, id 2 makes the service foreground; on older versions the same id is only
      // posted as a plain notification.
      startForeground(2, notification)
    } else {
      notificationManager.notify(2, notification)
      Timber.d("notify")
    }
  }

  private fun cancelNotification() {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    if (notificationManager != null) {
      // cancelAll removes every notification this app has posted, not only id 2.
      notificationManager.cancelAll()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Passing true drops foreground status and removes its notification too.
        stopForeground(true)
      }
    }
  }

  private fun currentProgress(): Int {
    var percent = 0
    // Example: 30,000 ms into a 120,000 ms track gives 0.25, so 25 is returned; an unprepared
    // player reports 0.
    if (prepared && player != null) {
      val progress = player!!.currentPosition.toFloat()
      val duration = player!!.duration.toFloat()
      val percentage = progress / duration
      Timber.d("progress: %s", percentage)
      percent = (percentage * 100).toInt()
    }
    return percent
  }

  /**
   * A player that is still loading reads as not playing.
   */
  private fun isPlaying() : Boolean = prepared && player?.isPlaying == true

  private fun buildNotification() : Notification {
    val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_n_notification)
    val expandedView = RemoteViews(packageName, R.layout.notification_podcast_expanded)
    val collapsedView = RemoteViews(packageName, R.layout.notification_podcast_collapsed)

    // The shared toggle button shows pause while audio plays and play otherwise.
    val resId = if (player?.isPlaying == true && prepared) R.drawable.ic_notification_pause else R.drawable.ic_notification_play
    expandedView.setImageViewResource(R.id.iv_toggle_play, resId)
    collapsedView.setImageViewResource(R.id.iv_toggle_play, resId)

    // Each button broadcasts one of the actions registered in registerControlReceiver; rpi is
    // fired by a tap on the notification body.
    val tpi = PendingIntent.getBroadcast(this, 0, Intent("nwsty.player.action.TOGGLE"), 0)
    val lpi = PendingIntent.getBroadcast(this, 1, Intent("nwsty.player.action.TRACK_LEFT"), 0)
    val cpi = PendingIntent.getBroadcast(this, 2, Intent("nwsty.player.action.CLOSE"), 0)
    val rpi = PendingIntent.getBroadcast(this, 3, Intent("nwsty.player.action.RESTORE"), 0)

    collapsedView.setOnClickPendingIntent(R.id.iv_toggle_play, tpi)
    collapsedView.setOnClickPendingIntent(R.id.iv_track_left, lpi)
    collapsedView.setOnClickPendingIntent(R.id.iv_close, cpi)

    expandedView.setOnClickPendingIntent(R.id.iv_toggle_play, tpi)
    expandedView.setOnClickPendingIntent(R.id.iv_track_left, lpi)
    expandedView.setOnClickPendingIntent(R.id.iv_close, cpi)

    Timber.d("Building notification")
    // The collapsed view is the normal content, and the expanded view serves both the big and the
    // heads-up layouts.
    return NotificationCompat.Builder(this, channelId)
      .setContentText("Podcasts are streaming in background")
      .setStyle(NotificationCompat.DecoratedCustomViewStyle())
      .setCustomContentView(collapsedView)
      .setCustomBigContentView(expandedView)
      .setCustomHeadsUpContentView(expandedView)
      .setContentIntent(rpi)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setSmallIcon(R.drawable.ic_n_notification)
      .setOngoing(true)
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setLargeIcon(largeIcon)
      .build()
  }

  @RequiresApi(Build.VERSION_CODES.O)
  private fun createChannel(): String {
    val channelId = "podcast_player"
    val channelName = "Podcast Player"
    // IMPORTANCE_LOW posts the notification without sound.
    val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    val notificationManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
    notificationManager.createNotificationChannel(notificationChannel)
    return channelId
  }

  /**
   * First map step of loadFeed: opens an InputStream on the feed for the parser.
   */
  private val FeedStreamOpener = object:Function<FeedParser, InputStream> {
    override fun apply(t: FeedParser): InputStream {
      return t.openStream("https://www.npr.org/rss/podcast.php?id=500005")
    }
  }

  /**
   * Second map step of loadFeed: turns the stream into the string that loadFeed passes to
   * setDataSource.
   */
  private val FeedXmlReader = object:Function<InputStream, String> {
    override fun apply(t: InputStream): String {
      return FeedParser.parse(t)
    }
  }

  /**
   * Error handler for the loadFeed chain; it leaves the player untouched and reports STOP.
   */
  private val ErrorLogger = object : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
      Timber.e("Failed to extract url stream")
      postPlayerState(PlayerState(PlayerState.Status.STOP))
    }
  }

  companion object {

    /**
     * Binds and also starts the service, so it keeps running after unbind. Returns true only if
     * startService found the service, and false if anything throws.
     */
    fun bind(context: Context, serviceConnection: ServiceConnection): Boolean {
      try {
        val intent = Intent(context, PodcastService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        return context.startService(intent) != null
      } catch (t: Throwable) {
        t.printStackTrace()
      }
      return false
    }

    fun unbind(context: Context, serviceConnection: ServiceConnection) {
      context.unbindService(serviceConnection)
    }

    /**
     * The extra makes onStartCommand build the notification at once; on O and later,
     * showNotification then calls startForeground as startForegroundService requires.
     */
    fun start(context: Context): Boolean {
      val intent = Intent(context, PodcastService::class.java).putExtra("extra_foreground", true)
      val componentName: ComponentName?
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        componentName = context.startForegroundService(intent)
      } else {
        componentName = context.startService(intent)
      }
      return componentName != null
    }

    fun isRunning(context: Context?): Boolean {
      if (context == null) return false
      val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      // Matches running services by this class's fully qualified name.
      for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (PodcastService::class.java.name == service.service.className) {
          return true
        }
      }
      return false
    }
  }
}
