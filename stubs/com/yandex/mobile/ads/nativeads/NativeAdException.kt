// Plain stand-in for the Yandex Mobile Ads SDK: an ad that does not fit its template.
package com.yandex.mobile.ads.nativeads

class NativeAdException(message: String) : Exception(message)
