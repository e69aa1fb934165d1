// Plain stand-in for the CAS SDK: a banner's size in dp.
package com.cleversolutions.ads

import android.content.Context

class AdSize(width: Int, height: Int) {
    companion object {
        /** The full width given, at the standard banner height. */
        @JvmStatic
        fun getAdaptiveBanner(context: Context, maxWidthDp: Int): AdSize = AdSize(maxWidthDp, 50)
    }
}
