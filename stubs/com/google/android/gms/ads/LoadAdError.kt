// Plain stand-in for the Google Mobile Ads SDK (AdMob): why a load failed.
package com.google.android.gms.ads

class LoadAdError
