/*
 * Shows a mod's name and picture, plays the ads allowed by shared ApplicationClass state, and on
 * the download button fetches the file on a worker thread, then offers an install dialog whose
 * button opens the saved file in another app. booleansAds.cas gates every ad, countAds equal to 4
 * adds an interstitial on entry, and the device locale picks Yandex over AdMob for both native and
 * interstitial ads. The name, image, link and file extras of the starting intent feed the screen
 * and the download.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.cleversolutions.ads.AdPaidCallback
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.MediationManager
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.ActivityDownloadBinding
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdYandexUnifiedBinding
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import java.io.File
import java.net.URL

/**
 * Downloads the mod's file (extra "link") into the app's external files folder under the name in
 * extra "file", then hands it to the app that opens it.
 */
class DownloadActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws.
     */
    private lateinit var binding: ActivityDownloadBinding
    private lateinit var viewAds: FrameLayout
    /**
     * Read once when the activity object is constructed, so ApplicationClass must have created the
     * manager before this screen opens.
     */
    private val adManager = ApplicationClass.adManager
    /**
     * Each screen gets its own loaders: admobLoader fills AdMob slots, and yandexLoader requests
     * the next download interstitial after one is dismissed.
     */
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()

    // Russian in these six countries gets Yandex ads, as on the other screens.
    private val yandexLocales = listOf("ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // statusBarColor only takes effect while the window draws the system bar backgrounds, so
        // this flag must be set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorF)
        // Must be found before loadAndShowAdvertisement, which passes this slot to showNativeAd.
        viewAds = findViewById(R.id.view_ads)
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        loadAndShowAdvertisement()

        // A missing extra gives null, which leaves the title empty.
        binding.customToolbarBack.postName.text = intent.getStringExtra("name")
        // The placeholder animation shows until Glide delivers the image from the URL in the image
        // extra.
        Glide.with(applicationContext).load(intent.getStringExtra("image"))
            .placeholder(R.drawable.progress_animation).into(binding.imageView)

        binding.buttonDownload.setOnClickListener {
            // The extras are read at click time and may be null; downloadFile turns that into a
            // failure toast.
            downloadFile(intent.getStringExtra("link"), intent.getStringExtra("file"))
        }
        binding.customToolbarBack.goBack.setOnClickListener {
            // Unlike system back, the toolbar arrow starts a new list screen without finishing
            // this one.
            startActivity(Intent(applicationContext, MainActivity::class.java))
        }
    }

    /**
     * Locale.toString joins language and country with an underscore, so a device set to Russian in
     * Russia gives ru_RU and matches, while Russian with no country gives ru and falls to AdMob.
     */
    private fun isYandexLocale() = resources.configuration.locale.toString() in yandexLocales

    private fun loadAndShowAdvertisement() {
        // A null flag, meaning not yet read, and false both skip every ad on this screen.
        if (ApplicationClass.booleansAds.cas == true) {
            showNativeAd(ApplicationClass.yandexNativeDownload, viewAds)
            // The install dialog of the mod page sets 4 before it opens this screen.
            if (ApplicationClass.countAds == 4) {
                // The interstitial follows the same locale rule as the native ad.
                if (isYandexLocale()) {
                    showYandexAd()
                } else {
                    createInterstitial(adManager)
                }
            }
        }
    }

    /**
     * Enabled from the start, it replaces the default back behaviour: it opens the list screen,
     * then finishes this one.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Fetches link off the main thread; back on it, opens the install dialog, or says that the
     * download failed.
     */
    private fun downloadFile(link: String?, fileName: String?) {
        // Network reads on the main thread throw NetworkOnMainThreadException, so the fetch runs
        // on its own thread.
        Thread {
            // Any exception, including a null file name, a null or malformed link, or a network or
            // disk error, yields null, and the user sees the failure toast.
            val file = try {
                // The file goes into the app's own external files folder; the nested use blocks
                // close both streams even when the copy fails.
                File(getExternalFilesDir(null), fileName!!).also { target ->
                    URL(link).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            } catch (e: Exception) {
                Log.e("Exception", "Download failed: ", e)
                null
            }
            // Views may only be touched on the main thread, so the result is handed back there
            // before the dialog or toast is shown.
            runOnUiThread {
                if (file != null) {
                    showInstallDialog(file)
                } else {
                    Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun showInstallDialog(file: File) {
        val dialogView = View.inflate(this, R.layout.dialog_install, null)
        // The dialog's ad follows the same on-off flag as the page ad, but takes the second Yandex
        // ad so the page's bound ad stays in place.
        if (ApplicationClass.booleansAds.cas == true) {
            showNativeAd(ApplicationClass.yandexNativeDownloadTwo, dialogView.findViewById(R.id.view_ads_inst))
        }
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        dialog.show()
        // The transparent window background leaves only the custom layout's own shape visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogView.findViewById<RelativeLayout>(R.id.buttonInstallNext).setOnClickListener {
            // The file is opened first, then the dialog is dismissed, so one tap does both.
            openFile(file)
            dialog.dismiss()
        }
    }

    private fun openFile(file: File) {
        // The authority must name the app's declared FileProvider, and that provider's paths must
        // cover the external files folder, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        // FileProvider derives the MIME type from the file's extension, and the read grant lets
        // the receiving app open the content URI without storage permission.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, contentResolver.getType(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles this type, which is reported instead of
            // crashing.
            Toast.makeText(this, R.string.no_app, Toast.LENGTH_SHORT).show()
        }
    }

    /** The given Yandex ad in the six Russian locales, else the preloaded AdMob ad, if any. */
    private fun showNativeAd(yandexAd: NativeAd?, slot: FrameLayout) {
        if (isYandexLocale()) {
            bindNativeYandex(yandexAd, slot)
        } else {
            // AdMob fills the slot only when an ad was preloaded into ApplicationClass; otherwise
            // the slot is left as it was, and the page and dialog share that one ad.
            ApplicationClass.nativeDetailActivity?.let { admobLoader.getAdmobNative(it, slot, layoutInflater) }
        }
    }

    private fun bindNativeYandex(nativeAd: NativeAd?, slot: FrameLayout) {
        // Each call inflates a fresh template, so the page slot and the dialog slot never share
        // views.
        val unifiedBinding = AdYandexUnifiedBinding.inflate(layoutInflater)
        val root = unifiedBinding.root
        // The binder tells the Yandex ad which template view holds each asset; for example, the
        // title goes into ad_headlineYandexMin.
        val viewBinder = NativeAdViewBinder.Builder(root)
            .setBodyView(root.findViewById(R.id.ad_bodyYandexMin))
            .setCallToActionView(root.findViewById(R.id.ad_call_to_actionYandexMin))
            .setDomainView(root.findViewById(R.id.ad_advertiserYandexMin))
            .setFeedbackView(root.findViewById(R.id.feedbackYandexMin))
            .setFaviconView(root.findViewById(R.id.ad_app_iconYandexMin))
            .setMediaView(root.findViewById(R.id.ad_mediaMin))
            .setSponsoredView(root.findViewById(R.id.ad_storeYandexMin))
            .setTitleView(root.findViewById(R.id.ad_headlineYandexMin))
            .setIconView(root.findViewById(R.id.icon))
            .setWarningView(root.findViewById(R.id.warning))
            .build()
        // Binding comes before the slot is cleared, so a bind that throws leaves the slot's
        // previous content untouched.
        try {
            nativeAd?.bindNativeAd(viewBinder)
            // With a null ad the template is still added, but the slot keeps whatever visibility
            // the layout gave it.
            if (nativeAd != null) {
                slot.visibility = View.VISIBLE
            }
            slot.removeAllViews()
            slot.addView(root)
        } catch (e: NativeAdException) {
            // The failure is only logged; nothing retries the bind.
            Log.e("Exception", "bindNativeAd: ", e)
        }
    }

    /**
     * Shows the mediation manager's interstitial only if one is ready, and otherwise does nothing;
     * this method makes no load request.
     */
    private fun createInterstitial(adManager: MediationManager) {
        // Every callback is empty, so nothing on this screen reacts to the ad being shown, failing
        // or closing.
        val adPayCallback = object : AdPaidCallback {
            override fun onAdRevenuePaid(ad: AdStatusHandler) {}
            override fun onShown(ad: AdStatusHandler) {}
            override fun onShowFailed(message: String) {}
            override fun onClicked() {}
            override fun onClosed() {}
        }
        if (adManager.isInterstitialReady()) {
            adManager.showInterstitial(this, adPayCallback)
        }
    }

    private fun showYandexAd() {
        // The safe calls make this a no-op when no download interstitial was preloaded.
        ApplicationClass.yandexInterstitialAdDownload?.setAdEventListener(object :
            InterstitialAdEventListener {
            override fun onAdShown() {}
            override fun onAdFailedToShow(adError: AdError) {}

            // A dismissed ad is dropped and a fresh one requested.
            override fun onAdDismissed() {
                ApplicationClass.yandexInterstitialAdDownload?.setAdEventListener(null)
                ApplicationClass.yandexInterstitialAdDownload = null
                yandexLoader.loadInterstitialDownload(this@DownloadActivity)
            }

            override fun onAdClicked() {}
            override fun onAdImpression(impressionData: ImpressionData?) {}
        })
        // Shown only after the listener is set, so the dismissal that triggers the reload is
        // always caught.
        ApplicationClass.yandexInterstitialAdDownload?.show(this)
    }
}
