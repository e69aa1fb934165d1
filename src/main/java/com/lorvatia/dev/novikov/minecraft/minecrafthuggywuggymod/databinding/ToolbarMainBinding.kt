/*
 * Wraps an already inflated toolbar_main include and finds its icon and search field on it.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for the toolbar_main include, as the build's view binding would generate it.
 */
class ToolbarMainBinding(val root: View) {
    val appCompatImageView: ImageView = root.findViewById(R.id.appCompatImageView)
    val searchViewMainMenu: EditText = root.findViewById(R.id.searchViewMainMenu)
}
