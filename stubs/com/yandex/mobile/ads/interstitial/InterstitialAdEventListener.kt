// Plain stand-in for the Yandex Mobile Ads SDK: an interstitial's events.
package com.yandex.mobile.ads.interstitial

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

interface InterstitialAdEventListener {
    fun onAdShown()

    fun onAdFailedToShow(adError: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onAdImpression(impressionData: ImpressionData?)
}
