/*
 * Fetches Yandex native and interstitial ads ahead of time and stores each result in a field on
 * ApplicationClass's companion for other code to read. Each public method builds a loader from the
 * given Context, attaches a listener, then sends the first request; on success the listener writes
 * the ad, and on failure it sends the same request again. Native methods keep their loader in a
 * local captured by the listener; interstitial methods store it in a companion field that a
 * private helper reads for each request. Nothing is returned, so a field keeps its previous value
 * until its load succeeds.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Context
import android.util.Log
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.interstitialYandexDetail
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.interstitialYandexDownload
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.interstitialYandexOpen
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.interstitialYandexSplash
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexNativeDetail
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.nativeYandexDetailActivity
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.nativeYandexDetailActivityTwo
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexNativeDetailTwo
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexNativeDownload
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.nativeYandexDownloadActivity
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.nativeYandexDownloadActivityTwo
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexNativeDownloadTwo
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexNativeOpen
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.nativeYandexOpenActivity
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdDetail
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdDetailLoader
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdDownload
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdDownloadLoader
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdOpen
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdOpenLoader
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdSplash
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.ApplicationClass.Companion.yandexInterstitialAdSplashLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

// Every loader retries the request right away when it fails.
class YandexLoader{
    /**
     * Requests one native ad for unit nativeYandexDetailActivity and stores it in
     * yandexNativeDetail; the other native methods below copy this shape with their own unit and
     * field. The call returns once the first request is sent, and the field is filled later from
     * the listener.
     */
    fun loadYandDetail(context: Context) {
        // The loader is a local, but the listener closure keeps a reference to it so the retry in
        // onAdFailedToLoad can reuse it.
        val nativeAdLoader = NativeAdLoader(context)
        // The listener is attached before the first loadAd so the result of that request reaches
        // these callbacks.
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // This is the only native method that logs a successful load; the message is the
                // ad's toString.
                Log.e("nativeAdnativeAd = ", nativeAd.toString())
                // Each success overwrites whatever ad was stored before, so the most recently
                // loaded ad is the one kept.
                yandexNativeDetail = nativeAd
            }

            // Builds a fresh configuration for the same unit and asks the same loader again, with
            // no delay or limit. For example, if the request fails twice and then succeeds, loadAd
            // runs three times and yandexNativeDetail receives the third result.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val adRequestConfiguration =
                    NativeAdRequestConfiguration.Builder(nativeYandexDetailActivity)
                        .build()
                nativeAdLoader.loadAd(adRequestConfiguration)
                // The error is logged only after the new request has already been sent.
                Log.e("loadYandDetail error = ", adRequestError.toString())
            }
        })
        // Reads nativeYandexDetailActivity at call time, so the unit requested is whatever that
        // companion value holds when this method runs.
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeYandexDetailActivity)
            .build()
        nativeAdLoader.loadAd(adRequestConfiguration)
    }

    /**
     * This follows the pattern of loadYandDetail. It fills yandexNativeDetailTwo using unit
     * nativeYandexDetailActivityTwo.
     */
    fun loadYandDetailTwo(context: Context) {
        // Uses the same local-loader scheme as loadYandDetail: the closure below holds this loader
        // for the retry.
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // Unlike loadYandDetail, nothing is logged on success; the new ad replaces any
                // earlier one in yandexNativeDetailTwo.
                yandexNativeDetailTwo = nativeAd
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val adRequestConfiguration =
                    NativeAdRequestConfiguration.Builder(nativeYandexDetailActivityTwo)
                        .build()
                nativeAdLoader.loadAd(adRequestConfiguration)
                Log.e("loadYandDetailTwo err= ",adRequestError.toString())
            }
        })
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeYandexDetailActivityTwo)
            .build()
        nativeAdLoader.loadAd(adRequestConfiguration)
    }

    /**
     * This follows the pattern of loadYandDetail. It fills yandexNativeDownload using unit
     * nativeYandexDownloadActivity.
     */
    fun loadYandDownload(context: Context){
        // Each call makes a new loader, so calling loadYandDownload twice leaves two independent
        // loaders, and each writes yandexNativeDownload when it succeeds.
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                yandexNativeDownload = nativeAd
            }

            // A failure never clears yandexNativeDownload, so an ad from an earlier success stays
            // readable while the retry runs.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val adRequestConfiguration =
                    NativeAdRequestConfiguration.Builder(nativeYandexDownloadActivity)
                        .build()
                nativeAdLoader.loadAd(adRequestConfiguration)
                Log.e("loadYandDownload err = ",adRequestError.toString())
            }
        })
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeYandexDownloadActivity)
            .build()
        nativeAdLoader.loadAd(adRequestConfiguration)
    }

    /**
     * This follows the pattern of loadYandDetail. It fills yandexNativeDownloadTwo using unit
     * nativeYandexDownloadActivityTwo.
     */
    fun loadYandDownloadTwo(context: Context) {
        // Built the same way as loadYandDownload but for the second download slot; the two slots
        // are filled independently of each other.
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                yandexNativeDownloadTwo = nativeAd
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val adRequestConfiguration =
                    NativeAdRequestConfiguration.Builder(nativeYandexDownloadActivityTwo)
                        .build()
                nativeAdLoader.loadAd(adRequestConfiguration)
                Log.e("loadYandDownloadTw err=",adRequestError.toString())
            }
        })
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeYandexDownloadActivityTwo)
            .build()
        nativeAdLoader.loadAd(adRequestConfiguration)
    }
    /**
     * This follows the pattern of loadYandDetail. It fills yandexNativeOpen using unit
     * nativeYandexOpenActivity.
     */
    fun loadYandOpen(context: Context){
        // Each native method runs on its own loader, so loading the open ad does not wait on the
        // detail or download loads.
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                yandexNativeOpen = nativeAd
            }

            // The retry reads nativeYandexOpenActivity again at the moment of failure rather than
            // reusing a value captured at the first request.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                val adRequestConfiguration =
                    NativeAdRequestConfiguration.Builder(nativeYandexOpenActivity)
                        .build()
                nativeAdLoader.loadAd(adRequestConfiguration)
                Log.e("loadYandOpen error = ", adRequestError.toString())
            }
        })
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeYandexOpenActivity)
            .build()
        nativeAdLoader.loadAd(adRequestConfiguration)
    }
    /**
     * Unlike the native methods, this stores the loader in yandexInterstitialAdSplashLoader so
     * that loadInterstitialSplashAd, which takes no arguments, can reach it. This method must run
     * before that helper is used; if the field is null, the helper's safe call sends nothing.
     */
    fun loadInterstitialSplash(context: Context){
        yandexInterstitialAdSplashLoader = InterstitialAdLoader(context)
        // The field is nullable, hence the safe call; it was set on the line above.
        yandexInterstitialAdSplashLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Overwrites any earlier splash interstitial with the new one.
                yandexInterstitialAdSplash = interstitialAd
            }

            // Retries through the helper, which reads the loader field at that moment. If
            // loadInterstitialSplash has run again in the meantime, the retry goes out on the
            // newer loader rather than the one that failed.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                loadInterstitialSplashAd()
            }
        })
        // Sends the first request; later requests come only from the failure callback.
        loadInterstitialSplashAd()
    }

    /**
     * Builds the request from interstitialYandexSplash and sends it on whatever loader the
     * companion field holds, doing nothing if that field is null.
     */
    private fun loadInterstitialSplashAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder(interstitialYandexSplash).build()
        yandexInterstitialAdSplashLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Follows the same scheme as loadInterstitialSplash for the detail slot: the loader goes in
     * yandexInterstitialAdDetailLoader, the ad in yandexInterstitialAdDetail, and the unit comes
     * from interstitialYandexDetail.
     */
    fun loadInterstitialDetail(context: Context){
        yandexInterstitialAdDetailLoader = InterstitialAdLoader(context)
        yandexInterstitialAdDetailLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                yandexInterstitialAdDetail = interstitialAd
            }

            // Interstitial failures are not logged, so a failing unit keeps retrying without any
            // log output.
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                loadInterstitialDetailAd()
            }
        })
        loadInterstitialDetailAd()
    }

    private fun loadInterstitialDetailAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder(interstitialYandexDetail).build()
        yandexInterstitialAdDetailLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Follows the same scheme for the download slot; it shares no state with the detail or splash
     * interstitials, so their loads run side by side.
     */
    fun loadInterstitialDownload(context: Context){
        yandexInterstitialAdDownloadLoader = InterstitialAdLoader(context)
        yandexInterstitialAdDownloadLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                yandexInterstitialAdDownload = interstitialAd
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                loadInterstitialDownloadAd()
            }
        })
        loadInterstitialDownloadAd()
    }

    /**
     * Serves both the first request and every retry, so each of them uses the unit that
     * interstitialYandexDownload holds at the moment of the call.
     */
    private fun loadInterstitialDownloadAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder(interstitialYandexDownload).build()
        yandexInterstitialAdDownloadLoader?.loadAd(adRequestConfiguration)
    }

    /**
     * Follows the same scheme for the open slot, writing its result to yandexInterstitialAdOpen.
     */
    fun loadInterstitialOpen(context: Context){
        yandexInterstitialAdOpenLoader = InterstitialAdLoader(context)
        yandexInterstitialAdOpenLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                yandexInterstitialAdOpen = interstitialAd
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                loadInterstitialOpenAd()
            }
        })
        loadInterstitialOpenAd()
    }

    private fun loadInterstitialOpenAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder(interstitialYandexOpen).build()
        // Reads yandexInterstitialAdOpenLoader on each call, so replacing that field sends later
        // retries through the new loader.
        yandexInterstitialAdOpenLoader?.loadAd(adRequestConfiguration)
    }
}
