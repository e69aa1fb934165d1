// Plain stand-in for the Google Mobile Ads SDK (AdMob): the loader never fills an ad.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val adListener: AdListener?) {

    /** Every request ends with "no fill". */
    fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        adListener?.onAdFailedToLoad(LoadAdError())
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        /**
         * The listener is dropped here, so no native ad is ever delivered; AdMob calls it for each
         * loaded ad.
         */
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adListener)
    }
}
