// Plain stand-in for the CAS SDK: a banner's callbacks.
package com.cleversolutions.ads

import com.cleversolutions.ads.android.CASBannerView

interface AdViewListener {
    fun onAdViewLoaded(adView: CASBannerView)

    fun onAdViewFailed(adView: CASBannerView, error: AdError)

    fun onAdViewClicked(adView: CASBannerView)

    fun onAdViewPresented(adView: CASBannerView, ad: AdStatusHandler)
}
