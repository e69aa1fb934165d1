// Plain stand-in for the Yandex Mobile Ads SDK: the loader never answers (YandexLoader retries
// every failure at once, so a failure here would spin).
package com.yandex.mobile.ads.nativeads

import android.content.Context

class NativeAdLoader(context: Context) {
    /**
     * The listener is dropped in this stub; the Yandex loader calls it.
     */
    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {}

    fun loadAd(nativeAdRequestConfiguration: NativeAdRequestConfiguration) {}
}
