/*
 * Runs the mod page the way a user reaches it: a row tapped on a fresh list screen yields the
 * intent that starts DetailActivity. The tests check the page content, locale text, menu and back
 * navigation, the rate and install dialogs, and which ad fills the page. Ads are set up by writing
 * ApplicationClass fields before the page opens, and every started intent is read back with
 * nextStarted.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

class DetailActivityTest : AppTest() {

    /**
     * The intent comes from a real tap on the list, so the page receives exactly the extras the
     * list screen sends.
     */
    private fun openMod(position: Int): DetailActivity = start(DetailActivity::class.java, tapMod(position))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun storePage(activity: DetailActivity) =
        Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")

    @Test
    fun modPageShowsTheTappedMod() {
        // Position 2 is the third served mod; its page shows info image 3 but hides slots 4 and 8.
        val detail = openMod(2)
        val page = detail.window.decorView
        assertEquals("Toy Factory Map", text(page, R.id.postName))
        assertEquals("Explore the old toy factory.\n\nFind all the keys to escape.", text(page, R.id.textViewDescription))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.imageInfo3).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.imageInfo4).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.imageInfo8).visibility)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocalesShowTheRussianDescription() {
        val detail = openMod(1)
        assertEquals("Восемь ярких скинов.\n\nВыберите один в гардеробной.",
            text(detail.window.decorView, R.id.textViewDescription))
    }

    @Test
    fun pageMenuRatesAndOpensOurApps() {
        val detail = openMod(0)
        detail.findViewById<ImageView>(R.id.popup_menu2).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly, since Robolectric does not show the menu for
        // tapping.
        val listener = shadowOf(popup).onMenuItemClickListener
        listener.onMenuItemClick(popup.menu.findItem(R.id.red))
        assertEquals(storePage(detail), nextStarted(detail)!!.data)
        listener.onMenuItemClick(popup.menu.findItem(R.id.yellow))
        // The second menu item opens the developer's store page rather than this app's.
        assertEquals(Uri.parse("market://developer?id=ExampleApps"), nextStarted(detail)!!.data)
    }

    @Test
    fun toolbarAndSystemBackOpenAFreshList() {
        val detail = openMod(0)
        detail.findViewById<ImageView>(R.id.goBack).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(detail)!!.component!!.className)
        // System back goes through the dispatcher, which reaches the activity's callback and,
        // unlike the toolbar arrow, finishes the page.
        detail.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, nextStarted(detail)!!.component!!.className)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun rateDialogShowsOnTheFirstPageOnlyAndLaterClosesIt() {
        openMod(0)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_later).performClick()
        assertFalse(dialog.isShowing)
        openMod(1)
        // A second page shows no new dialog, so the latest dialog is still the one dismissed on
        // the first page.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun rateDialogRateOpensTheStore() {
        val detail = openMod(0)
        val dialog = ShadowDialog.getLatestDialog()
        // Rating opens this app's store page and also closes the dialog.
        dialog.findViewById<Button>(R.id.btn_ok_rate).performClick()
        assertEquals(storePage(detail), nextStarted(detail)!!.data)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun installDialogNextOpensTheDownloadWithEveryExtra() {
        val detail = openMod(0)
        detail.findViewById<Button>(R.id.buttonInstall).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.buttonInstallNext).performClick()
        // The install dialog sets the ad count to 4, the value DownloadActivity checks before it
        // shows an interstitial.
        assertEquals(4, ApplicationClass.countAds)
        val download = nextStarted(detail)!!
        assertEquals(DownloadActivity::class.java.name, download.component!!.className)
        val mod = ApplicationClass.modList[0]
        assertEquals(mod.name, download.getStringExtra("name"))
        assertEquals(mod.link, download.getStringExtra("link"))
        assertEquals(mod.file, download.getStringExtra("file"))
        assertEquals(mod.descriptionRu, download.getStringExtra("descriptionRu"))
        // Every mod field travels as an extra, including the Russian description and the last info
        // image.
        assertEquals(mod.imageInfo8, download.getStringExtra("imageInfo8"))
        assertTrue(detail.isFinishing)
        assertFalse(dialog.isShowing)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun yandexAdsFillTheRussianPageAndItsInstallDialog() {
        // Turns ads on and supplies one Yandex ad for the page and another for the install dialog.
        ApplicationClass.booleansAds = BooleansAds(true)
        ApplicationClass.yandexNativeDetail = TestYandexNative("Page ad")
        ApplicationClass.yandexNativeDetailTwo = TestYandexNative("Dialog ad")
        val detail = openMod(0)
        val slot = detail.findViewById<FrameLayout>(R.id.view_ads)
        assertEquals(View.VISIBLE, slot.visibility)
        // The test ad writes only its title, so the headline id is where its text lands.
        assertEquals("Page ad", text(slot, R.id.ad_headlineYandexMin))
        detail.findViewById<Button>(R.id.buttonInstall).performClick()
        // The dialog's template uses its own headline id, which proves that the second ad went
        // into the dialog.
        assertEquals("Dialog ad", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.headlineDialog))
    }

    @Test
    fun admobAdFillsThePageTemplateAndHidesMissingAssets() {
        ApplicationClass.booleansAds = BooleansAds(true)
        // Outside the Russian locales, the preloaded AdMob ad fills the page.
        ApplicationClass.nativeDetailActivity = TestAdmobNative("Headline", "Body")
        val detail = openMod(0)
        val slot = detail.findViewById<FrameLayout>(R.id.view_ads)
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals("Headline", text(slot, R.id.ad_headline))
        assertEquals("Body", text(slot, R.id.ad_body))
        // The test ad has no icon and no action, so LoadAd hides both views.
        assertEquals(View.GONE, slot.findViewById<View>(R.id.ad_app_icon).visibility)
        assertEquals(View.GONE, slot.findViewById<View>(R.id.ad_call_to_action).visibility)
        detail.findViewById<Button>(R.id.buttonInstall).performClick()
        // The same AdMob ad fills the install dialog too.
        assertEquals("Headline", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.ad_headline))
    }

    @Test
    fun adsOffLeaveThePageWithoutAds() {
        ApplicationClass.booleansAds = BooleansAds(false)
        ApplicationClass.nativeDetailActivity = TestAdmobNative("Headline", "Body")
        val slot = openMod(0).findViewById<FrameLayout>(R.id.view_ads)
        // With ads off, the slot keeps its hidden state and no template is added, even though an
        // AdMob ad is preloaded.
        assertEquals(View.GONE, slot.visibility)
        assertNull(slot.findViewById<View>(R.id.ad_headline))
    }
}
