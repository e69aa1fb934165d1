/*
 * Shows a full-screen splash while an interstitial ad is requested, then opens MainActivity once
 * the ad is ready or a timeout passes. startCountMax polls ApplicationClass.booleansAds.cas every
 * 100 ms for up to 3 s: true requests an ad and hands over to startCount with 13 s, false hands
 * over with 2 s. startCount polls ad readiness and opens MainActivity on the first ready tick or
 * when it runs out. Six exact Russian-language locales use Yandex; all others use CAS.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS

import java.util.Locale

class SplashScreenActivity : AppCompatActivity() {
    /**
     * One loader per splash instance, used only for the Yandex splash interstitial.
     */
    var yandexLoader = YandexLoader()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        @Suppress("DEPRECATION") window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
        startCountMax(3000)
        setStatusBarColor()
    }

    internal var timerMax: CountDownTimer? = null

    private fun startCountMax(timeMills: Long) {
        // Read once; the match is exact on toString(), so ru_KZ takes the Yandex path while plain
        // ru or en_RU takes CAS.
        val locale: Locale = resources.configuration.locale
        if (timerMax != null){
            timerMax!!.cancel()
        }

        try {
            timerMax = object : CountDownTimer(timeMills, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    // While the flag is still null, ticks do nothing and the poll keeps waiting.
                    if (ApplicationClass.booleansAds.cas != null && ApplicationClass.booleansAds.cas == true) {
                        if (locale.toString() == "ru_RU" ||
                            locale.toString() == "ru_UA" ||
                            locale.toString() == "ru_BY" ||
                            locale.toString() == "ru_KZ" ||
                            locale.toString() == "ru_MD" ||
                            locale.toString() == "ru_KG") {
                            yandexLoader.loadInterstitialSplash(this@SplashScreenActivity)
                        } else {
                            createInterstitial(ApplicationClass.adManager)
                        }
                        // Cancelling inside onTick stops later ticks and onFinish, so the ad is
                        // requested and startCount started only once instead of on every 100 ms
                        // tick.
                        timerMax?.cancel()
                        ApplicationClass.countAds = 1
                        startCount(13000) //CAS 13000
                    } else if (ApplicationClass.booleansAds.cas != null && ApplicationClass.booleansAds.cas == false) {
                        // No ad is requested on this path, so startCount normally ends at its 2 s
                        // timeout unless its readiness check already passes.
                        timerMax?.cancel()
                        startCount(2000)
                    }
                }

                // Reached only if the flag stayed null for the full 3 s; no ad is requested here,
                // yet startCount still waits up to 13 s.
                override fun onFinish() {
                    startCount(13000) //CAS 13000

                }
            }.start()
        } catch (e: Exception) {
            // If the timer cannot be created, the same decision runs once after 1500 ms without
            // polling, and every outcome leads to the 13 s wait.
            Log.e("Exception", "SplashException = : ", e)
            handler = Handler()
            handler!!.postDelayed({
                if (ApplicationClass.booleansAds.cas != null && ApplicationClass.booleansAds.cas == true) {
                    if (locale.toString() == "ru_RU" ||
                        locale.toString() == "ru_UA" ||
                        locale.toString() == "ru_BY" ||
                        locale.toString() == "ru_KZ" ||
                        locale.toString() == "ru_MD" ||
                        locale.toString() == "ru_KG"
                    ) {
                        yandexLoader.loadInterstitialSplash(this@SplashScreenActivity)
                    } else {
                        createInterstitial(ApplicationClass.adManager)
                    }
                }
                startCount(13000) //CAS 13000
            }, 1500)

        }
    }

    // 5 is the manual loading mode of CAS
    internal fun createInterstitial(manager: MediationManager?) {
        // In any other loading mode nothing is requested here.
        if (CAS.settings.loadingMode == 5) manager!!.loadInterstitial()
    }

    internal var timer: CountDownTimer? = null
    private var handler: Handler? = null

    internal fun startCount(timeMills: Long) {
        val locale: Locale = resources.configuration.locale
        if (timer != null){
            timer!!.cancel()
        }
        try {
            timer = object : CountDownTimer(timeMills, 100) {
                override fun onTick(millisUntilFinished: Long) {

                    if (locale.toString() == "ru_RU" ||
                        locale.toString() == "ru_UA" ||
                        locale.toString() == "ru_BY" ||
                        locale.toString() == "ru_KZ" ||
                        locale.toString() == "ru_MD" ||
                        locale.toString() == "ru_KG") {
                        // On Russian locales readiness means
                        // ApplicationClass.yandexInterstitialAdSplash is non-null; elsewhere it
                        // means adManager.isInterstitialReady().
                        if (ApplicationClass.yandexInterstitialAdSplash != null) {

                            val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                            // Cancelling stops later ticks, so a still-ready ad cannot start
                            // MainActivity again before onDestroy runs.
                            timer?.cancel()
                        }
                    } else {
                        if (ApplicationClass.adManager.isInterstitialReady()) {

                            val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                            timer?.cancel()
                        }
                    }
                }

                // Timeout: MainActivity opens whether or not an ad is ready, so the splash lasts
                // at most about 16 s (3 s plus 13 s).
                override fun onFinish() {
                    val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                    timer?.cancel()
                }
            }.start()
        } catch (e: Exception) {
            Log.e("Exception start", "SplashException start = : ", e)

            // If this countdown cannot start, MainActivity opens at once rather than leaving the
            // splash showing.
            val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
            timer?.cancel()
        }
    }

    private fun setStatusBarColor() {
        val window: Window = this.window
        // statusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorF)
    }

    /** A splash that is gone (back, or rotation, which starts a new one) stops its countdowns and opens nothing. */
    override fun onDestroy() {
        super.onDestroy()
        timerMax?.cancel()
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }

}
