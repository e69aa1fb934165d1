// Plain stand-in for the Yandex Mobile Ads SDK: a native ad request.
package com.yandex.mobile.ads.nativeads

class NativeAdRequestConfiguration private constructor() {
    class Builder(adUnitId: String) {
        fun build(): NativeAdRequestConfiguration = NativeAdRequestConfiguration()
    }
}
