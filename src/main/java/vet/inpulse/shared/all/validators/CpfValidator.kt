package vet.inpulse.shared.all.validators

/**
 * Whether this is a valid Brazilian CPF: 11 digits (punctuation such as "123.456.789-09" is
 * ignored), not all the same, whose last two are the mod-11 check digits of the ones before.
 */
fun String.verifyCPF(): Boolean {
    val digits = filter { it.isDigit() }.map { it - '0' }
    if (digits.size != 11 || digits.all { it == digits[0] }) return false
    fun checkDigit(count: Int) =
        (digits.take(count).mapIndexed { i, d -> d * (count + 1 - i) }.sum() * 10 % 11).let { if (it == 10) 0 else it }
    return checkDigit(9) == digits[9] && checkDigit(10) == digits[10]
}
