package vet.inpulse.shared.all.utils

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * How many pixels are required to represent this number of millimeters for given [dpi] resolution.
 */
fun convertMillimeterToPixel(millimeter: Double, dpi: Int) = millimeter / 25.4 * dpi

/**
 * Fits inside the given [limitSize] while keeping the specified aspect ratio.
 */
fun Size.fitInside(limitSize: Size): Size {
    // Aspect ratio as width over height, e.g. a 200x100 size gives 2.0.
    val ratio = width / height

    var width = width
    var height = height

    if (width > limitSize.width) {
        width = limitSize.width
        height = width / ratio
    }
    // This runs after the width clamp, so a size still too tall shrinks again: 400x200 into
    // 300x100 becomes 300x150, then 200x100.
    if (height > limitSize.height) {
        width = limitSize.height * ratio
        height = width / ratio
    }

    return Size(width, height)
}

/**
 * A missing resource throws here rather than returning null.
 */
private fun getResource(resourcePath: String): InputStream =
    PersistenceExtensions.javaClass.getResourceAsStream(resourcePath)
        ?: throw FileNotFoundException("Resource file not found: $resourcePath")

/**
 * Get the avatar of the given [species].
 */
fun getSpeciesAvatar(species: Int?): InputStream = when (species) {
    // A null species gets its own image, separate from unmapped codes.
    null -> "/images/no_image.png"
    1 -> "/images/avatar/ic_dog_avatar.png"
    2 -> "/images/avatar/ic_cat_avatar.png"
    3 -> "/images/avatar/ic_horse_avatar.png"
    else -> "/images/avatar/ic_other_avatar.png"
}.let { getResource(it) }
