/*
 * Checks what the application reads at start from the served files. It confirms that Firebase is
 * initialized, that three mods arrive in order with their fields, that ads are switched on and
 * that the mediation manager exists. The inherited awaitData has already waited for that load.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AppStartTest : AppTest() {

    @Test
    fun startFillsModsAndAdFlagFromTheDatabase() {
        assertFalse(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
        assertEquals(
            listOf("Huggy Wuggy Blue Monster", "Pink Toy Skins", "Toy Factory Map"),
            ApplicationClass.modList.map { it.name })
        val first = ApplicationClass.modList[0]
        // The link must be the full URL of the mod's file, ending in its folder and name.
        assertTrue(first.link!!.endsWith("/files/blue_monster.mcaddon"))
        assertNotNull(first.imageInfo8)
        assertEquals(true, ApplicationClass.booleansAds.cas)
        assertNotNull(ApplicationClass.adManager)
    }
}
