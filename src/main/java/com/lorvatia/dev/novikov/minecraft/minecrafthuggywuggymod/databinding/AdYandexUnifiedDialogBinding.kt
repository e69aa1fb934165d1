/*
 * Inflates the dialog version of the Yandex native ad template and exposes only its root. Asset
 * views are found on that root by id.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for ad_yandex_unified_dialog, as the build's view binding would generate it.
 */
class AdYandexUnifiedDialogBinding private constructor(val root: NativeAdView) {
    companion object {
        /**
         * The cast requires the template's root to be a Yandex NativeAdView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdYandexUnifiedDialogBinding =
            AdYandexUnifiedDialogBinding(inflater.inflate(R.layout.ad_yandex_unified_dialog, null, false) as NativeAdView)
    }
}
