/*
 * Gives LoadAd typed access to the AdMob template's icon, headline, body and action button. The
 * root must be a NativeAdView so the ad can be attached to it.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for ad_unified, as the build's view binding would generate it.
 */
class AdUnifiedBinding private constructor(val root: NativeAdView) {
    val adAppIcon: ImageView = root.findViewById(R.id.ad_app_icon)
    val adHeadline: TextView = root.findViewById(R.id.ad_headline)
    val adBody: TextView = root.findViewById(R.id.ad_body)
    val adCallToAction: Button = root.findViewById(R.id.ad_call_to_action)

    /**
     * The cast throws if ad_unified's root is not an AdMob NativeAdView.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdUnifiedBinding =
            AdUnifiedBinding(inflater.inflate(R.layout.ad_unified, null, false) as NativeAdView)
    }
}
