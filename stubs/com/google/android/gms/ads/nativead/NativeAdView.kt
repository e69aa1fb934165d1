// Plain stand-in for the Google Mobile Ads SDK (AdMob): the view a native ad is shown in, with the
// asset views registered on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null

    /** The real SDK tracks clicks and impressions of the ad shown here; the stand-in does not. */
    fun setNativeAd(nativeAd: NativeAd) {}
}
