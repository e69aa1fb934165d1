// Plain stand-in for the CAS SDK: the details of a shown ad.
package com.cleversolutions.ads

interface AdStatusHandler
