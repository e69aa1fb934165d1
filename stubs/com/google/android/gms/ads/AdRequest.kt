// Plain stand-in for the Google Mobile Ads SDK (AdMob): an ad request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
