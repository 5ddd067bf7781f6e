/*
 * Displays one day's news: a header image, a date label and a story list, with interstitial and
 * native ads around the stories. The presenter pushes a Day through showDay. That picks the header
 * image by the width argument, loads it, and hands the news to setNewsData. setNewsData refills
 * the items list that NewsAdapter reads; when the context isStale, cached native ads are merged in
 * on a background thread, or the merge waits for onResume via pendingAdLoad. A story tap stores
 * its URL in sourceUrl and opens it in a Custom Tab, sometimes only after an interstitial closes.
 */
package com.norvovex.nwsty.view.ui.nwsty.feed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.appbar.AppBarLayout
import com.norvovex.nwsty.R
import com.norvovex.nwsty.feed.isStale
import com.norvovex.nwsty.util.decodeBase64
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.isBase64
import com.norvovex.nwsty.util.setOnClickAction
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.view.binding.ToggleContentFragment
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_day.*
import timber.log.Timber
import java.util.concurrent.Callable

/**
 * Created through newInstance, so the date parts, width and label travel in the arguments Bundle,
 * which the companion getters read back.
 */
class DayFragment : ToggleContentFragment<StoriesPresenter, MessageView>(), NwstyActivity.Refreshable, StoriesPresenter.DayView {

    /**
     * Last Day shown; it survives recreation both through retainInstance and by being saved under
     * extra-cache-day.
     */
    private var day: Day? = null
    private var adapter: NewsAdapter? = null
    /**
     * Stored before any interstitial is shown, so onAdClosed can still open the tapped link
     * afterwards.
     */
    private var sourceUrl: String = ""
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Handed to NewsAdapter by reference, so it is cleared and refilled in place and never
     * reassigned; holds NewsDatum entries and, after a merge, UnifiedNativeAd entries.
     */
    private val items: MutableList<Any> = mutableListOf()
    /**
     * News items only, without ads; buildItems and refreshAds work from this list rather than from
     * items.
     */
    private var newsData: List<NewsDatum> = emptyList()
    /**
     * The running ad merge, disposed in onStop so its result is not applied to a stopped fragment.
     */
    private var subscription: Disposable? = null
    /**
     * Set when news arrived while stale but the ad cache was empty; onResume retries the merge
     * until onItemsLoaded clears the flag.
     */
    private var pendingAdLoad = false

    override fun provideView(): MessageView = self()

    override fun getLayoutResId(): Int? = R.layout.fragment_day

    override fun presenterClass(): Class<StoriesPresenter> = StoriesPresenter::class.java

    override fun getDay(): Day? {
        return day
    }

