/*
 * Holds a nullable cas flag; the empty constructor lets Firebase getValue create it.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

class BooleansAds {

    var cas: Boolean? = null

    constructor()

    constructor(
        cas: Boolean?
    ) {
        this.cas = cas

    }
}
