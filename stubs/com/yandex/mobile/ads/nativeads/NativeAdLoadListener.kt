// Plain stand-in for the Yandex Mobile Ads SDK: a native loader's callbacks.
package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.AdRequestError

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)

    fun onAdFailedToLoad(adRequestError: AdRequestError)
}
