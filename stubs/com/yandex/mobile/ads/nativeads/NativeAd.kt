// Plain stand-in for the Yandex Mobile Ads SDK: a loaded native ad. Nothing here fills one; a test
// may implement it to hand a screen an ad.
package com.yandex.mobile.ads.nativeads

interface NativeAd {
    @Throws(NativeAdException::class)
    fun bindNativeAd(binder: NativeAdViewBinder)
}