    override fun getDate(): Date {
        val date = Date()
        // Without arguments each part falls back to 0; a Bundle lacking the key also yields 0 from
        // getInt.
        date.year = arguments?.let { getYear(it) } ?: 0
        date.month = arguments?.let { getMonth(it) } ?: 0
        date.day = arguments?.let { getDay(it) } ?: 0
        return date
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its day, items and loaded interstitial, across configuration
        // changes.
        retainInstance = true
        // Restores the day saved by onSaveInstanceState when the fragment is rebuilt from a saved
        // state.
        if (savedInstanceState != null) {
            day = savedInstanceState.getParcelable<Day>("extra-cache-day")
        }
        // The application context, since the retained fragment outlives its activity.
        interstitialAd = InterstitialAd(context?.applicationContext)
        interstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        interstitialAd.adListener = object : AdListener() {
            // The ad delays the link: the tab opens only when the user closes the interstitial,
            // using the URL onSourceClick stored.
            override fun onAdClosed() {
                openCustomTab()
                // Load next ad
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    private fun openCustomTab() {
        context?.let {
            val builder = CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(it, R.color.colorPrimary))
                .setShowTitle(true)
                .build()
            // With no activity able to handle the tab the launch throws; the error is only logged
            // and the tap does nothing more.
            try {
                builder.launchUrl(it, Uri.parse(sourceUrl))
            } catch (e: ActivityNotFoundException) {
                Timber.e("CustomTab launch failed!")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stories.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false)
        stories.isNestedScrollingEnabled = false
        stories.setHasFixedSize(false)
        // The header is at least half as tall as the width passed in the arguments.
        arguments?.let {
            val width = getWidth(it)
            header.minimumHeight = width / 2
        }
        // Font
        date_news.typeface = date_news.context?.getTextFont()
        date_news.text = arguments?.let { getStrDate(it) }
        date_news.setOnClickAction {
            (date_news.context as? NwstyActivity)?.openCalendar()
        }
        iv_podcast.setOnClickAction {
            requestToggle("PodcastFragment")
        }
        // Touches on the header are passed to the activity's sheet and always reported as
        // consumed.
        header.setOnTouchListener { _, event ->
            (activity as? NwstyActivity)?.dispatchSheetTouch(event)
            true
        }
        // Fades the header image as the bar collapses, alpha = (range + offset) / range; with a
        // range of 200, offset 0 gives 1, -100 gives 0.5 and -200 gives 0. Once alpha reaches 0 it
        // stays there until the bar is fully expanded again, then fades back in over one second.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange
            if (scrollRange > 0) {
                if (header_img.alpha > 0) {
                    header_img.animate()
                        .alpha((scrollRange + verticalOffset).toFloat() / scrollRange)
                        .setDuration(0)
                } else if (verticalOffset == 0) {
                    header_img.animate()
                        .alpha(1f)
                        .setDuration(1000L)
                }
            } else {
                // With nothing to collapse, the image is drawn at full opacity.
                header_img.imageAlpha = 0xFF
            }
        })
        policy.setOnClickAction {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://daily-news.example/privacy-policy-and-terms-of-use-android")
            })
        }
        // Loads the first interstitial early so it may be ready by the first source tap.
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter needs the activity, so it is built here; setNewsData builds it itself if
        // data arrives first.
        setupAdapter()
    }

    private fun setupAdapter() {
        activity?.let {
            adapter = NewsAdapter(it, items, this::onSourceClick)
            stories.adapter = adapter
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("extra-cache-day", day)
    }

    override fun showDay(day: Day) {
        this.day = day
        val newsData = day.newsData
        // We load the appropriate version of the image, tablet/mobile
        val headerImages = day.headerImages
        // The tablet image is used only when it is non-blank and the width is at least 600, e.g.
        // width 720 picks tablet and 480 picks mobile; otherwise mobile is used.
        var header =
            if (headerImages?.tablet != null && headerImages.tablet.trim { it <= ' ' }.isNotEmpty()) {
                getWidth(arguments!!).let {
                    if (it >= 600) {
                        headerImages.tablet
                    } else {
                        headerImages.mobile
                    }
                }
            } else {
                headerImages?.mobile
            }
        val thumbnail = headerImages?.thumbnail
        // The header URL, thumbnail and news list are required; a Day lacking any of them throws
        // here.
        loadHeaderImage(header!!, thumbnail!!)
        setNewsData(newsData!!)
    }

    override fun refresh() {
        // The preloader stays visible until the header image load succeeds or fails.
        flPreloader.visibility = View.VISIBLE
    }

    fun hidePreloader() {
        flPreloader.visibility = View.GONE
    }

    fun getNewsData(): List<NewsDatum> = newsData

    private fun setNewsData(newsData: List<NewsDatum>) {
        this.newsData = newsData
        // The adapter first shows plain news; ads are merged in afterwards when the context
        // isStale.
        items.clear()
        items.addAll(newsData)
        if (adapter == null) {
            setupAdapter()
        } else {
            adapter?.notifyDataSetChanged()
        }
        context?.let {
            if (it.isStale()) {
                // Ads are merged only if some are cached; otherwise the merge is deferred to the
                // next onResume.
                if (getCachedAds().isNotEmpty()) {
                    loadNativeAds()
                } else {
                    pendingAdLoad = true
                }
            }
        }
    }

    override fun onStop() {
        // Drops a running merge so its callback never touches a stopped view.
        subscription?.dispose()
        super.onStop()
    }

    private fun onSourceClick(url: String) {
        sourceUrl = url
        context?.let {
            // An interstitial shows only when the context isStale and the ad is already loaded; in
            // every other case the link opens at once.
            if (it.isStale()) {
                if (interstitialAd.isLoaded) {
                    interstitialAd.show()
                } else {
                    openCustomTab()
                }
            } else {
                openCustomTab()
            }
        }
    }

    private fun loadHeaderImage(imageUrl: String, thumbnailUrl: String) {
        if (imageUrl.isBase64()) {
            Timber.d("loading base64")
            header.setImageBitmap( imageUrl.decodeBase64())
        } else {
            Timber.d("loading url")
            // The thumbnail shows while the full image loads; both callbacks hide the preloader
            // and return false, so Glide still sets the image or handles the failure itself.
            Glide.with(header).load(imageUrl)
                .thumbnail(Glide.with(header).load(thumbnailUrl))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        hidePreloader()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        hidePreloader()
                        return false
                    }
                })
                .into(header)
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries a merge that setNewsData put off because the ad cache was empty.
        if (pendingAdLoad) {
            loadNativeAds()
        }
    }

    private fun loadNativeAds() {
        // Without news there is nothing to merge ads into.
        if (newsData.isEmpty()) {
            return
        }
        // buildItems runs on the computation scheduler, and its result is applied on the main
        // thread, where the adapter must be notified.
        subscription = Single.fromCallable(Callable<Any>(::buildItems))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Any>() {
                override fun onSuccess(o: Any) {
                    onItemsLoaded(o as List<Any>)
                }

                override fun onError(e: Throwable) {
                    // On failure the error is only printed and items keep their plain news.
                    e.printStackTrace()
                }
            })
    }

    private fun onItemsLoaded(loaded: List<Any>) {
        // Clearing the flag stops onResume from merging again.
        pendingAdLoad = false
        items.clear()
        items.addAll(loaded)
        adapter?.notifyDataSetChanged()
    }

    // Interleaves the news items with the cached native ads, one ad after each item.
    private fun buildItems(): List<Any> {
        // With 3 news items and 2 cached ads the result is news0, ad0, news1, ad1, news2; ads
        // beyond the news count are left out.
        val merged = mutableListOf<Any>()
        newsData.forEachIndexed { index, newsDatum ->
            merged.add(newsDatum)
            if (getCachedAds().lastIndex >= index) {
                getCachedAds()[index]?.let { merged.add(it) }
            }
        }
        return merged
    }

    override fun refreshAds() {
        // A full merge holds twice as many entries as news items, so a smaller items list means
        // some slots lack an ad; e.g. 5 news with 8 items triggers a new merge.
        if (newsData.isNotEmpty() && newsData.size * 2 > items.size) {
            loadNativeAds()
        }
    }

    companion object {

        /**
         * Shared by every DayFragment for the life of the process; this class only reads it.
         */
        private val cachedAds = mutableListOf<UnifiedNativeAd>()

        fun getCachedAds() = cachedAds

        fun getYear(bundle: Bundle): Int {
            return bundle.getInt("extra-year")
        }

        fun getMonth(bundle: Bundle): Int {
            return bundle.getInt("extra-month")
        }

        fun getDay(bundle: Bundle): Int {
            return bundle.getInt("extra-day")
        }

        fun getWidth(bundle: Bundle): Int {
            return bundle.getInt("extra-width")
        }

        fun getStrDate(bundle: Bundle): String {
            // Throws if the label is missing; newInstance always sets it.
            return bundle.getString("extra-str-date")!!
        }

        fun newInstance(strDate: String,
                        date: Date,
                        width: Int): DayFragment {
            val fragment = DayFragment()
            // The capacity matches the five arguments put below.
            val bundle = Bundle(5)
            bundle.putInt("extra-year", date.year)
            bundle.putInt("extra-month", date.month)
            bundle.putInt("extra-day", date.day)
            bundle.putInt("extra-width", width)
            bundle.putString("extra-str-date", strDate)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns this fragment as the MessageView that provideView supplies.
     */
    fun self(): DayFragment = this

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
