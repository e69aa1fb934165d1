/*
 * Holds one mod entry as plain nullable string fields: an image, a name, a category, two
 * descriptions, a link, a file and eight numbered image slots. It has no behaviour of its own;
 * ModAdapter shows its name and image and hands the whole object to its click callback.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

class Mod {
    var image: String? = null
    var name: String? = null
    var category: String? = null
    var descriptionEn: String? = null
    var descriptionRu: String? = null
    var link: String? = null
    var file: String? = null
    var imageInfo1: String? = null
    var imageInfo2: String? = null
    var imageInfo3: String? = null
    var imageInfo4: String? = null
    var imageInfo5: String? = null
    var imageInfo6: String? = null
    var imageInfo7: String? = null
    var imageInfo8: String? = null

    /**
     * Leaves every field null, so the object can be built empty and filled through the setters
     * afterwards.
     */
    constructor() {}
    /**
     * Copies each argument into the field of the same name; the image slots are positional, so
     * swapping two arguments silently swaps them.
     */
    constructor(
        image: String?,
        name: String?,
        category: String?,
        descriptionEn: String?,
        descriptionRu: String?,
        link: String?,
        file: String?,

        imageInfo1: String?,
        imageInfo2: String?,
        imageInfo3: String?,
        imageInfo4: String?,
        imageInfo5: String?,
        imageInfo6: String?,
        imageInfo7: String?,
        imageInfo8: String?
    ) {
        this.image = image
        this.name = name
        this.category = category
        this.descriptionEn = descriptionEn
        this.descriptionRu = descriptionRu
        this.link = link
        this.file = file


        this.imageInfo1 = imageInfo1
        this.imageInfo2 = imageInfo2
        this.imageInfo3 = imageInfo3
        this.imageInfo4 = imageInfo4
        this.imageInfo5 = imageInfo5
        this.imageInfo6 = imageInfo6
        this.imageInfo7 = imageInfo7
        this.imageInfo8 = imageInfo8
    }
}
