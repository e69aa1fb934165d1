// Plain stand-in for the Yandex Mobile Ads SDK: the root of a native ad template.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
