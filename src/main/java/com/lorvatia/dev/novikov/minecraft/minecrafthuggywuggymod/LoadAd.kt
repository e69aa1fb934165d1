/*
 * Maps an AdMob native ad onto the ad_unified template. The NativeAdView's asset fields are
 * pointed at the template's views, then the ad's texts and icon are copied in. Finally setNativeAd
 * hands the ad to the view.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdUnifiedBinding

/**
 * Fills the ad_unified template from an AdMob native ad; a view whose asset the ad lacks is hidden.
 */
class LoadAd {

    fun populateNativeAdView(nativeAd: NativeAd, adUnifiedBinding: AdUnifiedBinding) {
        val nativeAdView = adUnifiedBinding.root
        // Registering the asset views lets NativeAdView attribute clicks on them to the ad; the
        // headline is never hidden, even when it is null.
        nativeAdView.headlineView = adUnifiedBinding.adHeadline
        nativeAdView.bodyView = adUnifiedBinding.adBody
        nativeAdView.callToActionView = adUnifiedBinding.adCallToAction
        nativeAdView.iconView = adUnifiedBinding.adAppIcon

        adUnifiedBinding.adHeadline.text = nativeAd.headline
        adUnifiedBinding.adBody.text = nativeAd.body
        adUnifiedBinding.adBody.visibility = if (nativeAd.body == null) View.GONE else View.VISIBLE
        adUnifiedBinding.adCallToAction.text = nativeAd.callToAction
        adUnifiedBinding.adCallToAction.visibility =
            if (nativeAd.callToAction == null) View.GONE else View.VISIBLE
        adUnifiedBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
        adUnifiedBinding.adAppIcon.visibility = if (nativeAd.icon == null) View.GONE else View.VISIBLE

        // Called after every asset view is registered and filled, the order the AdMob SDK expects.
        // For example, an ad with only a headline and a body shows both and hides the icon and the
        // button.
        nativeAdView.setNativeAd(nativeAd)
    }
}
