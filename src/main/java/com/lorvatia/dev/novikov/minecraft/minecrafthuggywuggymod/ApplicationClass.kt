/*
 * Sets up the app process: Firebase Realtime Database listeners, the CAS mediation manager and
 * Google Mobile Ads. All shared state lives in companion-object globals. onCreate sets instance,
 * initializes Firebase and resolves the "Huggy" and "BOOL" references before registering listeners
 * on them. Those listeners then refill modList and replace booleansAds whenever the database sends
 * a snapshot. Readers therefore see whatever the latest snapshot held, or the initial empty values
 * until the first one arrives.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.app.Application
import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

class ApplicationClass : Application() {

    companion object {

        var yandexInterstitialAdDetailLoader: InterstitialAdLoader? = null
        var yandexInterstitialAdDetail: InterstitialAd? = null

        var yandexInterstitialAdDownloadLoader: InterstitialAdLoader? = null
        var yandexInterstitialAdDownload : InterstitialAd? = null

        var yandexInterstitialAdOpenLoader: InterstitialAdLoader? = null
        var yandexInterstitialAdOpen : InterstitialAd? = null

        var yandexInterstitialAdSplashLoader : InterstitialAdLoader? = null
        var yandexInterstitialAdSplash : InterstitialAd? = null

        var countAds = 0

        /**
         * This is assigned in onCreate, and the private setter means only this class can replace
         * it. Reading it before onCreate runs throws UninitializedPropertyAccessException.
         */
        lateinit var firebaseDatabase: FirebaseDatabase
            private set
        lateinit var dbReference: DatabaseReference
        lateinit var dbReferenceBoolean: DatabaseReference
        lateinit var instance: ApplicationClass

        const val TAG = "CAS Sample"

        var yandexNativeDetail: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDetailTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null

        var yandexNativeDownload: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDownloadTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null

        var yandexNativeOpen: com.yandex.mobile.ads.nativeads.NativeAd? = null

        var nativeDetailActivity: com.google.android.gms.ads.nativead.NativeAd? = null

        lateinit var adManager: MediationManager

        /**
         * This starts as an empty BooleansAds whose cas is null, and stays that way until the
         * "BOOL" listener delivers data.
         */
        var booleansAds: BooleansAds = BooleansAds()

        var admobLoader = AdmobLoader()

        /**
         * This is nullable because AdmobLoader.loaderUnitDetailActivity checks it and skips the
         * load entirely when it is null.
         */
        var adUnitDetailActivity : String? = "YOUR_ADMOB_NATIVE_AD_UNIT_ID"

        var nativeYandexDetailActivity = "YOUR_YANDEX_NATIVE_DETAIL_ID"
        var nativeYandexDetailActivityTwo = "YOUR_YANDEX_NATIVE_DETAIL_TWO_ID"

        var nativeYandexDownloadActivity = "YOUR_YANDEX_NATIVE_DOWNLOAD_ID"
        var nativeYandexDownloadActivityTwo = "YOUR_YANDEX_NATIVE_DOWNLOAD_TWO_ID"

        var nativeYandexOpenActivity = "YOUR_YANDEX_NATIVE_OPEN_ID"

        var interstitialYandexSplash = "YOUR_YANDEX_INTERSTITIAL_SPLASH_ID"
        var interstitialYandexDetail = "YOUR_YANDEX_INTERSTITIAL_DETAIL_ID"
        var interstitialYandexDownload = "YOUR_YANDEX_INTERSTITIAL_DOWNLOAD_ID"
        var interstitialYandexOpen = "YOUR_YANDEX_INTERSTITIAL_OPEN_ID"

        /**
         * The same list object is cleared and refilled in place by the "Huggy" listener, so any
         * reference held elsewhere sees each update.
         */
        var modList = ArrayList<Mod>()


    }

    override fun onCreate() {
        super.onCreate()
        // This is set first so the static instance is available before any of the setup below
        // runs.
        instance = this
        FirebaseApp.initializeApp(applicationContext)

        firebaseDatabase = FirebaseDatabase.getInstance()

        dbReference = firebaseDatabase.getReference("Huggy")

        dbReferenceBoolean = firebaseDatabase.getReference("BOOL")


        // Both listener registrations read the lateinit references assigned just above. Running
        // them earlier would throw on the uninitialized property.
        getPostData()

        getBooleanAds()

        initSdkCAS()

        initSdkADmob()

    }




    private fun initSdkADmob() {


        // Set the app's data directory suffix on each process (except the main process).
        // This ensures that different processes under the app don't try to access the same
        // web view data directory, which is an error.
        // This is required for Android 9 (API level 28) or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, which is why the version check
            // wraps it.
            val processName = Application.getProcessName()
            // The main process name equals packageName and keeps the default WebView directory.
            // Only secondary processes get their own suffix.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) { }
    }



    private fun initSdkCAS(){

        // Initialize the CleverAdsSolutions SDK

        CAS.settings.debugMode = false // Debug mode off

        // This builds one manager for banner and interstitial ads, with a consent flow. adManager
        // is assigned as soon as initialize returns, while SDK initialization finishes later in
        // the completion listener. That listener only logs success or the error.
        adManager = CAS.buildManager()
            .withCasId("YOUR_CAS_ID")
            .withTestAdMode(false)
            .withAdTypes(AdType.Banner, AdType.Interstitial)
            .withConsentFlow(ConsentFlow(true).withDismissListener { status ->
                Log.d(TAG, "Consent flow dismissed")
            })
            .withCompletionListener { config ->
                if (config.error == null) {
                    Log.d(TAG, "Ad manager initialized")

                } else {
                    Log.d(TAG, "Ad manager initialization failed: ${config.error}")
                }
            }
            .initialize(this)


    }

    private fun getPostData() {
        dbReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // If the node is missing, modList is left as it was instead of being emptied.
                if (snapshot.exists()) {

                    // Each snapshot replaces the whole list. For example, a snapshot with 3
                    // children leaves exactly 3 entries, not the old entries plus the new ones.
                    modList.clear()
                    for (snapshotItem in snapshot.children) {
                        val post = snapshotItem.getValue(Mod::class.java)

                        modList.add(post!!)

                    }

                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }
        })
    }


    private fun getBooleanAds() {
        dbReferenceBoolean.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    for (snapshotItem in snapshot.children) {
                        val post = snapshotItem.getValue(BooleansAds::class.java)
                        // Each child is converted and assigned in turn. With children A then B,
                        // booleansAds ends up holding B's value.
                        booleansAds = post as BooleansAds
                    }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }
        })
    }

}
