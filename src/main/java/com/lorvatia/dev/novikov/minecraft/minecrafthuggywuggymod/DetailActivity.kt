/*
 * Shows one item's detail screen from its intent extras, loads the images with Glide, and fills ad
 * slots. onCreate updates two stored counters, may open a rating dialog, and then calls
 * loadAndShowAdvertisement. When ApplicationClass.booleansAds.cas is true, that method uses Yandex
 * ads for six Russian-language locales and the AdMob or CAS mediation ads for all others. The
 * install button opens a dialog with its own native ad slot, and its next button copies every
 * extra into a DownloadActivity intent and finishes this screen. Ad objects live in shared
 * ApplicationClass fields, so this activity clears its interstitial and loader references when an
 * ad is dismissed and in onDestroy.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.cleversolutions.ads.AdPaidCallback
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.MediationManager
import com.google.android.gms.ads.nativead.NativeAd
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.ActivityDetailBinding
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdUnifiedBinding
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdYandexUnifiedBinding
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.AdYandexUnifiedDialogBinding
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Launch counter read from the "Date" preferences; initDate uses it to decide whether the
     * rating dialog opens.
     */
    private var count = 0
    /**
     * Main-screen native ad container, assigned in onCreate before loadAndShowAdvertisement, which
     * reads it through bindNativeYandex or getAdmobNative.
     */
    private lateinit var viewAds: FrameLayout
    /**
     * Ad container inside the install dialog, reassigned to the new dialog's view on every
     * install-button click.
     */
    private lateinit var viewAds2: FrameLayout
    /**
     * Shared mediation manager taken from ApplicationClass when the activity is constructed;
     * createInterstitial is the only code here that uses it.
     */
    private val adManager = ApplicationClass.adManager
    private var loadAd = LoadAd()
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()

    /**
     * Second stored counter, kept under "countView" in the "Count" preferences; initCountView
     * overwrites this starting value.
     */
    private var countView = 2

    @SuppressLint("QueryPermissionsNeeded", "IntentReset")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor()
        viewAds = findViewById(R.id.view_ads)
        initCountView()
        initDate()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // This inflater and the locale below are captured by the install-button listener, which
        // reuses them for the dialog's AdMob ad.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val locale = resources.configuration.locale
        loadAndShowAdvertisement()

        val popup = findViewById<ImageView>(R.id.popup_menu2)
        val popupMenu = PopupMenu(this, popup)
        popupMenu.inflate(R.menu.popup_menu)
        // One item opens the store rating page and the other opens the developer's app list. Any
        // other id does nothing.
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.red -> rateUsNow()
                R.id.yellow -> ourApps()
            }
            false
        }
        // setForceShowIcon exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true) // показ иконок в меню
        }
        popup.setOnClickListener {
            popupMenu.show()
        }
        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        // "000" в тексте описания обозначает разрыв абзаца
        val descriptionEn = intent.getStringExtra("descriptionEn")?.replace("000", "\n\n")
        val descriptionRu = intent.getStringExtra("descriptionRu")?.replace("000", "\n\n")
        val imageInfo1 = intent.getStringExtra("imageInfo1")
        val imageInfo2 = intent.getStringExtra("imageInfo2")
        val imageInfo3 = intent.getStringExtra("imageInfo3")
        val imageInfo4 = intent.getStringExtra("imageInfo4")
        val imageInfo5 = intent.getStringExtra("imageInfo5")
        val imageInfo6 = intent.getStringExtra("imageInfo6")
        val imageInfo7 = intent.getStringExtra("imageInfo7")
        val imageInfo8 = intent.getStringExtra("imageInfo8")
        binding.customToolbarBack.postName.text = name
        // image, imageInfo1 and imageInfo2 are always loaded, with no null check and no change to
        // their visibility.
        Glide.with(applicationContext).load(image).placeholder(R.drawable.progress_animation)
            .into(binding.imageView)
        Glide.with(applicationContext).load(imageInfo1).placeholder(R.drawable.progress_animation)
            .into(binding.imageInfo1)
        Glide.with(applicationContext).load(imageInfo2).placeholder(R.drawable.progress_animation)
            .into(binding.imageInfo2)

        // Slots 3 to 8 are optional. A missing extra hides the view with GONE so it takes no
        // space; otherwise the image is loaded and the view shown.
        if (imageInfo3 != null) {
            Glide.with(applicationContext).load(imageInfo3).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo3)
            binding.imageInfo3.visibility = View.VISIBLE
        } else {
            binding.imageInfo3.visibility = View.GONE
        }
        if (imageInfo4 != null) {
            Glide.with(applicationContext).load(imageInfo4).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo4)
            binding.imageInfo4.visibility = View.VISIBLE
        } else {
            binding.imageInfo4.visibility = View.GONE
        }
        if (imageInfo5 != null) {
            Glide.with(applicationContext).load(imageInfo5).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo5)
            binding.imageInfo5.visibility = View.VISIBLE
        } else {
            binding.imageInfo5.visibility = View.GONE
        }
        if (imageInfo6 != null) {
            Glide.with(applicationContext).load(imageInfo6).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo6)
            binding.imageInfo6.visibility = View.VISIBLE
        } else {
            binding.imageInfo6.visibility = View.GONE
        }
        if (imageInfo7 != null) {
            Glide.with(applicationContext).load(imageInfo7).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo7)
            binding.imageInfo7.visibility = View.VISIBLE
        } else {
            binding.imageInfo7.visibility = View.GONE
        }
        if (imageInfo8 != null) {
            Glide.with(applicationContext).load(imageInfo8).placeholder(R.drawable.progress_animation)
                .into(binding.imageInfo8)
            binding.imageInfo8.visibility = View.VISIBLE
        } else {
            binding.imageInfo8.visibility = View.GONE
        }

        // Only these six locale strings select the Russian text. Every other locale gets English,
        // including Russian with another country. For example, ru_RU gives descriptionRu, while
        // en_US or ru_EE gives descriptionEn.
        if (locale.toString() == "ru_RU" ||
            locale.toString() == "ru_UA" ||
            locale.toString() == "ru_BY" ||
            locale.toString() == "ru_KZ" ||
            locale.toString() == "ru_MD" ||
            locale.toString() == "ru_KG") {
            binding.textViewDescription.text = descriptionRu
        } else {
            binding.textViewDescription.text = descriptionEn
        }

        // Each click inflates a new install dialog, so the dialog's ad container and button
        // listener are rebuilt every time.
        binding.buttonInstall.setOnClickListener {
            // Инфлейтим разметку нашего макета
            val dialogView = View.inflate(this, R.layout.dialog_install, null)
            val builder = AlertDialog.Builder(this)
            viewAds2 = dialogView.findViewById(R.id.view_ads_inst)

            // A null or false cas flag leaves the dialog's ad slot untouched. Only true places an
            // ad: Yandex for the Russian locales, the stored AdMob native ad otherwise.
            if (ApplicationClass.booleansAds.cas != null) {
                if (ApplicationClass.booleansAds.cas == true) {
                    //  Включаем рекламные блоки
                    if (locale.toString() == "ru_RU" ||
                        locale.toString() == "ru_UA" ||
                        locale.toString() == "ru_BY" ||
                        locale.toString() == "ru_KZ" ||
                        locale.toString() == "ru_MD" ||
                        locale.toString() == "ru_KG") {
                        bindNativeYandexDialog(viewAds2)
                    } else {
                        // If ApplicationClass holds no AdMob native ad, nothing is placed in the
                        // slot.
                        ApplicationClass.nativeDetailActivity?.let {
                            admobLoader.getAdmobNative(it, viewAds2, inflater)
                        }

                    }
                }
            }

            builder.setView(dialogView)
            val dialog = builder.create()
            // Any exception from showing the dialog or wiring its button is logged and swallowed,
            // and the screen stays as it is.
            try {
                dialog.show()
                val dialogWindow = dialog.window
                // A transparent window background means only the layout's own background is drawn,
                // not the default dialog frame.
                dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCancelable(true)

                val buttonNext = dialogView.findViewById<RelativeLayout>(R.id.buttonInstallNext)
                buttonNext.setOnClickListener {
                    // With countAds at 4, the check for 2 in loadAndShowAdvertisement fails. A
                    // later DetailActivity then shows no interstitial until other code changes the
                    // value.
                    ApplicationClass.countAds = 4
                    goToDownloadActivityIntent()
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                Log.e("OOPS", "Что-то пошло не так")
            }
        }
        // The toolbar back button opens MainActivity but, unlike the system back callback, does
        // not finish this activity.
        binding.customToolbarBack.goBack.setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * For Russian locales, this binds the Yandex native ad already stored and then requests new
     * native and interstitial loads through yandexLoader. Other locales get the stored AdMob
     * native ad. An interstitial is shown only when ApplicationClass.countAds equals 2.
     */
    private fun loadAndShowAdvertisement() {
        val locale = resources.configuration.locale

        if (ApplicationClass.booleansAds.cas != null) {

            if (ApplicationClass.booleansAds.cas == true) {

                if (locale.toString() == "ru_RU" ||
                    locale.toString() == "ru_UA" ||
                    locale.toString() == "ru_BY" ||
                    locale.toString() == "ru_KZ" ||
                    locale.toString() == "ru_MD" ||
                    locale.toString() == "ru_KG") {

                    bindNativeYandex()
                    loadYandexNative()
                    loadInterstitialYandexAd()
                } else {
                    ApplicationClass.nativeDetailActivity?.let {
                        getAdmobNative(
                            it,
                            viewAds, layoutInflater)
                    }
                }

                if (ApplicationClass.countAds == 2) {
                    if (locale.toString() == "ru_RU" ||
                        locale.toString() == "ru_UA" ||
                        locale.toString() == "ru_BY" ||
                        locale.toString() == "ru_KZ" ||
                        locale.toString() == "ru_MD" ||
                        locale.toString() == "ru_KG") {
                        showYandexAd()
                    } else {
                        createInterstitial(adManager)
                    }
                }
            }
        }
    }

    private fun setStatusBarColor() {
        val window = this.window
        // statusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorF)
    }

    /**
     * Enabled from the start. System back opens MainActivity and finishes this activity, removing
     * it from the back stack.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Tries the store app's developer page first. If no app handles the market scheme,
     * ActivityNotFoundException leads to opening the same page over https.
     */
    private fun ourApps(){
        val link = "market://developer?id=ExampleApps"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException){
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleApps")))
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons: rate calls
     * rateUsNow and then dismisses, later just dismisses.
     */
    private fun rateUs() {
        // Инфлейтим разметку нашего макета
        val dialogView = View.inflate(this, R.layout.dialog_rate_us, null)
        val builder = AlertDialog.Builder(this)

        builder.setView(dialogView)
        val dialog = builder.create()

        dialog.show()
        val dialogWindow = dialog.window

        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)

        val rateUs = dialogView.findViewById<Button>(R.id.btn_ok_rate)
        val later = dialogView.findViewById<Button>(R.id.btn_later)

        rateUs.setOnClickListener {
            rateUsNow()
            dialog.dismiss()
        }

        later.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * On the first run nothing is stored, so getInt returns 3, the increment makes it 4, it is
     * saved and re-read as 4, and rateUs opens. The next run reads 4 and writes 5, so no dialog
     * appears. The dialog therefore shows only on the first open of this screen for as long as the
     * preference survives.
     */
    private fun initDate() {
        sharedPreferences = this.getSharedPreferences("Date", Context.MODE_PRIVATE)
        count = sharedPreferences.getInt("count", 3)
        count++

        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt("count", count)
        editor.apply()

        // apply updates the in-memory preferences at once, so this read returns the value just
        // written even before the disk write finishes.
        count = sharedPreferences.getInt("count", 3)

        if (count == 4) {
            rateUs()
        }
    }

    /**
     * Pins the market intent to the com.android.vending activity when one resolves. This keeps
     * another app that also handles market links from being chosen.
     */
    private fun rateUsNow() {

        val uri: Uri = Uri.parse("market://details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        var found = false

        val intents = packageManager.queryIntentActivities(goToMarket, 0)
        val listIntent = intents.iterator()
        while (listIntent.hasNext()) {
            val resolveInfo = listIntent.next()
            val packageNameIntent = resolveInfo.activityInfo.applicationInfo.packageName
            if (packageNameIntent == "com.android.vending") {
                val activity = resolveInfo.activityInfo
                val component = ComponentName(
                    activity.applicationInfo.packageName,
                    activity.name
                )

                // These flags start the store activity in its own task instead of on top of this
                // app's stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                goToMarket.component = component
                this.startActivity(goToMarket)
                found = true
                break
            }
        }

        // If no com.android.vending activity matched, the details page opens over https through
        // whatever app handles web links.
        if (!found) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Uses the same read, increment, write and re-read pattern as initDate, but under a separate
     * file and key. With nothing stored, it ends at 3.
     */
    private fun initCountView() {
        sharedPreferences = this.getSharedPreferences("Count", Context.MODE_PRIVATE)
        countView = sharedPreferences.getInt("countView", 2)
        countView++
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt("countView", countView)
        editor.apply()
        countView = sharedPreferences.getInt("countView", 2)
    }

    /**
     * Every extra is read before the local val intent below shadows the activity's intent; after
     * that line, intent means the new one. Descriptions are forwarded raw, without the "000"
     * replacement done in onCreate.
     */
    private fun goToDownloadActivityIntent() {
        ApplicationClass.admobLoader.loaderUnitDetailActivity(this)
        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        val nameRus = intent.getStringExtra("nameRus")
        val namePt = intent.getStringExtra("namePt")
        val nameEs = intent.getStringExtra("nameEs")
        val descriptionEn = intent.getStringExtra("descriptionEn")
        val descriptionRu = intent.getStringExtra("descriptionRu")
        val descriptionPt = intent.getStringExtra("descriptionPt")
        val descriptionEs = intent.getStringExtra("descriptionEs")
        val link = intent.getStringExtra("link")
        val file = intent.getStringExtra("file")
        val version = intent.getStringExtra("version")
        val imageInfo1 = intent.getStringExtra("imageInfo1")
        val imageInfo2 = intent.getStringExtra("imageInfo2")
        val imageInfo3 = intent.getStringExtra("imageInfo3")
        val imageInfo4 = intent.getStringExtra("imageInfo4")
        val imageInfo5 = intent.getStringExtra("imageInfo5")
        val imageInfo6 = intent.getStringExtra("imageInfo6")
        val imageInfo7 = intent.getStringExtra("imageInfo7")
        val imageInfo8 = intent.getStringExtra("imageInfo8")

        val intent = Intent(applicationContext, DownloadActivity::class.java)
        intent.putExtra("image", image)
        intent.putExtra("name", name)
        intent.putExtra("nameRus", nameRus)
        intent.putExtra("namePt", namePt)
        intent.putExtra("nameEs", nameEs)
        intent.putExtra("descriptionEn", descriptionEn)
        intent.putExtra("descriptionRu", descriptionRu)
        intent.putExtra("descriptionPt", descriptionPt)
        intent.putExtra("descriptionEs", descriptionEs)
        intent.putExtra("link", link)
        intent.putExtra("file", file)
        intent.putExtra("version", version)
        intent.putExtra("imageInfo1", imageInfo1)
        intent.putExtra("imageInfo2", imageInfo2)
        intent.putExtra("imageInfo3", imageInfo3)
        intent.putExtra("imageInfo4", imageInfo4)
        intent.putExtra("imageInfo5", imageInfo5)
        intent.putExtra("imageInfo6", imageInfo6)
        intent.putExtra("imageInfo7", imageInfo7)
        intent.putExtra("imageInfo8", imageInfo8)

        startActivity(intent)
        // finish removes this screen, so pressing back in DownloadActivity does not return here.
        finish()
    }

    /**
     * Shows an ad only when the manager reports an interstitial is ready; otherwise nothing
     * happens. Every callback is empty, so the outcome of showing is ignored.
     */
    private fun createInterstitial(adManager: MediationManager) {

        val adPayCallback = object : AdPaidCallback {
            override fun onAdRevenuePaid(info: AdStatusHandler) {
            }
            override fun onShown(info: AdStatusHandler) {
            }

            override fun onShowFailed(message: String) {
            }

            override fun onClicked() {
            }

            override fun onClosed() {
            }
        }
        if (adManager.isInterstitialReady()) {
            adManager.showInterstitial(this, adPayCallback)
        }
    }

    /**
     * Wraps the inflated Yandex native layout in a NativeAdViewBinder that maps each ad asset role
     * to a view from AdYandexUnifiedBinding.
     */
    private fun bindNativeYandex() {
        val unifiedBinding = AdYandexUnifiedBinding.inflate(layoutInflater)
        val viewBinder = NativeAdViewBinder.Builder(unifiedBinding.root)
            .setBodyView(unifiedBinding.root.findViewById(R.id.ad_bodyYandexMin))
            .setCallToActionView(unifiedBinding.root.findViewById(R.id.ad_call_to_actionYandexMin))
            .setDomainView(unifiedBinding.root.findViewById(R.id.ad_advertiserYandexMin))
            .setFeedbackView(unifiedBinding.root.findViewById(R.id.feedbackYandexMin))
            .setFaviconView(unifiedBinding.root.findViewById(R.id.ad_app_iconYandexMin))
            .setMediaView(unifiedBinding.root.findViewById(R.id.ad_mediaMin))
            .setSponsoredView(unifiedBinding.root.findViewById(R.id.ad_storeYandexMin))
            .setTitleView(unifiedBinding.root.findViewById(R.id.ad_headlineYandexMin))
            .setIconView(unifiedBinding.root.findViewById(R.id.icon))
            .setWarningView(unifiedBinding.root.findViewById(R.id.warning))
            .build()

        // With no stored ad, binding is skipped and visibility is left as it was, yet the unbound
        // layout still replaces the container's children. A failed bind throws NativeAdException
        // before those lines run, so the container stays unchanged and the error is only logged.
        try {
            ApplicationClass.yandexNativeDetail?.bindNativeAd(viewBinder)

            if (ApplicationClass.yandexNativeDetail != null) {
                viewAds.visibility = View.VISIBLE
            }
            viewAds.removeAllViews()
            viewAds.addView(unifiedBinding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same steps as bindNativeYandex, but with the dialog layout, the yandexNativeDetailTwo ad and
     * a container passed in by the caller.
     */
    private fun bindNativeYandexDialog(viewAds2: FrameLayout) {
        val unifiedBinding = AdYandexUnifiedDialogBinding.inflate(layoutInflater)
        val viewBinder = NativeAdViewBinder.Builder(unifiedBinding.root)
            .setBodyView(unifiedBinding.root.findViewById(R.id.bodyDialog))
            .setCallToActionView(unifiedBinding.root.findViewById(R.id.callDialog))
            .setDomainView(unifiedBinding.root.findViewById(R.id.advertiserDialog))
            .setFeedbackView(unifiedBinding.root.findViewById(R.id.fbDialog))
            .setFaviconView(unifiedBinding.root.findViewById(R.id.iconDialog))
            .setMediaView(unifiedBinding.root.findViewById(R.id.mediaDialog))
            .setSponsoredView(unifiedBinding.root.findViewById(R.id.storeDialog))
            .setTitleView(unifiedBinding.root.findViewById(R.id.headlineDialog))
            .setIconView(unifiedBinding.root.findViewById(R.id.icon2))
            .setWarningView(unifiedBinding.root.findViewById(R.id.warning2))
            .build()

        try {
            ApplicationClass.yandexNativeDetailTwo?.bindNativeAd(viewBinder)

            if (ApplicationClass.yandexNativeDetailTwo != null) {
                viewAds2.visibility = View.VISIBLE
            }
            viewAds2.removeAllViews()
            viewAds2.addView(unifiedBinding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Makes the container visible before filling it. removeAllViews keeps repeated calls from
     * stacking ad views.
     */
    private fun getAdmobNative(
        nativeAd: NativeAd,
        viewAds: FrameLayout,
        layoutInflater: LayoutInflater
    ) {
        viewAds.visibility = View.VISIBLE
        val unifiedBinding = AdUnifiedBinding.inflate(layoutInflater)
        loadAd.populateNativeAdView(nativeAd, unifiedBinding)
        viewAds.removeAllViews()
        viewAds.addView(unifiedBinding.root)
    }

    /**
     * If no Yandex interstitial is stored, both the listener setup and show are skipped, so
     * nothing is displayed.
     */
    private fun showYandexAd() {
        ApplicationClass.yandexInterstitialAdDetail?.setAdEventListener(object :
            InterstitialAdEventListener {
            override fun onAdShown() {
            }

            override fun onAdFailedToShow(adError: AdError) {
            }

            // Once the ad closes, the used ad is detached and cleared from ApplicationClass, and
            // then a new load is requested so a later show has an ad.
            override fun onAdDismissed() {
                ApplicationClass.yandexInterstitialAdDetail?.setAdEventListener(null)
                ApplicationClass.yandexInterstitialAdDetail = null
                yandexLoader.loadInterstitialDetail(this@DetailActivity)
            }

            override fun onAdClicked() {
            }

            override fun onAdImpression(impressionData: ImpressionData?) {
            }

        })

        ApplicationClass.yandexInterstitialAdDetail?.show(this)
    }

    private fun loadYandexNative() {
        yandexLoader.loadYandOpen(this)
    }

    private fun loadInterstitialYandexAd() {
        yandexLoader.loadInterstitialOpen(this)
    }

    /**
     * Removes the listener references held in shared ApplicationClass fields. This stops them from
     * keeping objects tied to this destroyed activity, such as the interstitial listener that
     * refers to this@DetailActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ApplicationClass.yandexInterstitialAdDetailLoader?.setAdLoadListener(null)
        ApplicationClass.yandexInterstitialAdDetailLoader = null
        destroyInterstitialAd()
    }

    private fun destroyInterstitialAd() {
        ApplicationClass.yandexInterstitialAdDetail?.setAdEventListener(null)
        ApplicationClass.yandexInterstitialAdDetail = null
    }
}
