/*
 * Loads one AdMob native ad into the shared ApplicationClass.nativeDetailActivity slot, and shows
 * a given native ad inside a FrameLayout container. The load is asynchronous, so the slot stays as
 * it was until the ad arrives. Showing an ad inflates a fresh AdUnifiedBinding and passes it to
 * LoadAd.populateNativeAdView.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdUnifiedBinding

class AdmobLoader {

    private val loadAd = LoadAd()

    fun loaderUnitDetailActivity(context: Context) {

    try {
        // If adUnitDetailActivity is null, let skips the builder, builder stays null and no
        // request is sent.
        val builder = ApplicationClass.adUnitDetailActivity?.let {
            AdLoader.Builder(context, it)
                .forNativeAd { it ->
                    ApplicationClass.nativeDetailActivity = it
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {

                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build()
                )
        }
        // A count of 1 asks for a single ad, which arrives later in forNativeAd and overwrites any
        // ad already stored there.
        builder?.build()?.loadAds(AdRequest.Builder().build(), 1)
    }
    catch (e:Exception)
    {
        Log.e("Exception", "ну ёпт: ", e)
    }


    }

    fun getAdmobNative(nativeAd: NativeAd, viewAds: FrameLayout, layoutInflater: LayoutInflater){
        viewAds.visibility = View.VISIBLE
        val nativeAdView = AdUnifiedBinding.inflate(layoutInflater)
        loadAd.populateNativeAdView(nativeAd, nativeAdView)
        // The container is cleared first so that calling this again shows only the newest ad view.
        viewAds.removeAllViews()
        viewAds.addView(nativeAdView.root)
    }

}
