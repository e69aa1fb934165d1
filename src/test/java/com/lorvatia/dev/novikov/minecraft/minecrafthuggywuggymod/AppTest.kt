/*
 * Base for the app's Robolectric tests. One HTTP server per JVM answers the app's database
 * requests from files. Each test waits for the data and afterwards resets the static app state.
 * Helpers step the main looper, start activities, read started intents and tap a mod row, and
 * three ad classes let tests supply their own ads.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

/**
 * Serves stubs/server at the app's database URL, and waits before each test until the app, started
 * by Robolectric, has read its mods and ad flag.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The path is relative to the module folder, which the test run uses as its working
            // directory.
            val setting = File("src/main/res/values/firebase.xml").readText()
            // The regex takes the text between the tag's closing bracket and the next opening one.
            // For a line such as <string name="firebase_database_url">URL</string>, group 1 is
            // URL.
            val url = URL(Regex("firebase_database_url\"[^>]*>([^<]+)").find(setting)!!.groupValues[1])
            try {
                // Runs in @BeforeClass, so the server is listening before Robolectric creates the
                // application for the first test.
                HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
                    createContext("/") { exchange ->
                        val file = File("stubs/server" + exchange.requestURI.path)
                        val body = if (file.isFile) file.readBytes() else ByteArray(0)
                        // Folders and missing files get 404. A length of 0 makes HttpServer use
                        // chunked encoding, so an empty body still ends properly when the stream
                        // closes.
                        exchange.sendResponseHeaders(if (file.isFile) 200 else 404, body.size.toLong())
                        exchange.responseBody.use { it.write(body) }
                    }
                    start()
                }
            } catch (e: BindException) {
                // Already served, by an earlier test class or by the README's server.
            }
        }
    }

    @Before
    fun awaitData() {
        // Both the three mods and a non-null ad flag must be present; the limit of three depends
        // on resetAppState clearing the previous test's list.
        waitFor { ApplicationClass.modList.size == 3 && ApplicationClass.booleansAds.cas != null }
    }

    @After
    fun resetAppState() {
        // ApplicationClass keeps these values in fields that outlive a single test, so each one is
        // emptied to keep leftovers out of the next test's load and ads.
        ApplicationClass.modList.clear()
        ApplicationClass.booleansAds = BooleansAds()
        ApplicationClass.countAds = 0
        ApplicationClass.nativeDetailActivity = null
        ApplicationClass.yandexNativeDetail = null
        ApplicationClass.yandexNativeDetailTwo = null
        ApplicationClass.yandexNativeDownload = null
        ApplicationClass.yandexNativeDownloadTwo = null
        ApplicationClass.yandexInterstitialAdSplash = null
        ApplicationClass.yandexInterstitialAdDownload = null
        // FileProvider keeps each test's files folder in a static cache; a device has only one.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due.
     */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun waitFor(condition: () -> Boolean) {
        // Up to 500 rounds of a 10 ms sleep plus 10 ms of looper time, so roughly 5 seconds of
        // each before timing out.
        repeat(500) {
            if (condition()) return
            Thread.sleep(10)
            idle(10)
        }
        throw AssertionError("timed out")
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Each call removes the intent it returns, so successive calls see successive starts, and it
     * returns null when none is left.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The mod list as the app shows it, with the given row tapped: the mod page's intent. */
    fun tapMod(position: Int): Intent {
        val main = start(MainActivity::class.java)
        // Gives the list 100 ms of looper time to lay out its rows;
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        idle(100)
        val list = main.findViewById<RecyclerView>(R.id.rvPost)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return nextStarted(main)!!
    }

    class TestInterstitial : InterstitialAd {
        /**
         * Kept so a test can fire the ad's callbacks, such as dismissal, by hand.
         */
        var listener: InterstitialAdEventListener? = null
        var shown = 0

        override fun setAdEventListener(listener: InterstitialAdEventListener?) {
            this.listener = listener
        }

        override fun show(activity: Activity) {
            // Counts calls instead of showing anything, so tests can check whether the screen
            // tried to show the ad.
            shown++
        }
    }

    class TestYandexNative(private val title: String) : com.yandex.mobile.ads.nativeads.NativeAd {
        override fun bindNativeAd(binder: NativeAdViewBinder) {
            // Writes only the title, so the binder must map a title view, and tests read the
            // title's id to find the ad.
            binder.titleView!!.text = title
        }
    }

    class TestAdmobNative(override val headline: String?, override val body: String?) :
        com.google.android.gms.ads.nativead.NativeAd() {
        /**
         * Both are null, so LoadAd hides the icon and the action button for this ad.
         */
        override val callToAction: String? = null
        override val icon: Image? = null
    }
}
