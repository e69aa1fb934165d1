// Plain stand-in for the CAS SDK: the manager of the app's banner and interstitial ads.
package com.cleversolutions.ads

import android.app.Activity

interface MediationManager {
    fun loadInterstitial()

    fun isInterstitialReady(): Boolean

    fun showInterstitial(activity: Activity, callback: AdPaidCallback?)
}
