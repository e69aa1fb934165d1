// Plain stand-in for the Yandex Mobile Ads SDK; ad services are not rebuilt.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor() {
    class Builder(adUnitId: String) {
        fun build(): AdRequestConfiguration = AdRequestConfiguration()
    }
}
