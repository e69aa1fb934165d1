// Plain stand-in for the CAS (CleverAdsSolutions) SDK; ad services are not rebuilt.
package com.cleversolutions.ads

enum class AdType { Banner, Interstitial }
