// Plain stand-in for the Google Mobile Ads SDK (AdMob): a loader's callbacks.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(p0: LoadAdError) {}
}
