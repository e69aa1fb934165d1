// Plain stand-in for the Yandex Mobile Ads SDK: why an ad failed to show.
package com.yandex.mobile.ads.common

class AdError
