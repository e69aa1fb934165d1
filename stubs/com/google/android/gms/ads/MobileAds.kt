// Plain stand-in for the Google Mobile Ads SDK (AdMob); ad services are not rebuilt.
package com.google.android.gms.ads

import android.content.Context

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

object MobileAds {
    /** Nothing to set up: reports completion at once. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete()
    }
}
