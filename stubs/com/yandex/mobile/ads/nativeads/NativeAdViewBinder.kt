// Plain stand-in for the Yandex Mobile Ads SDK: the template's views that an ad binds into.
package com.yandex.mobile.ads.nativeads

import android.widget.ImageView
import android.widget.TextView

class NativeAdViewBinder private constructor(builder: Builder) {
    val nativeAdView: NativeAdView = builder.nativeAdView
    val bodyView = builder.bodyView
    val callToActionView = builder.callToActionView
    val domainView = builder.domainView
    val feedbackView = builder.feedbackView
    val faviconView = builder.faviconView
    val mediaView = builder.mediaView
    val sponsoredView = builder.sponsoredView
    val titleView = builder.titleView
    val iconView = builder.iconView
    val warningView = builder.warningView

    class Builder(internal val nativeAdView: NativeAdView) {
        internal var bodyView: TextView? = null
        internal var callToActionView: TextView? = null
        internal var domainView: TextView? = null
        internal var feedbackView: ImageView? = null
        internal var faviconView: ImageView? = null
        internal var mediaView: MediaView? = null
        internal var sponsoredView: TextView? = null
        internal var titleView: TextView? = null
        internal var iconView: ImageView? = null
        internal var warningView: TextView? = null

        fun setBodyView(view: TextView) = apply { bodyView = view }
        fun setCallToActionView(view: TextView) = apply { callToActionView = view }
        fun setDomainView(view: TextView) = apply { domainView = view }
        fun setFeedbackView(view: ImageView) = apply { feedbackView = view }
        fun setFaviconView(view: ImageView) = apply { faviconView = view }
        fun setMediaView(view: MediaView) = apply { mediaView = view }
        fun setSponsoredView(view: TextView) = apply { sponsoredView = view }
        fun setTitleView(view: TextView) = apply { titleView = view }
        fun setIconView(view: ImageView) = apply { iconView = view }
        fun setWarningView(view: TextView) = apply { warningView = view }

        fun build(): NativeAdViewBinder = NativeAdViewBinder(this)
    }
}
