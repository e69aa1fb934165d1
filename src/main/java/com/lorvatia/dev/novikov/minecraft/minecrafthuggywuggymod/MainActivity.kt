/*
 * Main screen: it shows the mod list held in ApplicationClass in a RecyclerView, filters it as the
 * user types in the toolbar search field, and opens DetailActivity with the chosen mod's fields as
 * extras. onCreate sets things up in a fixed order: status bar, back handling, ads, connectivity
 * check, drawer, list, then search. Ad work reads and changes shared state in ApplicationClass.
 * The cas flag gates every ad call, the device locale picks the Yandex or the other ad path, and
 * countAds decides whether an interstitial is shown before it is reset to zero. The Yandex splash
 * interstitial and its loader are also kept there, and onDestroy releases them.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.cleversolutions.ads.AdPaidCallback
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CASBannerView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding.ActivityMainBinding
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

import kotlin.math.roundToInt

class MainActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate; every view lookup below goes through it.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var modAdapter: ModAdapter
    private lateinit var toggle: ActionBarDrawerToggle
    /**
     * A new loader for each activity instance; it is used for the Yandex preloads and for
     * reloading the splash interstitial after it is dismissed.
     */
    private var yandexLoader = YandexLoader()
    private val adManager: MediationManager = ApplicationClass.adManager

    /**
     * Enabled from the start, so Back always closes this activity with finish() instead of using
     * the default handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor()
        // Registering with this activity as lifecycle owner removes the callback when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        loadAndShowAdvertisement()
        checkConnection()

        // Drawer setup
        toggle = ActionBarDrawerToggle(this, binding.drawLay, R.string.open, R.string.close)
        binding.drawLay.addDrawerListener(toggle)
        toggle.syncState()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navView.setNavigationItemSelectedListener {
            // Every branch ends with true, so any tapped item is treated as handled; items with
            // other ids do nothing.
            when (it.itemId) {
                R.id.firstMenu -> {
                    try {
                        // rateUs starts activities directly, and a failure such as a missing
                        // handler for its fallback web URL is logged here instead of crashing the
                        // activity.
                        rateUs()
                    } catch (e: Exception) {
                        Log.e("Exception", "ну ёпт: ", e)
                    }
                }

                R.id.secondMenu -> {
                    ourApps()
                }

                R.id.thirdMenu -> {
                    // The shared text is the store web link built from this app's own package
                    // name.
                    val mainAppUrl =
                        "https://play.google.com/store/apps/details?id=${this.packageName}"
                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, mainAppUrl)
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(share, getString(R.string.Share)))
                    return@setNavigationItemSelectedListener true
                }
            }
            true
        }

        binding.customToolbar.appCompatImageView.setOnClickListener {
            if (binding.drawLay.isDrawerOpen(binding.navView)) {
                binding.drawLay.closeDrawer(binding.navView)
            } else {
                binding.drawLay.openDrawer(binding.navView)
            }
        }


        // Work with list
        binding.rvPost.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            // Declares that item changes never change the RecyclerView's own size, so adapter
            // updates can skip a full layout pass.
            setHasFixedSize(true)
        }
        val modList: ArrayList<Mod> = ApplicationClass.modList
        modAdapter = ModAdapter(applicationContext, modList)
        binding.rvPost.adapter = modAdapter

        // Each Mod field is sent as a separate extra under its own key, so DetailActivity must
        // read the same key strings. finish() runs after startActivity, so this screen is closed
        // once the detail screen is launched.
        modAdapter.onItemClick = { mod ->
            Intent(
                applicationContext,
                DetailActivity::class.java
            ).apply {
                putExtra("image", mod.image)
                putExtra("name", mod.name)
                putExtra("category", mod.category)
                putExtra("descriptionEn", mod.descriptionEn)
                putExtra("descriptionRu", mod.descriptionRu)
                putExtra("link", mod.link)
                putExtra("file", mod.file)
                putExtra("imageInfo1", mod.imageInfo1)
                putExtra("imageInfo2", mod.imageInfo2)
                putExtra("imageInfo3", mod.imageInfo3)
                putExtra("imageInfo4", mod.imageInfo4)
                putExtra("imageInfo5", mod.imageInfo5)
                putExtra("imageInfo6", mod.imageInfo6)
                putExtra("imageInfo7", mod.imageInfo7)
                putExtra("imageInfo8", mod.imageInfo8)
            }.also {
                startActivity(it)
                finish()
            }
        }

        // function Search
        binding.customToolbar.searchViewMainMenu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Runs on every text change with the full current text, including an empty string
                // after the field is cleared.
                modAdapter.filter.filter(p0)
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    private fun setStatusBarColor() {
        window.apply {
            // This flag is needed for the statusBarColor assignment to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.colorF)
        }
    }

    /**
     * Nothing here runs unless booleansAds.cas is true. The banner is always created. Locale
     * strings have the form language_COUNTRY, so "ru_KZ" takes the Yandex branch, while "ru" alone
     * or "en_US" goes to admobLoader.
     */
    private fun loadAndShowAdvertisement() {
        val locale = resources.configuration.locale
        if ((ApplicationClass.booleansAds.cas != null) && (ApplicationClass.booleansAds.cas == true)) {
            createBanner(adManager)
            if (locale.toString() == "ru_RU" ||
                locale.toString() == "ru_UA" ||
                locale.toString() == "ru_BY" ||
                locale.toString() == "ru_KZ" ||
                locale.toString() == "ru_MD" ||
                locale.toString() == "ru_KG"
            ) {
                loadInterstitialYandexAd()
                loadYandexNative()
            } else {
                ApplicationClass.admobLoader.loaderUnitDetailActivity(this)
            }

            // Only a countAds value of exactly 1 shows an interstitial. For example, with countAds
            // 1 and locale ru_BY the Yandex splash ad is shown, and with en_GB the CAS
            // interstitial is shown if it is ready.
            if (ApplicationClass.countAds == 1) {
                if (locale.toString() == "ru_RU" ||
                    locale.toString() == "ru_UA" ||
                    locale.toString() == "ru_BY" ||
                    locale.toString() == "ru_KZ" ||
                    locale.toString() == "ru_MD" ||
                    locale.toString() == "ru_KG"
                ) {
                    showYandexAd()
                } else {
                    createInterstitial(adManager)
                }
            }
            // Reset whenever the cas flag is on, shown or not, so the interstitial appears again
            // only after something sets countAds back to 1.
            ApplicationClass.countAds = 0
        }
    }

    // custom Toolbar work
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle takes the home/up button press; other items fall through to the
        // default handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Check connection
    private fun checkConnection() {
        // A null activeNetworkInfo means there is no active network. Only then is a blocking
        // dialog shown.
        val connect = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connect.activeNetworkInfo == null) {
            val internetDialogLayout =
                View.inflate(this, R.layout.dialog_not_internet, null)
            val createDialog = AlertDialog.Builder(this).apply {
                setView(internetDialogLayout)
            }
            val alertInternetDialog = createDialog.create()
            alertInternetDialog.show()
            // Transparent window background, so only the dialog layout's own drawable is visible.
            alertInternetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Cannot be dismissed by Back or an outside tap; the confirm button is the only way
            // out.
            alertInternetDialog.setCancelable(false)

            val confirmButton =
                internetDialogLayout.findViewById<Button>(R.id.btn_confirm_internet)
            confirmButton.setOnClickListener {
                // Restarts this screen with its original intent, so onCreate, and with it this
                // check, runs again.
                finish()
                startActivity(intent)
            }
        }
    }

    // Our apps
    private fun ourApps() {
        // The market: scheme goes to an installed store app. NO_HISTORY with NEW_DOCUMENT and
        // MULTIPLE_TASK opens it in a separate task that is not kept in history.
        val browserIntentApp = Intent(
            Intent.ACTION_VIEW, Uri.parse("market://developer?id=ExampleDev")
        ).apply { // --- profile play market ---
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
        try {
            startActivity(browserIntentApp)
        } catch (ex: ActivityNotFoundException) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id=Example" +
                            "Dev"
                )
            ) // --- web browser ---
            startActivity(browserIntent)
        }
    }

    // Rate our app
    private fun rateUs() {
        var flag = false
        // Lists the activities able to handle the market: URI and looks for one from the
        // com.android.vending package. If one is found, the intent is pinned to it with an
        // explicit component. If none matches, flag stays false and the https details page is
        // opened instead.
        val isPlayMarket = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        val appList = packageManager.queryIntentActivities(isPlayMarket, 0)
        for (resolveInfo in appList) {
            val packageName2 = resolveInfo.activityInfo.applicationInfo.packageName
            if (packageName2.equals("com.android.vending")) {
                val activityInfo = resolveInfo.activityInfo
                val componentName = ComponentName(
                    activityInfo.applicationInfo
                        .packageName, activityInfo.name
                )
                isPlayMarket.apply {
                    // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP open the store in its own task,
                    // reset to the details page rather than a previously open screen.
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    component = componentName
                }
                startActivity(isPlayMarket)
                flag = true
                break
            }
        }
        if (!flag) {
            val rate = "https://play.google.com/store/apps/details?id=$packageName"
            val goAppStore = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
            startActivity(goAppStore)
        }
    }

    // This function`s use Yandex for Native Adv
    private fun loadYandexNative() {
        // Asks yandexLoader to load four separate native ad units, each with this activity as
        // context.
        yandexLoader.loadYandDetail(this)
        yandexLoader.loadYandDetailTwo(this)
        yandexLoader.loadYandDownload(this)
        yandexLoader.loadYandDownloadTwo(this)
    }

    //This function`s use CAS for Banner and Interstitial Adv
    private fun createBanner(manager: MediationManager) {
        val view = findViewById<LinearLayout>(R.id.container)
        val banner = CASBannerView(this, manager)
        val displayMetrics = resources.displayMetrics
        // Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px
        // at density 2.625 gives 411.43, which rounds to 411 dp.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
        val size = AdSize.getAdaptiveBanner(this, adWidth)
        banner.setSize(size)
        // All listener callbacks are empty, so load failures and clicks have no effect on the
        // screen.
        banner.setAdListener(object : AdViewListener {
            override fun onAdViewLoaded(adView: CASBannerView) {
                // ad loaded and ready for show
            }

            override fun onAdViewFailed(adView: CASBannerView, error: com.cleversolutions.ads.AdError) {
                // an error occurred, we can see details in error param
            }

            override fun onAdViewClicked(adView: CASBannerView) {
                // user clicked on the banner
            }

            override fun onAdViewPresented(adView: CASBannerView, ad: AdStatusHandler) {
                // called on impression tracked
                // get ad details in ad param
            }
        })

        // Requires a LinearLayout with id container in the inflated layout; a null result would
        // throw here.
        view.addView(banner)
        banner.loadNextAd()
        banner.visibility = View.VISIBLE
    }

    /**
     * Shows the CAS interstitial only if it is already loaded; nothing is loaded here, so a
     * not-ready ad is skipped silently.
     */
    private fun createInterstitial(manager: MediationManager) {
        val fullScreenCallback = object : AdPaidCallback {
            override fun onShown(ad: AdStatusHandler) {}
            override fun onAdRevenuePaid(ad: AdStatusHandler) {}
            override fun onClosed() {}
            override fun onShowFailed(message: String) {}
            override fun onClicked() {}
        }

        if (manager.isInterstitialReady()) {
            manager.showInterstitial(this, fullScreenCallback)
        }
    }

    private fun showYandexAd() {
        // Uses the splash interstitial kept in ApplicationClass; when it is null, nothing is
        // shown.
        val interstitialAd: InterstitialAd? = ApplicationClass.yandexInterstitialAdSplash
        interstitialAd?.apply {
            setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {
                    // Called when an ad is displayed.
                }

                override fun onAdFailedToShow(adError: AdError) {
                    // Called when an ad fails to be displayed.
                }

                override fun onAdDismissed() {
                    // Called when an ad is dismissed.
                    ApplicationClass.yandexInterstitialAdSplash?.setAdEventListener(null)
                    ApplicationClass.yandexInterstitialAdSplash = null

                    yandexLoader.loadInterstitialSplash(this@MainActivity)
                }

                override fun onAdClicked() {
                    // Called when an ad is clicked.
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    // Called when an impression is recorded for an ad.
                }
            })
            show(this@MainActivity)
        }
    }

    private fun loadInterstitialYandexAd() {
        // Starts loading two Yandex interstitial units for later use.
        yandexLoader.loadInterstitialDetail(this)
        yandexLoader.loadInterstitialDownload(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The loader and the ad live in ApplicationClass and outlast this activity, so their
        // listeners and references are cleared when it is destroyed.
        ApplicationClass.yandexInterstitialAdSplashLoader?.apply {
            setAdLoadListener(null)
        }
        ApplicationClass.yandexInterstitialAdSplashLoader = null
        destroyInterstitialAd()
    }

    private fun destroyInterstitialAd() {
        ApplicationClass.yandexInterstitialAdSplash?.setAdEventListener(null)
        ApplicationClass.yandexInterstitialAdSplash = null
    }
}
