// Plain stand-in for the Yandex Mobile Ads SDK: why a load failed.
package com.yandex.mobile.ads.common

class AdRequestError
