// Plain stand-in for the Yandex Mobile Ads SDK: an impression's data.
package com.yandex.mobile.ads.common

interface ImpressionData
