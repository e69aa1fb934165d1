// Plain stand-in for the CAS SDK: a banner that stays empty.
package com.cleversolutions.ads.android

import android.content.Context
import android.widget.FrameLayout
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.MediationManager

class CASBannerView(context: Context, manager: MediationManager) : FrameLayout(context) {
    fun setSize(size: AdSize) {}

    fun setAdListener(listener: AdViewListener?) {}

    /**
     * Requests nothing in this stub; in CAS it loads the next banner.
     */
    fun loadNextAd() {}
}
