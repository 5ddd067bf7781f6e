/*
 * Hosts the main screen: a two-page header pager (news and podcast) over a bottom sheet whose
 * pager swaps between a day list and a podcast list, a weather label, a looping background video
 * and a podcast play button. Intent extras, read lazily through the companion, feed the adapters.
 * The presenter calls back with the unit and then the weather. Sticky PlayerState and Progress
 * events from the event bus drive the play button. Native ads are collected into the shared
 * DayFragment cache. The bus is registered in onCreate and unregistered in onDestroy, and
 * deep-link extras are applied only once the background video is prepared.
 */
package com.norvovex.nwsty.view.ui.nwsty

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.event.Action
import com.norvovex.nwsty.data.event.Placeholder
import com.norvovex.nwsty.data.event.PlayerState
import com.norvovex.nwsty.data.event.Progress
import com.norvovex.nwsty.data.event.Reset
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.pojo.container.ContentContainer
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import com.norvovex.nwsty.data.rest.weather.model.Weather
import com.norvovex.nwsty.data.storage.PreferencesStorage
import com.norvovex.nwsty.service.GpsTracker
import com.norvovex.nwsty.service.PodcastService
import com.norvovex.nwsty.feed.NetworkMonitor
import com.norvovex.nwsty.feed.isStale
import com.norvovex.nwsty.feed.DateFormatter
import com.norvovex.nwsty.feed.EntranceAnimator
import com.norvovex.nwsty.util.celsiusToFahrenheit
import com.norvovex.nwsty.util.fahrenheitToCelsius
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import com.norvovex.nwsty.util.setOnLongClickAction
import com.norvovex.nwsty.util.shareText
import com.norvovex.nwsty.view.binding.ToggleContentFragment
import com.norvovex.nwsty.view.binding.ViewActivity
import com.norvovex.nwsty.view.ui.calendar.CalendarActivity
import com.norvovex.nwsty.view.ui.calendar.CalendarActivity.IntentFactory.getDate
import com.norvovex.nwsty.view.ui.nwsty.pager.ContentPagerAdapter
import com.norvovex.nwsty.view.ui.nwsty.pager.DayPagerAdapter
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastAdapter
import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastFragment
import com.norvovex.nwsty.view.widget.CustomTab
import com.norvovex.nwsty.view.widget.WABottomSheetBehavior
import kotlinx.android.synthetic.main.navigation_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Acts as its own WeatherView, so createView returns this and the presenter's callbacks land in
 * onWeatherTypeLoaded and onWeatherLoaded.
 */
