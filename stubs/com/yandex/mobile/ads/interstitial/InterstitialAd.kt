// Plain stand-in for the Yandex Mobile Ads SDK: a loaded interstitial. Nothing here fills one; a
// test may implement it to hand a screen an ad.
package com.yandex.mobile.ads.interstitial

import android.app.Activity

interface InterstitialAd {
    fun setAdEventListener(listener: InterstitialAdEventListener?)

    fun show(activity: Activity)
}
