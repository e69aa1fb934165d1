// Plain stand-in for the CAS SDK: settings and the manager builder. The manager it builds never has
// an interstitial ready.
package com.cleversolutions.ads.android

import android.app.Activity
import android.content.Context
import com.cleversolutions.ads.AdPaidCallback
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.ads.MediationManager

object CAS {
    @JvmField
    val settings = AdsSettings()

    @JvmStatic
    fun buildManager(): ManagerBuilder = ManagerBuilder()

    /** loadingMode 5 is manual loading; the default loads by itself. */
    class AdsSettings {
        var debugMode = false
        var loadingMode = 2
    }

    class ManagerBuilder {
        private var completionListener: InitializationListener? = null

        /**
         * These setters ignore their argument in this stub; CAS applies each to the manager it
         * builds.
         */
        fun withCasId(casId: String): ManagerBuilder = this
        fun withTestAdMode(enabled: Boolean): ManagerBuilder = this
        fun withAdTypes(vararg types: AdType): ManagerBuilder = this
        fun withConsentFlow(flow: ConsentFlow): ManagerBuilder = this
        fun withCompletionListener(listener: InitializationListener): ManagerBuilder =
            apply { completionListener = listener }

        fun initialize(context: Context): MediationManager {
            completionListener?.onCASInitialized(InitialConfiguration(null))
            return object : MediationManager {
                override fun loadInterstitial() {}
                // Always false in this stub; in CAS it turns true once an interstitial has loaded.
                override fun isInterstitialReady(): Boolean = false
                override fun showInterstitial(activity: Activity, callback: AdPaidCallback?) {
                    callback?.onShowFailed("Ad is not ready")
                }
            }
        }
    }
}
