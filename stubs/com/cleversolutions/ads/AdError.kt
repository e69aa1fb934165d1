// Plain stand-in for the CAS SDK: why a banner failed.
package com.cleversolutions.ads

class AdError
