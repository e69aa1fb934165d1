// Plain stand-in for the Yandex Mobile Ads SDK: the loader never answers (YandexLoader retries
// every failure at once, so a failure here would spin).
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration

class InterstitialAdLoader(context: Context) {
    /**
     * The listener is dropped in this stub; the Yandex loader calls it.
     */
    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {}

    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {}
}
