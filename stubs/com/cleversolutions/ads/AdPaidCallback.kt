// Plain stand-in for the CAS SDK: a full-screen ad's callbacks.
package com.cleversolutions.ads

interface AdPaidCallback {
    fun onShown(ad: AdStatusHandler)

    fun onAdRevenuePaid(ad: AdStatusHandler)

    fun onShowFailed(message: String)

    fun onClicked()

    fun onClosed()
}
