/*
 * Wraps an already inflated toolbar_back include and finds its back arrow and title on it.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for the toolbar_back include, as the build's view binding would generate it.
 */
class ToolbarBackBinding(val root: View) {
    val goBack: ImageView = root.findViewById(R.id.goBack)
    val postName: TextView = root.findViewById(R.id.postName)
}
