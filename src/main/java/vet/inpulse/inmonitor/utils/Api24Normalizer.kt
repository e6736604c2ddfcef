/*
 * Strips accents like the java.text variant but decomposes through the ICU NFD instance, then
 * drops non-ASCII characters and lowercases in the default locale.
 */
package vet.inpulse.inmonitor.utils

import android.icu.text.Normalizer2

import java.util.Locale

class Api24Normalizer : NFDNormalizer {

    private val locale = Locale.getDefault()

    override fun normalize(string: String): String {
        val normalizedString =
                Normalizer2.getNFDInstance().normalize(string)
        val regex = "[^\\p{ASCII}]".toRegex()
        return normalizedString.replace(regex, "").lowercase(locale)
    }
}
