/*
 * Formats a digit string into a CPF-style mask while the user types. The watcher strips non-digits
 * from the field, cuts them to the number of '#' slots, runs them through maskCpf and writes the
 * result back. The selfChange flag stops that write from formatting the text again. stopFormatting
 * pauses formatting after an edit that touches a non-digit, and it clears once the field is empty.
 */
package vet.inpulse.inmonitor.utils

import android.text.Editable
import android.text.TextWatcher

class MyCpfFormatter {

    companion object {
        const val DEFAULT_MASK = "###.###.###-##"

        /**
         * The loop fills '#' slots from the digits and copies other mask characters as they are.
         * It stops when the digits run out, so "12345" becomes "123.45" and "123" stays "123",
         * with no trailing dot. Input longer than the mask throws IllegalArgumentException.
         */
        internal fun maskCpf(cpfNumbers: String, mask: String = DEFAULT_MASK) =
            buildString {
                val maskLength = mask.length
                require(cpfNumbers.length <= maskLength) {
                    "CPF length must be <= mask length"
                }
                var i = 0
                var j = 0
                while (i < maskLength && j < cpfNumbers.length) {
                    append(
                        if (mask[i] == '#') {
                            cpfNumbers[j++]
                        } else {
                            mask[i]
                        },
                    )
                    i++
                }
            }

        internal fun stripNonDigits(cpfFull: String) =
            cpfFull.asSequence().filter { it.isDigit() }.joinToString("")

        fun textWatcher(mask: String = DEFAULT_MASK) =
            object : TextWatcher {
                var selfChange = false
                var stopFormatting = false

                override fun afterTextChanged(s: Editable) {
                    if (stopFormatting) {
                        stopFormatting = s.isNotEmpty()
                        return
                    }

                    if (selfChange) return
                    // Capping at the slot count (11 for the default mask) means maskCpf's length
                    // check can never fail here.
                    val cpfString = stripNonDigits(s.toString()).take(mask.count { it == '#' })
                    val finalString = maskCpf(cpfString, mask)

                    // Replacing the text fires afterTextChanged again inside this call, and
                    // selfChange makes that nested call return at once.
                    selfChange = true
                    s.replace(0, s.length, finalString)
                    selfChange = false
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if (selfChange || stopFormatting) return
                    // This is true when the replaced range holds a non-digit, for example when a
                    // dot is deleted.
                    val hasDigit =
                        s.subSequence(start, start + count).any { !it.isDigit() }
                    if (count > 0 && hasDigit) {
                        stopFormatting = true
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (selfChange || stopFormatting) return
                    val hasDigit =
                        s.subSequence(start, start + count).any { !it.isDigit() }
                    if (count > 0 && hasDigit) {
                        stopFormatting = true
                    }
                }
            }
    }
}
