/*
 * Looks up activity_detail's views once, at construction, so the detail screen works with typed
 * fields. A missing id throws as soon as the binding is built, because each field has a non-null
 * type.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for activity_detail, as the build's view binding would generate it.
 */
class ActivityDetailBinding private constructor(val root: LinearLayout) {
    /**
     * Wraps the included toolbar's root in its own binding, so its back arrow and title are
     * reached through this field.
     */
    val customToolbarBack = ToolbarBackBinding(root.findViewById(R.id.customToolbarBack))
    val imageView: ImageView = root.findViewById(R.id.imageView)
    /**
     * Eight info image slots, one per possible mod picture.
     */
    val imageInfo1: ImageView = root.findViewById(R.id.imageInfo1)
    val imageInfo2: ImageView = root.findViewById(R.id.imageInfo2)
    val imageInfo3: ImageView = root.findViewById(R.id.imageInfo3)
    val imageInfo4: ImageView = root.findViewById(R.id.imageInfo4)
    val imageInfo5: ImageView = root.findViewById(R.id.imageInfo5)
    val imageInfo6: ImageView = root.findViewById(R.id.imageInfo6)
    val imageInfo7: ImageView = root.findViewById(R.id.imageInfo7)
    val imageInfo8: ImageView = root.findViewById(R.id.imageInfo8)
    val textViewDescription: TextView = root.findViewById(R.id.textViewDescription)
    val buttonInstall: Button = root.findViewById(R.id.buttonInstall)

    companion object {
        // Inflates with no parent and unattached, so the caller must pass root to setContentView;
        // the cast throws if the layout's root is not a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDetailBinding =
            ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, null, false) as LinearLayout)
    }
}
