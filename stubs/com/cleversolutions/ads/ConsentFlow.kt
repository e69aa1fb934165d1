// Plain stand-in for the CAS SDK: the consent form, which the stand-in never shows.
package com.cleversolutions.ads

class ConsentFlow(isEnabled: Boolean) {
    fun interface OnDismissListener {
        fun onConsentFlowDismissed(status: Int)
    }

    /**
     * The listener is dropped in this stub; CAS keeps it.
     */
    fun withDismissListener(listener: OnDismissListener): ConsentFlow = this
}
