/*
 * Resolves activity_main's drawer, toolbar, mod list and navigation view once, when the binding is
 * built. The drawer doubles as the root.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.databinding

import android.view.LayoutInflater
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod.R

/**
 * View binding for activity_main, as the build's view binding would generate it.
 */
class ActivityMainBinding private constructor(val root: DrawerLayout) {
    /**
     * The same object as root, so closing or opening the drawer acts on the whole screen.
     */
    val drawLay: DrawerLayout = root
    val customToolbar = ToolbarMainBinding(root.findViewById(R.id.customToolbar))
    val rvPost: RecyclerView = root.findViewById(R.id.rvPost)
    val navView: NavigationView = root.findViewById(R.id.navView)

    /**
     * Inflates unattached; the cast requires the layout's root to be a DrawerLayout.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout)
    }
}
