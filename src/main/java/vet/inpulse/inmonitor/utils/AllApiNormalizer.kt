/*
 * Strips accents by decomposing text to NFD with java.text.Normalizer, deleting each non-ASCII
 * character and lowercasing: "Café" becomes "cafe".
 */
package vet.inpulse.inmonitor.utils

import java.text.Normalizer
import java.util.Locale

class AllApiNormalizer: NFDNormalizer {

    private val locale = Locale.getDefault()
    private val regex = "[^\\p{ASCII}]".toRegex()

    override fun normalize(string: String): String {
        val normalizedString = Normalizer.normalize(string, Normalizer.Form.NFD)
        return normalizedString.replace(regex, "").lowercase(locale)
    }
}
