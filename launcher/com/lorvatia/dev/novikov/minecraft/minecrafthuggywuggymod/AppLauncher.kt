/*
 * Runs the whole app under Robolectric with native graphics on a 360 by 640 dp xhdpi screen, and
 * prints and captures the mod list once it has rows. The main looper is advanced in 100 ms steps
 * of app clock. After each step the test switches to any activity the current one started, then
 * looks for the list on that activity. All polling shares one mutable activity reference, so only
 * the latest started screen is checked.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in its host, Robolectric, as a launcher does: the application first (Robolectric
 * creates ApplicationClass from the manifest), then the LAUNCHER activity, then every activity
 * that the app starts, while the clock runs. Once the mod list shows, it prints the names on the
 * list and saves the screen as target/mod-list.png. Run it by name, with the database stand-in's
 * server up (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest's LAUNCHER entry, and the non-null assertion
        // fails the run at once if the package declares none.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity = start(launch)
        val looper = shadowOf(Looper.getMainLooper())
        // Counts only the steps in which the list already has rows, not consecutive ones.
        var shown = 0
        // At most a minute of the app's clock.
        repeat(600) {
            // The real 20 ms pause lets work on other threads, such as network reads, progress
            // between looper steps, so a full run takes at least 12 seconds of wall time.
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
            // Only one started intent is consumed per step, and the new activity replaces the one
            // being polled, so later steps look for the list on the newest screen.
            shadowOf(activity).nextStartedActivity?.let { activity = start(it) }
            val list = activity.findViewById<RecyclerView>(R.id.rvPost)
            // Because of the short-circuit, shown grows only when rows exist; the 20th such step
            // is at least 2 s of app clock after rows first appear. For example, rows first seen
            // at step 30 mean the screen is saved at step 49 at the earliest.
            if (list != null && list.childCount > 0 && ++shown == 20) {
                val names = (0 until list.childCount).map {
                    // Every visible row must contain a textMod view, or this lookup throws.
                    list.getChildAt(it).findViewById<TextView>(R.id.textMod).text
                }
                println("Mod list: " + names.joinToString(" | "))
                save(activity)
                return
            }
        }
        // Reached only after all 600 steps pass without 20 steps that showed rows.
        throw AssertionError("The mod list did not show; is the database stand-in's server up?")
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()

    private fun save(activity: Activity) {
        val view = activity.window.decorView
        // With the configured qualifiers, 360 by 640 dp at xhdpi's factor of 2, the bitmap is 720
        // by 1280 pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist,
        // or opening the stream throws.
        val file = File("target/mod-list.png")
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress fails.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: " + file.absolutePath)
    }
}
