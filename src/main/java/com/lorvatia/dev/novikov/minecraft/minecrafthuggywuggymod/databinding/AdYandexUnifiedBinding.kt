/*
 * Inflates the Yandex native ad template and exposes only its root. Callers find the asset views
 * on the root by id.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for ad_yandex_unified, as the build's view binding would generate it.
 */
class AdYandexUnifiedBinding private constructor(val root: NativeAdView) {
    companion object {
        /**
         * The cast throws if the template's root is not a Yandex NativeAdView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdYandexUnifiedBinding =
            AdYandexUnifiedBinding(inflater.inflate(R.layout.ad_yandex_unified, null, false) as NativeAdView)
    }
}