class NwstyActivity : ViewActivity<WeatherPresenter, WeatherPresenter.WeatherView>(),
        ToggleContentFragment.ToggleCallback, PodcastFragment.PlaybackControl, WeatherPresenter.WeatherView {

    /**
     * Created in onCreate, which seeds the no-ads timestamp with the current time only while the
     * stored value is still 0.
     */
    private lateinit var prefs: PreferencesStorage
    private lateinit var gpsTracker: GpsTracker
    private lateinit var mInterstitialAd: InterstitialAd

    /**
     * Stays null unless onCreate finds isStale() true and calls setupAdLoader.
     */
    private var adLoader: AdLoader? = null

    /**
     * Last playing flag passed to updatePlayState. It is used to spot a change from not playing to
     * playing, and by serviceConnection to restart the service after a disconnect.
     */
    private var isPlaying = false
    /**
     * Set by onToggle when the header pager must scroll first. The next SCROLL_STATE_IDLE consumes
     * it once to expand the sheet.
     */
    private var navigateToPodcast = false

    /**
     * Null until onWeatherLoaded gets a temperature, and weather-label clicks are ignored while it
     * is null. It holds the value in the current unit and is converted in place on each toggle.
     */
    private var temperature: Double? = null

    /**
     * Set only in onWeatherTypeLoaded. buildWeatherLabel reads it, so no label can be built before
     * that callback.
     */
    private lateinit var weatherType:String
    /**
     * Assigned together with temperature in onWeatherLoaded, so the click guard on a null
     * temperature also keeps this from being read before it is set.
     */
    private lateinit var currentCity:String

    override fun createView(): WeatherPresenter.WeatherView = this

    override fun getLayoutId(): Int? = R.layout.navigation_activity

    override fun presenterClass() = WeatherPresenter::class.java

    /**
     * Each extra is read from the launching intent on first use. A missing list gives an empty
     * one.
     */
    private val dates by lazy { IntentExtras.getDatesExtra(intent) }

    private val story by lazy { IntentExtras.getStoriesExtra(intent) }

    /**
     * Only the pubDate of the podcast extra is kept. It is null when the intent carries no
     * podcast.
     */
    private val podcast by lazy { IntentExtras.getPodcastExtra(intent)?.pubDate }

    private val date by lazy { IntentExtras.getDailyDateExtra(intent)}

    /**
     * Page 0 is news and page 1 is podcast. The rest of the class compares currentItem against 0
     * and 1, so this order must hold. The news page shows the first passed story, or a
     * resource-based page when no stories were passed.
     */
    private val headerAdapter by lazy {
        val adapter = ContentPagerAdapter(supportFragmentManager)
        if (story.isNotEmpty()) {
            adapter.addFragment(ContentFragment.fromNewsDatum(story[0]), getString(R.string.news))
        } else {
            adapter.addFragment(ContentFragment.createFromResources(this@NwstyActivity, R.string.news, R.string.npr_tag),
                    getString(R.string.news))
        }
        adapter.addFragment(ContentFragment.createNprInstance(this@NwstyActivity), getString(R.string.podcast))
        adapter
    }

    /**
     * The day and podcast adapters share the same dates list. The sheet pager is switched between
     * them when the header pager settles.
     */
    private val daysAdapter by lazy {
        DayPagerAdapter(this@NwstyActivity, supportFragmentManager, dates)
    }

    private val podcastAdapter by lazy {
        PodcastAdapter(this@NwstyActivity, supportFragmentManager, dates)
    }

    private val handler by lazy { Handler() }

    private val behavior by lazy {
        // The sheet's behavior must be a WABottomSheetBehavior or the first access throws.
        // touchInterceptEnabled is used throughout and exists only on that subclass.
        BottomSheetBehavior.from<ConstraintLayout>(bottom_sheet) as WABottomSheetBehavior<ConstraintLayout>
    }

    private val bus: EventBus by lazy {
        EventBus.getDefault()
    }

    private val networkMonitor by lazy {
        NetworkMonitor(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, hence the check. Registering
        // also delivers the last sticky Progress and PlayerState right away, and the handlers
        // return early when the play view is null.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        prefs = PreferencesStorage(applicationContext)
        if (prefs.getNoAdsTimestamp() == 0L){
            prefs.setNoAdsTimestamp(System.currentTimeMillis())
        }

        gpsTracker = GpsTracker(this)

        // A long press on the logo shares the Firebase instance token and also copies it to the
        // clipboard.
        logo.setOnLongClickAction {
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener {
                    shareText(it.token)

                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("", it.token)
                    clipboard.primaryClip = clip
                }
        }

        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener {
                    Log.d("NewToken", "Firebase Token - " + it.token)
                }

        weatcher_navigation_fragment.typeface = getTextFont()

        iv_progress_play.setOnClickAction { togglePlayPause() }

        // Pagers are set up before the sheet callback and the page listener are attached in
        // setupBottomSheet.
        setupViewPagers()

        setupBottomSheet()

        // Binding here starts the podcast service link. togglePlayPause binds again when the
        // service is not running.
        PodcastService.bind(this@NwstyActivity, serviceConnection)

        setupVideoBackground()

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        // Each time the interstitial is closed a new one is loaded, so the next play start can
        // show one at once.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // The ad cache is shared, so it is emptied before this screen fills it and again in
        // onDestroy.
        DayFragment.getCachedAds().clear()
        if (isStale()) {
            setupAdLoader()
            // Native ads are requested in batches of 5, and only while isStale() is true.
            adLoader?.loadAds(AdRequest.Builder().build(), 5)
        }

        FirebaseAnalytics.getInstance(this).logEvent("view_item", Bundle().apply {
            putString("item_id", "nwsty")
            putString("item_name", "NwstyActivity")
        })
    }

    /**
     * Undoes onCreate: it leaves the bus, unbinds the service, releases the video view and empties
     * the shared ad cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
        PodcastService.unbind(this, serviceConnection)
        texture?.release()
        DayFragment.getCachedAds().clear()
    }

    /**
     * An expanded sheet is collapsed instead of leaving the screen. Header swiping and sheet touch
     * interception are restored as the COLLAPSED and DRAGGING branches do.
     */
    override fun onBackPressed() {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            headViewPager.setSwipeLocked(false)
            behavior.touchInterceptEnabled = true
        } else
            super.onBackPressed()
    }

    /**
     * The loading view stays up until the video is prepared. readIntentExtras runs in onPrepared,
     * so deep-link sheet changes wait until the video has loaded.
     */
    private fun setupVideoBackground() {

        val uri = Uri.parse("file:///android_asset/bg_video.mp4")
        texture.setScaleType(ScaleType.CENTER_CROP)
        texture.setRepeatMode(1)
        texture.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared() {
                loading.visibility = View.GONE
                readIntentExtras()
                texture.start()
            }
        })
        loading.visibility = View.VISIBLE
        texture.visibility = View.VISIBLE
        texture.setVideoURI(uri)
    }

    @Subscribe
    fun onRestoreEvent(event: Placeholder?){
        if(event == null)
            return
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProgressUpdated(progress: Progress?) {
        if(progress == null)
            return
        setProgressValue(progress.value)
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onControlStateEvent(state: PlayerState?) {
        if (state == null) {
            return
        }
        when(state.status){
            PlayerState.Status.PREPARING -> updatePlayState(true, false)
            PlayerState.Status.PLAYING -> updatePlayState(false, true)
            PlayerState.Status.STOP, PlayerState.Status.END, PlayerState.Status.PAUSE, PlayerState.Status.READY ->
                updatePlayState(false, false)
        }
    }

    /**
     * After a collapse, the last sticky state is applied again 300 ms later, so the button that
     * was hidden while the sheet was expanded on the podcast page reappears. Nothing happens when
     * no sticky state exists.
     */
    private fun scheduleStateSync() {
        bus.getStickyEvent(PlayerState::class.java)?.let { state ->
            handler.postDelayed({
                updatePlayState(
                    state.status == PlayerState.Status.PREPARING,
                    state.status == PlayerState.Status.PLAYING
                )
            }, 300)
        }
    }

    private fun setupAdLoader() {
        adLoader = AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd { ad : UnifiedNativeAd ->

                    if (adLoader!=null&& adLoader!!.isLoading ){
                        DayFragment.getCachedAds().add(ad)
                    }
                    else {
                        // The batch's last ad comes once the loader is done; it is cached too.
                        DayFragment.getCachedAds().add(ad)
                        val pagerAdapter = newsViewPager.adapter
                        if (pagerAdapter != null) {
                            // instantiateItem returns the existing fragment for the current page,
                            // and only pages that implement Refreshable are refreshed.
                            val currentPage = pagerAdapter.instantiateItem(newsViewPager, newsViewPager.currentItem)
                            if (currentPage is Refreshable) {
                                currentPage.refreshAds()
                            }
                        }
                        if (DayFragment.getCachedAds().size < 12 )  {
                            adLoader?.loadAds(AdRequest.Builder().build(), 5)
                        }
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        Log.e("AdLoader", "Add loading error")
                    }
                }).withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
    }

    /**
     * While the sheet is expanded the header is hidden and swipe-locked, and the sheet stops
     * intercepting touches. A collapse reverses this.
     */
    private fun setupBottomSheet() {
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // Dragging restores header swiping only once the sheet pager has an
                        // adapter.
                        if (newsViewPager.adapter != null) {
                            newsViewPager.visibility = View.VISIBLE
                            headViewPager.setSwipeLocked(false)
                            behavior.touchInterceptEnabled = true
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        headViewPager.visibility = View.GONE
                        headViewPager.setSwipeLocked(true)
                        behavior.touchInterceptEnabled = false
                        // On the podcast page the play button is hidden while the sheet covers the
                        // screen.
                        if (headViewPager.currentItem == 1) {
                            iv_progress_play.hide()
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The visibility check keeps the entrance animation from replaying when
                        // the header is already showing.
                        if (headViewPager.visibility != View.VISIBLE) {
                            headViewPager.setSwipeLocked(false)
                            behavior.touchInterceptEnabled = true
                            headViewPager.visibility = View.VISIBLE
                            EntranceAnimator.animateIn(headViewPager, 100L)
                        }
                        scheduleStateSync()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The two pagers cross-fade. At an offset of 0.25 the header is at alpha 0.75 and
                // the news pager at 0.25.
                headViewPager.alpha = 1 - slideOffset
                newsViewPager.alpha = slideOffset
            }
        })

        headViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The custom tab and its indicator follow the header page.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> tab.selectTabOne()
                    1 -> tab.selectTabTwo()
                }
                tabIndicato.moveIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Once the header settles, the sheet pager gets the matching adapter and moves
                    // to its last page.
                    ViewPager.SCROLL_STATE_IDLE -> {
                        if (headViewPager.currentItem == 0) {
                            if (newsViewPager != null) {
                                newsViewPager.adapter = daysAdapter
                                newsViewPager.setCurrentItem(daysAdapter.count - 1, true)
                            }
                        } else if (headViewPager.currentItem == 1) {
                            if (newsViewPager != null) {
                                newsViewPager.adapter = podcastAdapter
                                newsViewPager.setCurrentItem(podcastAdapter.count - 1, true)
                            }
                        }

                        // This completes an onToggle that had to scroll the header first: the
                        // sheet expands only after the adapter swap above.
                        if (navigateToPodcast) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            navigateToPodcast = false
                        }
                    }
                }
            }
        })
    }

    /**
     * Stores the unit, requests weather in it and sets up the unit toggle on the weather label.
     */
    override fun onWeatherTypeLoaded(weatherType: String) {
        this.weatherType = weatherType
        updateWeatherForUnit(weatherType)
        weatcher_navigation_fragment.typeface = getTextFont()
        weatcher_navigation_fragment.setOnClickAction {

            if (temperature==null){
                return@setOnClickAction
            }
             // °F converts to °C and °C to °F, and the presenter is told the new unit. Any other
             // unit string leaves the unit and the temperature as they are.
             val newWeather =  when (this.weatherType) {
                "°F" ->  {
                    this.weatherType = "°C"
                    getPresenter()?.setWeatherType("°C")
                    temperature?.let(::fahrenheitToCelsius)
                }
                "°C" ->  {
                    this.weatherType = "°F"
                    getPresenter()?.setWeatherType("°F")
                    temperature?.let(::celsiusToFahrenheit)
                }
                 else -> temperature
            }

            temperature = newWeather
            weatcher_navigation_fragment.text = buildWeatherLabel(currentCity, temperature!!)

        }
        date_navigation_fragment.typeface = getTextFont()
        date_navigation_fragment.text = DateFormatter.todayLabel(applicationContext)

        // Tapping the tab that is already current expands the sheet. Tapping the other tab only
        // scrolls the header.
        tab.setTabCallback(object : CustomTab.TabCallback {
            override fun onTabSelected(position: Int) {
                if (headViewPager.currentItem == position) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    headViewPager.currentItem = position
                }
            }
        })

        // Either description may be null when the intent lacks the daily date or the podcast.
        tab.setDescriptionsOne(date)
        tab.setDescriptionsTwo(podcast)
    }

    override fun onWeatherLoaded(weather: Weather) {
        temperature = weather.main?.temp?.toDouble()
        currentCity = weather.shortCityName?:""
        // The 0.0 fallback affects only the label. temperature stays null in that case, so unit
        // clicks are ignored.
        weatcher_navigation_fragment.text = buildWeatherLabel(currentCity, weather.main?.temp?.toDouble()?:0.0)
    }

    override fun onToggle(tag: String) {
        // Any tag other than "PodcastFragment" maps to the news page. For example, on news with
        // tag "PodcastFragment", the position is 1 and not settled: the sheet collapses, the
        // header scrolls, and the idle listener expands the sheet after swapping adapters.
        val position = if (tag == "PodcastFragment") 1 else 0
        // Already on that page the head pager does not scroll, so the sheet expands at once.
        val settled = headViewPager.currentItem == position
        behavior.state = if (settled) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        headViewPager.setCurrentItem(position, true)
        newsViewPager.setCurrentItem(position, true)
        navigateToPodcast = !settled
    }

    /**
     * When offline a dialog is shown. A running service gets a Reset action, and otherwise the
     * service is bound again.
     */
    override fun togglePlayPause() {
        if (networkMonitor.isConnected()) {
            if (PodcastService.isRunning(this@NwstyActivity)) {
                postAction(Reset())
            } else {
                PodcastService.bind(this@NwstyActivity, serviceConnection)
            }
        } else {
            showNoConnectionDialog()
        }
    }

    /**
     * Request code 1 is matched in onActivityResult. Nothing opens when there are no dates.
     */
    fun openCalendar(){
        if (dates.size == 0) {
            return
        }
        startActivityForResult(CalendarActivity.createIntent(this@NwstyActivity, dates), 1)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun updatePlayState(isBuffering: Boolean, isPlaying: Boolean){
        if (iv_progress_play == null) {
            return
        }

        // The interstitial is shown only when playing switches from false to true, the stale check
        // passes and an ad is loaded.
        if (!this.isPlaying && isPlaying && isStale()) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }

        this.isPlaying = isPlaying

        // The button is hidden while buffering, and also while the sheet is expanded on the
        // podcast page.
        if (!isBuffering) {
            if (headViewPager.currentItem == 1 && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                iv_progress_play.hide()
            } else {
                iv_progress_play.show()
            }
        } else {
            iv_progress_play.hide()
        }
        iv_progress_play.setPlaying(isPlaying)
    }

    fun setProgressValue(progress: Int){
        if (iv_progress_play == null) {
            return
        }
        iv_progress_play.setProgress(progress)
    }

    /**
     * Forwards an outside touch to the sheet behavior as a history-free copy, with interception
     * turned on first, so that touch can drag the sheet.
     */
    fun dispatchSheetTouch(motionEvent: MotionEvent) {
        val e = MotionEvent.obtainNoHistory(motionEvent)
        behavior.touchInterceptEnabled = true
        behavior.onTouchEvent(parentCoodinator, bottom_sheet, e)
    }

    private fun showNoConnectionDialog() {
        val builder = AlertDialog.Builder(this@NwstyActivity)
        val message = "Oops... No connection!"
        builder.setMessage(message)
        builder.create().show()
    }

    /**
     * When both flags are set, the daily flag wins and only the sheet expands. The action runs 500
     * ms after the video is prepared.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            val openDaily = extras.getBoolean("extra_open_daily")
            val openPodcast = extras.getBoolean("extra_with_open_podcast")
            if (openDaily || openPodcast) {
                handler.postDelayed({
                    if (openDaily) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        onToggle("PodcastFragment")
                    }
                }, 500)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                if (data != null){
                    val selectedDate = data.getDate()
                    // The sheet pager jumps to the index the returned date has in dates.
                    newsViewPager.setCurrentItem(dates.indexOf(selectedDate), false)
                }
            }
        }
    }

    /**
     * The action is posted only if some subscriber handles Action events. Otherwise it is dropped
     * without notice.
     */
    private fun postAction(action: Action) {
        if (bus.hasSubscriberForEvent(Action::class.java)) {
            bus.post(action)
        }
    }

    private fun updateWeatherForUnit(temperatureUnit: String?) {
        // "°F" requests imperial units. Anything else, null included, requests metric.
        val unitRequestParam = if (temperatureUnit == "°F") "imperial" else "metric"
        if (gpsTracker.locationAvailable) {
            val latitude = gpsTracker.latitude
            val longitude = gpsTracker.longitude
            // No request is made when either coordinate is exactly 0.0. When location is
            // unavailable, the label is cleared and the GPS settings prompt is shown instead.
            if (latitude != 0.0 && longitude != 0.0) {
                getPresenter()?.loadWeather(latitude, longitude, unitRequestParam)
            }
        } else {
            weatcher_navigation_fragment.typeface = getTextFont()
            weatcher_navigation_fragment.text = ""
            gpsTracker.showGpsSettingsAlert()
        }
    }

    /**
     * If the service disconnects while playing, it is started again.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName,
            binder: IBinder
        ) {
            Timber.d("onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("onServiceDisconnected")
            if (isPlaying) {
                PodcastService.start(this@NwstyActivity)
            }
        }
    }

    private fun buildWeatherLabel(cityName: String?, temperature: Double): String {
        // toInt truncates toward zero, so 21.9 shows as "21" and -3.7 as "-3".
        return "$cityName ${temperature.toInt()} $weatherType"
    }

    private fun setupViewPagers() {
        // The page margin is 16 dp in pixels, so at density 2.0 it is 32 px. The sheet starts on
        // the day adapter's last page with tab one selected.
        newsViewPager.setOffscreenPageLimit(2)
        val density = resources.displayMetrics.density
        newsViewPager.setPageMargin((16 * density).toInt())
        headViewPager.setAdapter(headerAdapter)
        headViewPager.setOffscreenPageLimit(3)
        newsViewPager.adapter = daysAdapter
        newsViewPager.setCurrentItem(daysAdapter.count - 1, true)
        tab.selectTabOne()
        tabIndicato.moveIndicator(0)
    }

    /**
     * Holds the extra keys shared by the readers above and createIntent. The open-daily and
     * open-podcast flags read in readIntentExtras are not written here.
     */
    companion object IntentExtras {

        fun getDatesExtra(intent: Intent) : ArrayList<Date>{
            return intent.getParcelableArrayListExtra("extra_dates") ?: ArrayList() }

        fun getStoriesExtra(intent: Intent) : ArrayList<NewsDatum>{
            return intent.getParcelableArrayListExtra("extra_daily") ?: ArrayList() }

        fun getPodcastExtra(intent: Intent): PodcastItem? {
            return intent.getParcelableExtra("extra_podcast")
        }

        fun getDailyDateExtra(intent: Intent): String? {
            return intent.getStringExtra("extra_daily_date")
        }

        /**
         * dates and stories must be non-null in the container, or the !! throws.
         */
        fun createIntentFromContainer(
            context: Context,
            contentContainer: ContentContainer
        ): Intent {
            return createIntent(
                context,
                contentContainer.dates!!,
                contentContainer.stories!!,
                contentContainer.podcast,
                contentContainer.date
            )
        }


        fun createIntent(context: Context,
                         dates: ArrayList<Date>,
                         stories: ArrayList<NewsDatum>,
                         podcast: PodcastItem?,
                         date:String?): Intent {

            return Intent(context, NwstyActivity::class.java).apply {
                putParcelableArrayListExtra("extra_dates", dates)
                putParcelableArrayListExtra("extra_daily", stories)
                // Optional extras are written only when present, so the readers get null for them.
                podcast?.let { putExtra("extra_podcast", it) }
                date?.let { putExtra("extra_daily_date", it)}
            }
        }
    }

    /**
     * Implemented by sheet pages that can show ads again from the shared cache once a batch
     * finishes.
     */
    interface Refreshable {
        fun refreshAds()
    }
}
