/*
 * Robolectric tests of the mod list screen: its rows and search, the drawer's share, developer and
 * rate items, the blocking offline dialog, and the banner and splash interstitial when ads are on.
 * names idles 100 ms and then reads the title of every row the RecyclerView has laid out. Ad state
 * sits in static ApplicationClass fields, so tests set it before start and read it back
 * afterwards.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {

    private fun names(main: MainActivity): List<String> {
        idle(100)
        val list = main.findViewById<RecyclerView>(R.id.rvPost)
        // childCount counts attached rows, not adapter items; all three rows fit the Robolectric
        // screen.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textMod).text.toString()
        }
    }

    @Test
    fun listShowsOneRowPerMod() {
        val main = start(MainActivity::class.java)
        assertEquals(listOf("Huggy Wuggy Blue Monster", "Pink Toy Skins", "Toy Factory Map"), names(main))
        val image = main.findViewById<RecyclerView>(R.id.rvPost).getChildAt(0).findViewById<ImageView>(R.id.imageMod)
        // The placeholder is 48 px wide; the served image, once Glide has it, is not.
        waitFor { image.drawable.intrinsicWidth != 48 }
    }

    @Test
    fun searchNarrowsByNameAndBlankRestores() {
        val main = start(MainActivity::class.java)
        val search = main.findViewById<EditText>(R.id.searchViewMainMenu)
        // Padding and capitals must not matter: " TOY " keeps the two toy mods and drops "Huggy
        // Wuggy Blue Monster".
        search.setText(" TOY ")
        waitFor { names(main).size == 2 }
        assertEquals(listOf("Pink Toy Skins", "Toy Factory Map"), names(main))
        // Spaces alone count as blank and bring back all three rows.
        search.setText("  ")
        waitFor { names(main).size == 3 }
    }

    @Test
    fun drawerOpensFromTheMenuIconAndSharesTheStoreLink() {
        val main = start(MainActivity::class.java)
        main.findViewById<ImageView>(R.id.appCompatImageView).performClick()
        val navView = main.findViewById<NavigationView>(R.id.navView)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawLay)
        // Robolectric draws no frames: step the drawer's slide as drawing would.
        repeat(20) {
            idle(50)
            drawer.computeScroll()
        }
        assertTrue(drawer.isDrawerOpen(navView))

        // Share is expected as a chooser around ACTION_SEND whose text is the Play listing URL for
        // this package.
        navView.menu.performIdentifierAction(R.id.thirdMenu, 0)
        val chooser = nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}",
            share.getStringExtra(Intent.EXTRA_TEXT))

        navView.menu.performIdentifierAction(R.id.secondMenu, 0)
        assertEquals(Uri.parse("market://developer?id=ExampleDev"), nextStarted(main)!!.data)
    }

    @Test
    fun rateOpensThePlayStoreWhenInstalledElseTheWebPage() {
        val main = start(MainActivity::class.java)
        val navView = main.findViewById<NavigationView>(R.id.navView)
        navView.menu.performIdentifierAction(R.id.firstMenu, 0)
        val web = nextStarted(main)!!
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${main.packageName}"), web.data)
        assertEquals(null, web.component)

        // Once that exact intent resolves to the Play Store package, rate must target that package
        // explicitly.
        val store = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                name = "StoreActivity"
                packageName = "com.android.vending"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
        }
        shadowOf(main.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${main.packageName}")), store)
        navView.menu.performIdentifierAction(R.id.firstMenu, 0)
        assertEquals("com.android.vending", nextStarted(main)!!.component!!.packageName)
    }

    @Test
    fun noConnectionShowsABlockingDialogThatRestartsTheScreen() {
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the screen start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = start(MainActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Not cancelable, so back cannot get past it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<Button>(R.id.btn_confirm_internet).performClick()
        // Confirming finishes this instance and starts a fresh MainActivity.
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun adsOnAddTheBannerAndAdsOffDoNot() {
        // countAds starts at 1 in both runs: with ads off the container stays empty and the
        // counter is untouched; with ads on a CASBannerView is added and the counter drops to 0.
        ApplicationClass.booleansAds = BooleansAds(false)
        ApplicationClass.countAds = 1
        val off = start(MainActivity::class.java)
        assertEquals(0, off.findViewById<LinearLayout>(R.id.container).childCount)
        assertEquals(1, ApplicationClass.countAds)

        ApplicationClass.booleansAds = BooleansAds(true)
        val on = start(MainActivity::class.java)
        assertTrue(on.findViewById<LinearLayout>(R.id.container).getChildAt(0) is CASBannerView)
        assertEquals(0, ApplicationClass.countAds)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun splashInterstitialShowsOnceAndIsDroppedWhenDismissed() {
        // With ads on in a Russian locale, the splash interstitial from ApplicationClass is shown
        // once as the list opens and is cleared from it on dismissal.
        ApplicationClass.booleansAds = BooleansAds(true)
        ApplicationClass.countAds = 1
        val ad = TestInterstitial()
        ApplicationClass.yandexInterstitialAdSplash = ad
        start(MainActivity::class.java)
        assertEquals(1, ad.shown)
        ad.listener!!.onAdDismissed()
        assertEquals(null, ApplicationClass.yandexInterstitialAdSplash)
    }
}
