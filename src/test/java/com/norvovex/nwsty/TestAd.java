/*
 * A UnifiedNativeAd that needs no SDK or network: the headline given to the constructor is its
 * only caller-set content, and every other getter returns a fixed value. Body and call to action
 * are the texts "Advertisement" and "Open", the image and mute-reason lists are empty, and extras
 * are a new empty Bundle. Icon, advertiser, rating, store, price, video, media, AdChoices and
 * response info are all null. Listener setters, click, mute and destroy calls do nothing, and the
 * flag queries and recordImpression answer false, so rendering code can bind the ad's text with
 * nothing loaded behind it.
 */
package com.norvovex.nwsty;

import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Collections;
import java.util.List;

/** A native ad that a test puts into the app's ad cache, since no ad can load here. */
public final class TestAd extends UnifiedNativeAd {
    /**
     * Handed back unchanged by getHeadline; the constructor does not check it, so a null headline
     * stays null.
     */
    private final String headline;

    public TestAd(String headline) { this.headline = headline; }

    @Override public String getHeadline() { return headline; }
    @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
    @Override public String getBody() { return "Advertisement"; }
    /**
     * Code that binds this ad gets null for the icon and for every optional text below, so each of
     * those views must cope with a missing value.
     */
    @Override public NativeAd.Image getIcon() { return null; }
    @Override public String getCallToAction() { return "Open"; }
    @Override public String getAdvertiser() { return null; }
    @Override public Double getStarRating() { return null; }
    @Override public String getStore() { return null; }
    @Override public String getPrice() { return null; }
    @Override public VideoController getVideoController() { return null; }
    @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
    @Override public String getMediationAdapterClassName() { return null; }
    @Override public boolean isCustomMuteThisAdEnabled() { return false; }
    @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return Collections.emptyList(); }
    @Override public void muteThisAd(MuteThisAdReason reason) { }
    @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
    /**
     * A new Bundle on each call, so anything a caller writes into the extras is gone on the next
     * call.
     */
    @Override public Bundle getExtras() { return new Bundle(); }
    @Override public void destroy() { }
    @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
    @Override public void cancelUnconfirmedClick() { }
    @Override public void enableCustomClickGesture() { }
    @Override public boolean isCustomClickGestureEnabled() { return false; }
    @Override public void recordCustomClickGesture() { }
    @Override public void performClick(Bundle bundle) { }
    /**
     * Answers that no impression was recorded.
     */
    @Override public boolean recordImpression(Bundle bundle) { return false; }
    @Override public void reportTouchEvent(Bundle bundle) { }
    @Override public MediaContent getMediaContent() { return null; }
    @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
    @Override public Object zzjt() { return ObjectWrapper.wrap(this); }
    @Override public ResponseInfo getResponseInfo() { return null; }
    @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
}
