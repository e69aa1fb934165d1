/*
 * Robolectric tests of how long the splash waits before starting MainActivity: 2 s with ads off,
 * 13 s with ads on, 3 s then 13 s when the flag is unset, within 300 ms for a ready Yandex
 * interstitial, and never after back. assertOpensListBetween checks a window: nothing has started
 * by stillAt, and MainActivity has started by goneAt.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

class SplashScreenActivityTest : AppTest() {

    /** Starts the splash, checks that it is still up after [stillAt] ms and gone to the list by [goneAt]. */
    private fun assertOpensListBetween(stillAt: Long, goneAt: Long) {
        val splash = start(SplashScreenActivity::class.java)
        idle(stillAt)
        assertNull(nextStarted(splash))
        // Advances only the remainder, e.g. 1900 ms and then 300 more for a 2200 ms deadline.
        idle(goneAt - stillAt)
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun adsOffOpensTheListAfterTwoSeconds() {
        ApplicationClass.booleansAds = BooleansAds(false)
        assertOpensListBetween(1900, 2200)
        assertEquals(0, ApplicationClass.countAds)
    }

    @Test
    fun adsOnWaitsThirteenSecondsForTheInterstitial() {
        ApplicationClass.booleansAds = BooleansAds(true)
        assertOpensListBetween(12800, 13300)
        assertEquals(1, ApplicationClass.countAds)
    }

    @Test
    fun noFlagYetWaitsThreeSecondsThenThirteen() {
        ApplicationClass.booleansAds = BooleansAds()
        // 3000 + 13000 = 16000 ms, inside the 15800 to 16300 window.
        assertOpensListBetween(15800, 16300)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun readyYandexInterstitialOpensTheListAtOnce() {
        ApplicationClass.booleansAds = BooleansAds(true)
        ApplicationClass.yandexInterstitialAdSplash = TestInterstitial()
        val splash = start(SplashScreenActivity::class.java)
        idle(300)
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        assertEquals(1, ApplicationClass.countAds)
    }

    @Test
    fun backDuringTheCountdownOpensNothing() {
        ApplicationClass.booleansAds = BooleansAds(false)
        // A controller lets the test drive pause, stop and destroy itself.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        idle(1000)
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        // Far past the 2 s countdown, so any leftover launch would have fired.
        idle(15000)
        assertNull(nextStarted(splash.get()))
    }
}
