// Plain stand-in for the Google Mobile Ads SDK (AdMob): native ad options.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
