/*
 * Robolectric tests that reach the download screen as a user does and check what it saves, starts
 * and shows. openDownload goes through DetailActivity's install dialog and starts DownloadActivity
 * with the intent DetailActivity fired, so the screen gets the app's own extras. download taps the
 * download button, waits for a new latest dialog and returns its root view. Ad settings are static
 * ApplicationClass fields, so a test sets them before a screen opens.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class DownloadActivityTest : AppTest() {

    /** The download screen as the mod page's install dialog opens it. */
    private fun openDownload(position: Int): DownloadActivity {
        val detail = start(DetailActivity::class.java, tapMod(position))
        detail.findViewById<Button>(R.id.buttonInstall).performClick()
        // This makes DetailActivity start the download screen; nextStarted passes that intent on,
        // so no extras are built by hand.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonInstallNext).performClick()
        return start(DownloadActivity::class.java, nextStarted(detail))
    }

    /** Taps download and waits for the install dialog. */
    private fun download(activity: DownloadActivity): View {
        // The install dialog from openDownload is still the latest here, so comparing by identity
        // afterwards tells the new dialog apart.
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<Button>(R.id.buttonDownload).performClick()
        waitFor { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun downloadSavesTheFileAndHandsItToTheAppThatOpensIt() {
        val activity = openDownload(0)
        assertEquals("Huggy Wuggy Blue Monster", activity.findViewById<TextView>(R.id.postName).text)
        download(activity).findViewById<View>(R.id.buttonInstallNext).performClick()
        val saved = File(activity.getExternalFilesDir(null), "blue_monster.mcaddon")
        // Compared byte for byte with the file under stubs/server/files, read relative to the
        // working directory.
        assertArrayEquals(File("stubs/server/files/blue_monster.mcaddon").readBytes(), saved.readBytes())
        val open = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("content", open.data!!.scheme)
        // flags holds several bits, so the read grant is masked out; without it a viewer app could
        // not open the content URI.
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val served = activity.contentResolver.openInputStream(open.data!!)!!.use { it.readBytes() }
        assertArrayEquals(saved.readBytes(), served)
    }

    @Test
    fun noAppToOpenTheFileSaysSo() {
        val activity = openDownload(1)
        // With this on, Robolectric throws ActivityNotFoundException when nothing resolves an
        // intent, so the screen must catch it, show the no_app toast and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        download(activity).findViewById<View>(R.id.buttonInstallNext).performClick()
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun failedDownloadSaysSoAndBackOpensAFreshList() {
        // A link with no file behind it; the screen is started directly, so no install dialog
        // exists and a null latest dialog means the failure opened none.
        val link = ApplicationClass.modList[0].link + ".missing"
        val activity = start(DownloadActivity::class.java,
            Intent().putExtra("link", link).putExtra("file", "missing.mcaddon"))
        activity.findViewById<Button>(R.id.buttonDownload).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        activity.findViewById<ImageView>(R.id.goBack).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        // System back, like the goBack icon, starts MainActivity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun yandexAdsAndTheDownloadInterstitialInRussianLocales() {
        // Ads go on and all three Yandex ads are placed before openDownload, since the screen
        // takes them from ApplicationClass as it opens; distinct headlines show which slot each ad
        // filled.
        ApplicationClass.booleansAds = BooleansAds(true)
        ApplicationClass.yandexNativeDownload = TestYandexNative("Page ad")
        ApplicationClass.yandexNativeDownloadTwo = TestYandexNative("Dialog ad")
        val interstitial = TestInterstitial()
        ApplicationClass.yandexInterstitialAdDownload = interstitial
        val activity = openDownload(0)
        assertEquals(1, interstitial.shown)
        val slot = activity.findViewById<FrameLayout>(R.id.view_ads)
        assertEquals("Page ad", slot.findViewById<TextView>(R.id.ad_headlineYandexMin).text)
        interstitial.listener!!.onAdDismissed()
        assertNull(ApplicationClass.yandexInterstitialAdDownload)
        assertEquals("Dialog ad", download(activity).findViewById<TextView>(R.id.ad_headlineYandexMin).text)
    }
}
