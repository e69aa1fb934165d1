// Plain stand-in for the Yandex Mobile Ads SDK: the slot for a native ad's media.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
