/*
 * Resolves activity_download's toolbar, picture and download button once, when the binding is
 * built. A missing id throws at that point.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for activity_download, as the build's view binding would generate it.
 */
class ActivityDownloadBinding private constructor(val root: LinearLayout) {
    val customToolbarBack = ToolbarBackBinding(root.findViewById(R.id.customToolbarBack))
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val buttonDownload: Button = root.findViewById(R.id.buttonDownload)

    companion object {
        // Inflates unattached, so root has to be passed to setContentView; a root that is not a
        // LinearLayout fails the cast.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDownloadBinding =
            ActivityDownloadBinding(inflater.inflate(R.layout.activity_download, null, false) as LinearLayout)
    }
}
